/*
 * Plain data holders: a Response with a state code and name, and a Request with a patient id and a
 * test image string, each field public and paired with a getter and setter that read or write it
 * directly.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetState {


    public static class Response implements Serializable {
        public String StateCode;
        public String StateName;

        public String getStateCode() {
            return StateCode;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateCode(String os_code) {
            this.StateCode = os_code;
        }

        public void setStateName(String state_Name) {
            this.StateName = state_Name;
        }
    }

    /**
     * Request fields are unrelated to Response fields; both are null until set.
     */
    public static class Request implements Serializable {
        public String PatientId;
        public String TestImage;

        public String getPatientId() {
            return PatientId;
        }

        public String getTestImage() {
            return TestImage;
        }

        public void setPatientId(String patient_id) {
            this.PatientId = patient_id;
        }

        public void setTestImage(String test_image) {
            this.TestImage = test_image;
        }
    }
}
