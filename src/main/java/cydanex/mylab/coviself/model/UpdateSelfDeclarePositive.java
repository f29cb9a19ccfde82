/*
 * Sends only a patient_test_id and receives the Retu_Value and Retu_Message pair; both nested
 * classes are static Serializable holders.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class UpdateSelfDeclarePositive {

    public static class Request implements Serializable {
        /**
         * Carries the same String test identifier as UploadTestImage.Request and
         * UpdateMyLabPatientTestDetailsWithICMRData.Request, so one value can be passed to all
         * three without conversion.
         */
        public String patient_test_id;


        public String getPatient_test_id() {
            return patient_test_id;
        }

        public void setPatient_test_id(String patient_test_id) {
            this.patient_test_id = patient_test_id;
        }



    }

    public static class Response implements Serializable {
        public String Retu_Message;
        public int Retu_Value;


        public String getRetu_Message() {
            return Retu_Message;
        }

        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }

    }

}
