/*
 * Sends a patient's test report result, report type and remark in Request, and receives
 * Retu_Message and an int Retu_Value in Response. Both are static nested Serializable classes with
 * public fields and plain accessors.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class MyLabPatientTestDetails {
    public static  class Request implements Serializable {

        public String patient_id;
        public String TestReportResult;
        public String TestReportType;
        public String Remark;

        public String getPatient_id() {
            return patient_id;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTestReportResult() {
            return TestReportResult;
        }

        public String getTestReportType() {
            return TestReportType;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public void setRemark(String remark) {
            // Remark, TestReportResult and TestReportType start with a capital letter, so their
            // setters assign without this. If a parameter were renamed to the same case, it would
            // shadow the field and the assignment would do nothing.
            Remark = remark;
        }

        public void setTestReportResult(String testReportResult) {
            TestReportResult = testReportResult;
        }

        public void setTestReportType(String testReportType) {
            TestReportType = testReportType;
        }
    }

    public static class Response implements Serializable {
        public String Retu_Message;
        /**
         * Retu_Value is an int and reads 0 until set, while Retu_Message reads null.
         */
        public int Retu_Value;

        public String getRetu_Message() {
            return Retu_Message;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }
    }
}
