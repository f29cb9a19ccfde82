/*
 * Sends a patient_id in Request and reads back GetInprogressTestCounts and patient_id in Response;
 * both are static nested Serializable classes with plain accessors.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertPatientCancelPopupLog {
    public static  class Request implements Serializable {

        public String patient_id;



        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }
    }

    public static class Response implements Serializable {

        public int GetInprogressTestCounts;
        /**
         * Here patient_id is an int, while Request.patient_id is a String, so moving the id
         * between them needs a conversion such as Integer.parseInt, which throws on non-numeric
         * text.
         */
        public int patient_id;


        public int getGetInprogressTestCounts() {
            return GetInprogressTestCounts;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public void setGetInprogressTestCounts(int getInprogressTestCounts) {
            GetInprogressTestCounts = getInprogressTestCounts;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }
    }
}
