/*
 * Sends one cassetteid string and receives the Retu_Value and Retu_Message pair. Both nested
 * classes are static Serializable holders whose accessors pass fields through unchanged.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class ValidateCassetteID {

    public static class Request implements Serializable {
        public String cassetteid;


        public String getCassetteid() {
            return cassetteid;
        }

        public void setCassetteid(String cassetteid) {
            this.cassetteid = cassetteid;
        }

    }

    public static class Response implements Serializable {
        /**
         * Retu_Message reads null and Retu_Value reads 0 until set, so an unfilled response looks
         * the same as one holding 0.
         */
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
