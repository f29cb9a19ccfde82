/*
 * Holds the data for one test-details submission and the reply to it, as two static nested
 * classes, Request and Response, that each implement Serializable; the outer class holds no state.
 * Every Request value is a String, including the flags and the vaccine data, so the caller must
 * turn any number, date or yes/no value into text, and nothing here checks it. Response pairs a
 * Retu_Message string with an int Retu_Value. Fields are public and are also reached through plain
 * getters and setters, so both routes read and write the same storage.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertMyLabPatientTestDetailsMalaysia {
    /**
     * Static, so it needs no outer instance: new InsertMyLabPatientTestDetailsMalaysia.Request()
     * works on its own. Every field is null until something sets it.
     */
    public static  class Request implements Serializable {

        /**
         * patient_id is a String, so a numeric id must be passed as text; for example,
         * String.valueOf(42) gives "42".
         */
        public String patient_id;
        public String CassetteId;
        public String patienttestresult;
        public String TestImageURL;
        /**
         * Isretest is a String rather than a boolean, and nothing here limits the text it may
         * hold.
         */
        public String Isretest;
        public String symptoms;
        public String status;
        public String international_Travel_history;

        public String underlying_medical_condition;
        public String contact_with_lab_confirmed_patient;
        /**
         * selfdeclarepositive is stored apart from patienttestresult, and nothing here keeps the
         * two consistent.
         */
        public String selfdeclarepositive;
        /**
         * The vaccine fields are independent Strings with no link enforced between them, so a dose
         * value can be set while vaccine_recevied is still null.
         */
        public String vaccine_recevied;
        public String vaccine_type;
        public String vaccine_dose_1;
        public String vaccine_dose_2;



        public String getCassetteId() {
            return CassetteId;
        }

        public String getContact_with_lab_confirmed_patient() {
            return contact_with_lab_confirmed_patient;
        }

        public String getInternational_Travel_history() {
            return international_Travel_history;
        }

        public String getIsretest() {
            return Isretest;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public String getPatienttestresult() {
            return patienttestresult;
        }

        public String getSelfdeclarepositive() {
            return selfdeclarepositive;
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

        public void setCassetteId(String cassetteId) {
            // No this. prefix is needed because the parameter cassetteId differs in case from the
            // field CassetteId. If the parameter were renamed to match the field, the line would
            // assign the parameter to itself and leave the field null.
            CassetteId = cassetteId;
        }

        public void setContact_with_lab_confirmed_patient(String contact_with_lab_confirmed_patient) {
            this.contact_with_lab_confirmed_patient = contact_with_lab_confirmed_patient;
        }

        public void setInternational_Travel_history(String international_Travel_history) {
            this.international_Travel_history = international_Travel_history;
        }

        public void setIsretest(String isretest) {
            // The same case rule as setCassetteId applies: the parameter isretest does not shadow
            // the field Isretest.
            Isretest = isretest;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public void setPatienttestresult(String patienttestresult) {
            this.patienttestresult = patienttestresult;
        }

        public void setSelfdeclarepositive(String selfdeclarepositive) {
            this.selfdeclarepositive = selfdeclarepositive;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public void setTestImageURL(String testImageURL) {
            // testImageURL differs in case from TestImageURL, which is why the assignment needs no
            // this. prefix.
            TestImageURL = testImageURL;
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
     * Retu_Value is an int, so it reads 0 when never set, while Retu_Message reads null.
     */
    public static class Response implements Serializable {
        public String Retu_Message;
        public int Retu_Value;

        public String getRetu_Message() {
            return Retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        public void setRetu_Message(String retu_Message) {
            // Assigns without this. because retu_Message and Retu_Message differ in case, so the
            // parameter does not shadow the field.
            Retu_Message = retu_Message;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }
    }
}
