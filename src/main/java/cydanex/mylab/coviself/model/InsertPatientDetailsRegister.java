/*
 * Groups the two bodies of one sign-up call as nested static classes, so each is created and
 * serialized without an outer instance. Both implement Serializable with no declared
 * serialVersionUID, so Java serialization computes one from the class shape, and any change to
 * fields or methods makes earlier serialized copies unreadable.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

/**
 * The India sign-up (insertPatientDetailsRegister): the Request carries every value as a String;
 * the Response is the status pair, Retu_Value being the new patient id when above 0.
 */
public class InsertPatientDetailsRegister {

    /**
     * Readable through its getters or its public fields; it has no setters, so its values are
     * filled by assigning the fields.
     */
    public static class Response implements Serializable {
        public String Retu_Message;
        /**
         * A newly created Response holds 0 here, which is not above 0 and so carries no patient
         * id.
         */
        public int Retu_Value;

        public String getRetu_Message() {
            return Retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }
    }

    /**
     * Has setters and public fields but no getters, so code that reads it uses the fields
     * directly.
     */
    public static class Request implements Serializable {
        public String title;
        public String patient_name;
        public String age_in;
        public String age;
        public String gender;
        public String aadhar_number;
        public String email;
        public String occupation;
        public String address;
        public String nationality;
        public String pincode;
        public String state;
        public String district;
        public String aarogya_setu_app_downloaded;
        /**
         * A String like the rest, so a numeric id must be turned into text before it is set.
         */
        public String parent_id;
        public String contact_number;
        public String password;
        public String contact_number_belongs_to;
        public String patient_relation;
        public String passport_number;

        /**
         * Every setter stores its argument as given, with no trimming or checking, so null and
         * empty strings are kept.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setAge_in(String age_in) {
            this.age_in = age_in;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAadhar_number(String aadhar_number) {
            this.aadhar_number = aadhar_number;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setAarogya_setu_app_downloaded(String aarogya_setu_app_downloaded) {
            this.aarogya_setu_app_downloaded = aarogya_setu_app_downloaded;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setContact_number_belongs_to(String contact_number_belongs_to) {
            this.contact_number_belongs_to = contact_number_belongs_to;
        }

        public void setPatient_relation(String patient_relation) {
            this.patient_relation = patient_relation;
        }

        public void setPassport_number(String passport_number) {
            this.passport_number = passport_number;
        }
    }
}
