/*
 * Plain data holders: a Request that carries fourteen text fields for one patient record and a
 * Response with Retu_Message and Retu_Value. Each field is public and has a getter and setter that
 * read or write it directly, with no validation, so every Request value stays null until set and
 * is kept in whatever form it was stored.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertMyLabPatientDetailsMalaysia {
    public static class Response implements Serializable {

        public String Retu_Message;
        /**
         * Retu_Value is an int, so a Response where it was never set reads 0.
         */
        public int Retu_Value;

        public String getRetu_Message() {
            return Retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        /**
         * Assigns through the case difference between the field Retu_Message and the parameter
         * retu_Message; a parameter with the field's exact name would need this.
         */
        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }
    }

    public static class Request implements Serializable {
        public String address;
        /**
         * age is text here, while GetSelfDataMalaysia.Response stores age as an int; converting
         * needs Integer.parseInt, e.g. "34" gives 34, and it throws NumberFormatException on empty
         * or non-numeric text.
         */
        public String age;
        public String contact_number;
        public String Countrycode;
        public String DeviceName;
        public String DeviceType;
        /**
         * email and ssn_number are Strings here but Object in GetSelfDataMalaysia.Response.
         */
        public String email;
        public String gender;
        /**
         * parent_id is text here; nothing checks it is numeric or present.
         */
        public String parent_id;
        public String password;
        public String patient_name;
        public String patient_relation;
        public String ssn_number;
        public String title;

        public String getAddress() {
            return address;
        }

        public String getAge() {
            return age;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getCountrycode() {
            return Countrycode;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPassword() {
            return password;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPatient_relation() {
            return patient_relation;
        }

        public String getSsn_number() {
            return ssn_number;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters store values as given, including null and empty strings.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        /**
         * The Countrycode, DeviceName and DeviceType setters assign via the case difference
         * between field and parameter names.
         */
        public void setCountrycode(String countrycode) {
            Countrycode = countrycode;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_relation(String patient_relation) {
            this.patient_relation = patient_relation;
        }

        public void setSsn_number(String ssn_number) {
            this.ssn_number = ssn_number;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
