/*
 * Models the request and the reply for recording one patient's sample and test details. Here the
 * outer class implements Serializable, but static nested classes do not inherit that marker, so
 * Request and Response are not Serializable themselves. Request keeps every value as an unchecked
 * String, including coordinates, dates and flags, and Response reports back through Retu_Message
 * and an int Retu_Value. Fields are public and are mirrored by getters and setters that only read
 * or assign them.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertPatientDetails implements Serializable {

    /**
     * Static nested class: it needs no InsertPatientDetails instance and does not implement
     * Serializable. Every field defaults to null.
     */
    public static class Request {
        public String patient_id;
        public String sample_id;
        /**
         * icmr_id is stored apart from sample_id and patient_id, and nothing here checks one
         * against another.
         */
        public String icmr_id;
        public String vaccine_recevied;
        public String vaccine_type;
        public String vaccine_dose_1;
        public String vaccine_dose_2;
        public String underlying_medical_condition;

        public String patient_category;

        /**
         * The field is spelled cassetteid in lower case here, unlike CassetteId in the Malaysia
         * request, so any code that reads the public field by name must use the spelling of this
         * class.
         */
        public String cassetteid;
        public String testing_kit_used;
        public String final_result_of_sample;
        public String contact_with_lab_confirmed_patient;
        /**
         * IsReTest is a String, so it accepts any text. Its capital letters are part of the field
         * name, so direct access must use IsReTest exactly.
         */
        public String IsReTest;


        public String symptoms;
        public String status;
        public String remarks;
        public String sample_collected_from;
        public String sample_type;


        /**
         * The three sample date fields are separate Strings. No format is parsed or checked, and
         * no order among them is enforced.
         */
        public String sample_cdate;
        public String sample_tdate;
        public String sample_rdate;

        /**
         * repeat_sample is a separate String from IsReTest. The class does not tie the two
         * together, so they can disagree.
         */
        public String repeat_sample;


        /**
         * Coordinates are stored as text. A caller holding a double such as 3.1390 must convert it
         * first, for example with String.valueOf, which gives "3.139".
         */
        public String latitude;
        public String longitude;

        public String getCassetteid() {
            return cassetteid;
        }

        public String getContact_with_lab_confirmed_patient() {
            return contact_with_lab_confirmed_patient;
        }

        public String getFinal_result_of_sample() {
            return final_result_of_sample;
        }

        public String getIcmr_id() {
            return icmr_id;
        }

        public String getIsReTest() {
            return IsReTest;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPatient_category() {
            return patient_category;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public String getRemarks() {
            return remarks;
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

        public String getSample_id() {
            return sample_id;
        }

        public String getSample_rdate() {
            return sample_rdate;
        }

        public String getSample_tdate() {
            return sample_tdate;
        }

        public String getSample_type() {
            return sample_type;
        }

        public String getStatus() {
            return status;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public String getTesting_kit_used() {
            return testing_kit_used;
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

        public void setCassetteid(String cassetteid) {
            this.cassetteid = cassetteid;
        }

        public void setContact_with_lab_confirmed_patient(String contact_with_lab_confirmed_patient) {
            this.contact_with_lab_confirmed_patient = contact_with_lab_confirmed_patient;
        }

        public void setFinal_result_of_sample(String final_result_of_sample) {
            this.final_result_of_sample = final_result_of_sample;
        }

        public void setIcmr_id(String icmr_id) {
            this.icmr_id = icmr_id;
        }

        public void setIsReTest(String isReTest) {
            // Works without this. because the parameter isReTest differs in case from the field
            // IsReTest.
            IsReTest = isReTest;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPatient_category(String patient_category) {
            this.patient_category = patient_category;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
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

        public void setSample_id(String sample_id) {
            this.sample_id = sample_id;
        }

        public void setSample_rdate(String sample_rdate) {
            this.sample_rdate = sample_rdate;
        }

        public void setSample_tdate(String sample_tdate) {
            this.sample_tdate = sample_tdate;
        }

        public void setSample_type(String sample_type) {
            this.sample_type = sample_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public void setTesting_kit_used(String testing_kit_used) {
            this.testing_kit_used = testing_kit_used;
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
     * Response is also not Serializable itself. Retu_Value reads 0 and Retu_Message reads null
     * until they are set.
     */
    public static class Response {
        public String Retu_Message;
        public int Retu_Value;

        public String getRetu_Message() {
            return Retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        public void setRetu_Message(String retu_Message) {
            // No this. is needed: retu_Message and Retu_Message differ in case, so the parameter
            // does not shadow the field.
            Retu_Message = retu_Message;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }
    }

}
