/*
 * Sends the result and dates of one test, identified by patient_test_id, together with an image
 * name and retest and self-declare values. It receives a response shaped differently from the rest
 * of this package. Both nested classes are static Serializable holders whose getters and setters
 * read or write public fields with no check. Every Request field is a String, so results, dates
 * and flags arrive as text exactly as the caller set them.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class UpdateMyLabPatientTestDetailsWithICMRData {

    public static class Request implements Serializable {
        /**
         * final_result_of_sample, sample_cdate, sample_rdate, sample_tdate and testimagename match
         * the names and String types of the same fields in PatientLogin.Response, so their values
         * can be copied across without conversion.
         */
        public String patient_test_id;
        public String final_result_of_sample;
        public String sample_cdate;
        public String sample_rdate;
        public String sample_tdate;
        public String testimagename;

        public String getIsReTest() {
            return IsReTest;
        }

        public void setIsReTest(String isReTest) {
            IsReTest = isReTest;
        }

        /**
         * IsReTest and selfdeclarepositive are Strings rather than booleans, so nothing limits
         * them to two values, and null means the caller never set them.
         */
        public String IsReTest;

        public String getTestimagename() {
            return testimagename;
        }

        public void setTestimagename(String testimagename) {
            this.testimagename = testimagename;
        }



        public String getSelfdeclarepositive() {
            return selfdeclarepositive;
        }

        public void setSelfdeclarepositive(String selfdeclarepositive) {
            this.selfdeclarepositive = selfdeclarepositive;
        }

        public String selfdeclarepositive;

        public String getPatient_test_id() {
            return patient_test_id;
        }

        public void setPatient_test_id(String patient_test_id) {
            this.patient_test_id = patient_test_id;
        }

        public String getFinal_result_of_sample() {
            return final_result_of_sample;
        }

        public void setFinal_result_of_sample(String final_result_of_sample) {
            this.final_result_of_sample = final_result_of_sample;
        }

        public String getSample_cdate() {
            return sample_cdate;
        }

        public void setSample_cdate(String sample_cdate) {
            this.sample_cdate = sample_cdate;
        }

        public String getSample_rdate() {
            return sample_rdate;
        }

        public void setSample_rdate(String sample_rdate) {
            this.sample_rdate = sample_rdate;
        }

        public String getSample_tdate() {
            return sample_tdate;
        }

        public void setSample_tdate(String sample_tdate) {
            this.sample_tdate = sample_tdate;
        }
    }

    /**
     * Has no Retu_Value or Retu_Message. The outcome is spread over an int status, which reads 0
     * if unset, and the message, error_msg and success_msg strings, so a reader must check these
     * fields rather than the pair used elsewhere.
     */
    public static class Response implements Serializable {
        public String error_msg;
        public String message;
        public int status;
        public String success_msg;
        public String surveillance_id;

        public String getError_msg() {
            return error_msg;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSuccess_msg() {
            return success_msg;
        }

        public void setSuccess_msg(String success_msg) {
            this.success_msg = success_msg;
        }

        public String getSurveillance_id() {
            return surveillance_id;
        }

        public void setSurveillance_id(String surveillance_id) {
            this.surveillance_id = surveillance_id;
        }
    }
}
