/*
 * Plain data holders: a Request with a patient_id string and a Response with HitLink, Retu_Message
 * and Retu_Value, all public and read or written directly through getters and setters.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class InsertBuyNowHits {

    public static class Response implements Serializable {
        public String HitLink;
        public String Retu_Message;
        public int Retu_Value;

        public String getHitLink() {
            return HitLink;
        }

        public String getRetu_Message() {
            return Retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        /**
         * Here the parameters share the fields' exact names, so this. is required; dropping it
         * would assign each parameter to itself and leave the field unchanged.
         */
        public void setHitLink(String HitLink) {
            this.HitLink = HitLink;
        }

        public void setRetu_Message(String Retu_Message) {
            this.Retu_Message = Retu_Message;
        }

        public void setRetu_Value(int Retu_Value) {
            this.Retu_Value = Retu_Value;
        }
    }

    public static class Request implements Serializable {

        public String patient_id;

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }
    }
}
