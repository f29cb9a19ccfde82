/*
 * Sends a single contact number and gets back an OTP string with the Retu_Value and Retu_Message
 * pair. Both nested classes are static Serializable holders whose accessors pass public fields
 * through unchanged.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class SendOTPToPatient {

    public static class Request implements Serializable {
        public String contact_number;

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }
    }

    public static class Response implements Serializable {
        public String OTP;

        public String getOTP() {
            return OTP;
        }

        public void setOTP(String OTP) {
            this.OTP = OTP;
        }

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

        /**
         * Declared below the accessors that use them, which Java allows. Retu_Value reads 0 until
         * it is set.
         */
        public String Retu_Message;
        public int Retu_Value;

    }

}
