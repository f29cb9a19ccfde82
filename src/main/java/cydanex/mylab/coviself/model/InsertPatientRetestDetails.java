/*
 * Models the request and the reply for sending a retest's sample details for a patient. Request
 * carries a narrower set of fields than InsertPatientDetails, dropping fields such as
 * patient_category, remarks and IsReTest, and it names the dose fields vaccine_dose1_date and
 * vaccine_dose2_date instead of vaccine_dose_1 and vaccine_dose_2. As in InsertPatientDetails,
 * only the outer class implements Serializable, so the static nested Request and Response do not.
 * Every Request value is an unchecked String, and Response reports through Retu_Message and an int
 * Retu_Value.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertPatientRetestDetails implements Serializable {

    /**
     * Every field is null until set. Each of the 17 fields has one getter and one setter that only
     * return or assign it.
     */
    public static class Request {
        public String patient_id;
        public String sample_id;
        public String vaccine_recevied;
        public String vaccine_type;
        /**
         * The dose fields carry a _date suffix but are plain Strings, and no date format is parsed
         * or enforced.
         */
        public String vaccine_dose1_date;
        public String vaccine_dose2_date;
        public String underlying_medical_condition;
        public String cassetteid;
        /**
         * final_result_of_sample is free text, and nothing here restricts it to a fixed set of
         * values.
         */
        public String final_result_of_sample;
        public String symptoms;
        public String status;
        /**
         * The three sample date fields are independent Strings, with no format or order checked
         * here.
         */
        public String sample_cdate;
        public String sample_tdate;
        public String sample_rdate;
        /**
         * Coordinates are text, so a numeric latitude or longitude must be converted by the caller
         * before it is set.
         */
        public String latitude;
        public String longitude;
        /**
         * icmr_id is independent of the other fields and may stay null while the rest are set.
         */
        public String icmr_id;

        public String getCassetteid() {
            return cassetteid;
        }

        public String getFinal_result_of_sample() {
            return final_result_of_sample;
        }

        public String getIcmr_id() {
            return icmr_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public String getSample_cdate() {
            return sample_cdate;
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

        public String getStatus() {
            return status;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public String getUnderlying_medical_condition() {
            return underlying_medical_condition;
        }

        public String getVaccine_dose1_date() {
            return vaccine_dose1_date;
        }

        public String getVaccine_dose2_date() {
            return vaccine_dose2_date;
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

        public void setFinal_result_of_sample(String final_result_of_sample) {
            this.final_result_of_sample = final_result_of_sample;
        }

        public void setIcmr_id(String icmr_id) {
            this.icmr_id = icmr_id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public void setSample_cdate(String sample_cdate) {
            this.sample_cdate = sample_cdate;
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

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public void setUnderlying_medical_condition(String underlying_medical_condition) {
            this.underlying_medical_condition = underlying_medical_condition;
        }

        public void setVaccine_dose1_date(String vaccine_dose1_date) {
            this.vaccine_dose1_date = vaccine_dose1_date;
        }

        public void setVaccine_dose2_date(String vaccine_dose2_date) {
            this.vaccine_dose2_date = vaccine_dose2_date;
        }

        public void setVaccine_recevied(String vaccine_recevied) {
            this.vaccine_recevied = vaccine_recevied;
        }

        public void setVaccine_type(String vaccine_type) {
            this.vaccine_type = vaccine_type;
        }
    }

    /**
     * Response is not Serializable on its own. Retu_Value reads 0 until set, so a 0 cannot be told
     * apart from a missing value.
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
            // Assigns without this. because the parameter retu_Message differs in case from the
            // field Retu_Message.
            Retu_Message = retu_Message;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }
    }

}
