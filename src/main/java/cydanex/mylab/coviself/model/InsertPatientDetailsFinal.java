/*
 * Bundles a patient's personal profile and a sample's test details into a single Request, and
 * reads back a Response that carries an int status, two message strings and a surveillance_id.
 * Request combines identity, contact, address and location data with the sample, result and
 * vaccine fields that InsertPatientDetails and InsertPatientRetestDetails also carry. Every
 * Request field is an unchecked String, while Response.status is an int, so the same name holds
 * text going out and a number coming back. Both nested classes are static and implement
 * Serializable, and the outer class holds nothing.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertPatientDetailsFinal {
    /**
     * Every field starts as null. A caller fills only what it has, and nothing here marks any
     * field as required or checks its content.
     */
    public static  class Request implements Serializable {

        public String gender ;
        public String title ;
        public String patient_category ;
        public String contact_number_belongs_to ;
        public String patient_name ;
        /**
         * age_in and age are two separate Strings, and nothing here links or validates them
         * together.
         */
        public String age_in ;
        public String aadhar_number ;
        public String passport_number ;
        public String nationality ;
        public String occupation ;
        public String email ;
        /**
         * parent_id and patient_id are separate Strings, and nothing here checks one against the
         * other.
         */
        public String parent_id ;
        /**
         * status is a String here, while Response.status is an int, so a value cannot be copied
         * from one to the other without a conversion.
         */
        public String status ;
        public String contact_number ;
        public String patient_relation ;
        public String pincode ;
        public String district ;
        public String password ;
        public String aarogya_setu_app_downloaded ;
        public String age;
        public String state ;
        public String patient_id ;
        public String symptoms ;
        public String sample_collected_from ;
        /**
         * cassetteid uses the lower-case spelling of InsertPatientDetails, not CassetteId from the
         * Malaysia request.
         */
        public String cassetteid ;
        public String final_result_of_sample ;
        public String underlying_medical_condition ;
        public String contact_with_lab_confirmed_patient ;
        /**
         * The sample date fields are plain Strings. No date format is parsed or enforced, and
         * nothing orders them against one another.
         */
        public String sample_cdate ;
        public String sample_rdate ;
        /**
         * latitude and longitude are text like the other fields, and other declarations sit
         * between them. Their position in the list has no effect on access, and the caller must
         * convert any numeric coordinate to a String.
         */
        public String latitude ;
        public String repeat_sample ;
        public String address ;
        public String longitude ;
        public String sample_tdate ;
        /**
         * The vaccine fields are declared dose 2 first, but each is independent: setting a dose
         * does not set vaccine_recevied or vaccine_type.
         */
        public String vaccine_dose_2 ;
        public String vaccine_type ;
        public String vaccine_dose_1 ;
        public String vaccine_recevied ;

        /**
         * Each of the 39 fields has exactly one getter and one setter. They are listed
         * alphabetically rather than in declaration order, and each only returns or assigns its
         * field, so a new field needs both added by hand to keep that pairing.
         */
        public String getAadhar_number() {
            return aadhar_number;
        }

        public String getAarogya_setu_app_downloaded() {
            return aarogya_setu_app_downloaded;
        }

        public String getAddress() {
            return address;
        }

        /**
         * getAge returns the String as stored. No number is parsed, so an empty or non-numeric
         * value comes back unchanged.
         */
        public String getAge() {
            return age;
        }

        public String getAge_in() {
            return age_in;
        }

        public String getCassetteid() {
            return cassetteid;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getContact_number_belongs_to() {
            return contact_number_belongs_to;
        }

        public String getContact_with_lab_confirmed_patient() {
            return contact_with_lab_confirmed_patient;
        }

        public String getDistrict() {
            return district;
        }

        public String getEmail() {
            return email;
        }

        public String getFinal_result_of_sample() {
            return final_result_of_sample;
        }

        public String getGender() {
            return gender;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNationality() {
            return nationality;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPassport_number() {
            return passport_number;
        }

        public String getPassword() {
            return password;
        }

        public String getPatient_category() {
            return patient_category;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPatient_relation() {
            return patient_relation;
        }

        public String getPincode() {
            return pincode;
        }

        public String getRepeat_sample() {
            return repeat_sample;
        }

        public String getSample_cdate() {
            return sample_cdate;
        }

        public String getSample_collected_from() {
            return sample_collected_from;
        }

        public String getSample_rdate() {
            return sample_rdate;
        }

        public String getSample_tdate() {
            return sample_tdate;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getSymptoms() {
            return symptoms;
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

        public void setAadhar_number(String aadhar_number) {
            this.aadhar_number = aadhar_number;
        }

        public void setAarogya_setu_app_downloaded(String aarogya_setu_app_downloaded) {
            this.aarogya_setu_app_downloaded = aarogya_setu_app_downloaded;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAge_in(String age_in) {
            this.age_in = age_in;
        }

        public void setCassetteid(String cassetteid) {
            this.cassetteid = cassetteid;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setContact_number_belongs_to(String contact_number_belongs_to) {
            this.contact_number_belongs_to = contact_number_belongs_to;
        }

        public void setContact_with_lab_confirmed_patient(String contact_with_lab_confirmed_patient) {
            this.contact_with_lab_confirmed_patient = contact_with_lab_confirmed_patient;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFinal_result_of_sample(String final_result_of_sample) {
            this.final_result_of_sample = final_result_of_sample;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPassport_number(String passport_number) {
            this.passport_number = passport_number;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPatient_category(String patient_category) {
            this.patient_category = patient_category;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_relation(String patient_relation) {
            this.patient_relation = patient_relation;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setRepeat_sample(String repeat_sample) {
            this.repeat_sample = repeat_sample;
        }

        public void setSample_cdate(String sample_cdate) {
            this.sample_cdate = sample_cdate;
        }

        public void setSample_collected_from(String sample_collected_from) {
            this.sample_collected_from = sample_collected_from;
        }

        public void setSample_rdate(String sample_rdate) {
            this.sample_rdate = sample_rdate;
        }

        public void setSample_tdate(String sample_tdate) {
            this.sample_tdate = sample_tdate;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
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
     * status is an int, so it is 0 when never set, while message, success_msg and surveillance_id
     * are null until set.
     */
    public static class Response implements Serializable {

        public int status;
        public String message;
        public String success_msg;

        /**
         * This getter and its setter come before the surveillance_id declaration. Java lets method
         * bodies refer to a field declared later in the class, so this order is legal and has no
         * effect.
         */
        public String getSurveillance_id() {
            return surveillance_id;
        }

        public void setSurveillance_id(String surveillance_id) {
            this.surveillance_id = surveillance_id;
        }

        /**
         * An ordinary public instance field like the others, despite being declared after its
         * accessors.
         */
        public String surveillance_id;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getSuccess_msg() {
            return success_msg;
        }

        /**
         * Takes an int, so a caller holding text must parse it first. For example,
         * Integer.parseInt("1") gives 1, while non-numeric text throws NumberFormatException.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess_msg(String success_msg) {
            this.success_msg = success_msg;
        }
    }
}
