/*
 * Sends a patient_test_id, a TestImage string and a cassetteid, and receives the Retu_Value and
 * Retu_Message pair. Both nested classes are static Serializable holders whose accessors pass
 * public fields through unchanged.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class UploadTestImage {

    public static class Request implements Serializable {
        public String patient_test_id;
        public String TestImage;

        public String getPatient_test_id() {
            return patient_test_id;
        }

        public void setPatient_test_id(String patient_test_id) {
            this.patient_test_id = patient_test_id;
        }

        public String getTestImage() {
            return TestImage;
        }

        public void setTestImage(String testImage) {
            TestImage = testImage;
        }

        public String getCassetteid() {
            return cassetteid;
        }

        public void setCassetteid(String cassetteid) {
            this.cassetteid = cassetteid;
        }

        /**
         * Declared after its accessors, which Java allows. It has the same name and String type as
         * the cassetteid fields of ValidateCassetteID.Request and PatientLogin.Response, so a
         * value can move between them unconverted.
         */
        public String cassetteid;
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
