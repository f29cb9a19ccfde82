/*
 * Sends a patient_id with a password string and receives the Retu_Value and Retu_Message pair.
 * Both nested classes are static Serializable holders whose accessors pass values through with no
 * check.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class UpdatePassword {

    public static class Request implements Serializable {
        /**
         * A String, unlike the int patient_id in PatientLogin.Response, so a caller converts it
         * before setting it.
         */
        public String patient_id;
        public String password;

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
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
