/*
 * Groups a Request and a Response pair under one outer class that holds no data itself. The
 * Request carries a patient test id and a test report result as strings. The Response carries an
 * int Retu_Value and a String Retu_Message.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class DeclareItselfAsPositive {


    public static class Request implements Serializable {
        /**
         * Declares both Request fields in one statement. Each is a String with its own getter and
         * setter below.
         */
        public String patient_test_id, TestReportResult;

        public String getPatient_test_id() {
            return patient_test_id;
        }

        public void setPatient_test_id(String patient_test_id) {
            this.patient_test_id = patient_test_id;
        }

        public String getTestReportResult() {
            return TestReportResult;
        }

        public void setTestReportResult(String testReportResult) {
            TestReportResult = testReportResult;
        }
    }

    public static class Response implements Serializable {
        /**
         * Stored as a plain int, so it reads 0 when never set.
         */
        public int Retu_Value;
        public String Retu_Message;

        public int getRetu_Value() {
            return Retu_Value;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }

        public String getRetu_Message() {
            return Retu_Message;
        }

        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }
    }
}
