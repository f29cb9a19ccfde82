/*
 * Sends a patient_id with a device name and type, and receives the Retu_Value and Retu_Message
 * pair. Both nested classes are static Serializable holders whose accessors pass public fields
 * through unchanged.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class UpdateDeviceInfo {

    public static class Request implements Serializable {
        /**
         * A String, although PatientLogin.Response.patient_id is an int, so a caller converts it
         * first, for example String.valueOf(42) gives "42".
         */
        public String patient_id;
        public String DeviceName;
        public String DeviceType;


        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        /**
         * Assigns without this since the parameter deviceName differs in case from the field
         * DeviceName.
         */
        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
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
