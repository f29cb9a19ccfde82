/*
 * Sends a patient_id with an AadharImage string and receives the Retu_Value and Retu_Message pair.
 * Both nested classes are static Serializable holders whose accessors pass values through
 * unchanged.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class UploadAadharImage {

    public static class Request implements Serializable {
        public String patient_id;
        /**
         * Whatever content the caller puts here is kept as is. The class neither encodes nor
         * checks the string, so an empty or null value passes straight through.
         */
        public String AadharImage;

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getAadharImage() {
            return AadharImage;
        }

        public void setAadharImage(String aadharImage) {
            AadharImage = aadharImage;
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
