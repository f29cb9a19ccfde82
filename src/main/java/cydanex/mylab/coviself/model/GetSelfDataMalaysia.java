/*
 * Plain data holders in the same style as the other model classes: a Request with parent_id and
 * patient_id strings, and a Response holding one flat record of text, integer and untyped fields.
 * Each field is public and paired with a getter and setter that read or write it directly, with no
 * checks, parsing or computed values. Strings start as null and ints as 0 until set.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetSelfDataMalaysia {

    /**
     * Response is Serializable without a declared serialVersionUID, so changing its fields changes
     * the derived id and breaks reading older serialized instances.
     */
    public static class Response implements Serializable {

        public String address;
        /**
         * age, isactive, parent_id, patient_id and patient_test_id are primitive ints, so each
         * reads 0 when never set; 0 cannot be told apart from an unset value.
         */
        public int age ;
        public String CassetteId;
        public String contact_number;
        public String Countrycode;
        public String createdon;
        public String DeviceName;
        public String DeviceType;
        /**
         * email is typed Object rather than String, so it can hold any value; callers must check
         * its type before treating it as text, for example with instanceof String.
         */
        public Object email;
        public String gender;
        public String international_Travel_history ;
        public int isactive ;
        /**
         * parent_id is an int here but a String in Request, so passing it back needs conversion,
         * e.g. String.valueOf(7) gives "7".
         */
        public int parent_id ;
        public String password;
        public int patient_id ;
        public String patient_name;
        public String patient_relation;
        public int patient_test_id ;
        public String patienttestresult;
        /**
         * Resultdate and createdon are raw strings with no date parsing.
         */
        public String Resultdate;
        /**
         * ssn_number is also an Object, while InsertMyLabPatientDetailsMalaysia.Request types the
         * same name as String, so copying between them needs a cast, which throws
         * ClassCastException if the value is some other type, or String.valueOf, which turns null
         * into "null".
         */
        public Object ssn_number;
        public String status ;
        public String symptoms ;
        public String TestImageURL;
        public String title;
        public String underlying_medical_condition;
        public String vaccine_dose_1;
        public String vaccine_dose_2;
        public String vaccine_recevied;
        public String vaccine_type ;

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public String getCassetteId() {
            return CassetteId;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getCountrycode() {
            return Countrycode;
        }

        public String getCreatedon() {
            return createdon;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        /**
         * Returns the stored object unchanged; its runtime type depends on whatever was assigned.
         */
        public Object getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getInternational_Travel_history() {
            return international_Travel_history;
        }

        public int getIsactive() {
            return isactive;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getPassword() {
            return password;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPatient_relation() {
            return patient_relation;
        }

        public int getPatient_test_id() {
            return patient_test_id;
        }

        public String getPatienttestresult() {
            return patienttestresult;
        }

        public String getResultdate() {
            return Resultdate;
        }

        public Object getSsn_number() {
            return ssn_number;
        }

        public String getStatus() {
            return status;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public String getTestImageURL() {
            return TestImageURL;
        }

        public String getTitle() {
            return title;
        }

        public String getUnderlying_medical_condition() {
            return underlying_medical_condition;
        }

        public String getVaccine_dose_1() {
            return vaccine_dose_1;
        }

        public String getVaccine_dose_2() {
            return vaccine_dose_2;
        }

        public String getVaccine_recevied() {
            return vaccine_recevied;
        }

        public String getVaccine_type() {
            return vaccine_type;
        }

        /**
         * Setters assign without validation; null and empty strings are stored as given.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCassetteId(String cassetteId) {
            // CassetteId is the field and cassetteId the parameter; the assignment works only
            // because Java names are case-sensitive, and giving the parameter the field's exact
            // name would make this a self-assignment.
            CassetteId = cassetteId;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        /**
         * Same case-based assignment as setCassetteId; the DeviceName, DeviceType, Resultdate and
         * TestImageURL setters follow it too.
         */
        public void setCountrycode(String countrycode) {
            Countrycode = countrycode;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        /**
         * Accepts any object, so a number or map stored here is returned unchanged by getEmail.
         */
        public void setEmail(Object email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setInternational_Travel_history(String international_Travel_history) {
            this.international_Travel_history = international_Travel_history;
        }

        public void setIsactive(int isactive) {
            this.isactive = isactive;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Takes an int, while Request.setPatient_id takes a String.
         */
        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_relation(String patient_relation) {
            this.patient_relation = patient_relation;
        }

        public void setPatient_test_id(int patient_test_id) {
            this.patient_test_id = patient_test_id;
        }

        public void setPatienttestresult(String patienttestresult) {
            this.patienttestresult = patienttestresult;
        }

        public void setResultdate(String resultdate) {
            Resultdate = resultdate;
        }

        public void setSsn_number(Object ssn_number) {
            this.ssn_number = ssn_number;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public void setTestImageURL(String testImageURL) {
            TestImageURL = testImageURL;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnderlying_medical_condition(String underlying_medical_condition) {
            this.underlying_medical_condition = underlying_medical_condition;
        }

        public void setVaccine_dose_1(String vaccine_dose_1) {
            this.vaccine_dose_1 = vaccine_dose_1;
        }

        public void setVaccine_dose_2(String vaccine_dose_2) {
            this.vaccine_dose_2 = vaccine_dose_2;
        }

        public void setVaccine_recevied(String vaccine_recevied) {
            this.vaccine_recevied = vaccine_recevied;
        }

        public void setVaccine_type(String vaccine_type) {
            this.vaccine_type = vaccine_type;
        }
    }

    /**
     * Request carries parent_id and patient_id as text; both are null until set, and nothing
     * checks that they are numeric or present.
     */
    public static class Request implements Serializable {
        public String parent_id;
        public String patient_id;

        public String getParent_id() {
            return parent_id;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }
    }
}
