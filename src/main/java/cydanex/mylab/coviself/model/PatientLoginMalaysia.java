/*
 * Holds the request and response shapes of a second login exchange. The Request has the same two
 * fields as PatientLogin.Request, and the Response carries a shorter patient record plus device
 * fields and the Retu_Value and Retu_Message pair. Both nested classes are static, so each is
 * built on its own, and every public field also has a getter and setter that pass the value
 * through with no check. Nothing is shared between instances, and no call order is required.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

/**
 * Groups Request and Response only; it has no members of its own.
 */
public class PatientLoginMalaysia {

    /**
     * Has the same fields and types as PatientLogin.Request but is a separate class. One cannot be
     * passed where the other is expected without copying the two values across.
     */
    public static class Request implements Serializable {
        public String contact_number;
        public String password;


        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Unset String and Object fields stay null and unset int fields stay 0, so a patient_id or
     * parent_id of 0 may simply mean the value never arrived.
     */
    public static class Response implements Serializable {

        /**
         * Typed Object here, whereas PatientLogin.Response types address as String, so code shared
         * between the two must not assume a String.
         */
        public Object address;
        public int age;
        public String contact_number;
        public String createdon;
        /**
         * DeviceName and DeviceType match the names and String types of the fields in
         * UpdateDeviceInfo.Request, so their values can be copied across unchanged.
         */
        public String DeviceName;
        public String DeviceType;
        public Object email;
        public String gender;
        public int isactive;
        /**
         * An int held alongside patient_id; nothing here relates the two values.
         */
        public int parent_id;
        public String password;
        public int patient_id;
        public String patient_name;
        public String patient_relation;
        public int Retu_Value;
        public String Retu_Message;
        public String ssn_number;
        public String title;

        /**
         * These accessors come before the VideoUrl field they use. Java resolves a field from
         * anywhere in its class, so the order does not matter.
         */
        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        public String VideoUrl;


        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getIsactive() {
            return isactive;
        }

        public void setIsactive(int isactive) {
            this.isactive = isactive;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getPatient_relation() {
            return patient_relation;
        }

        public void setPatient_relation(String patient_relation) {
            this.patient_relation = patient_relation;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        /**
         * Assigns without this because the parameter differs in case from Retu_Value, so there is
         * no shadowing.
         */
        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }

        public String getRetu_Message() {
            return Retu_Message;
        }

        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }

        public String getSsn_number() {
            return ssn_number;
        }

        public void setSsn_number(String ssn_number) {
            this.ssn_number = ssn_number;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
