/*
 * Pairs a Request carrying a patient_id String with a Response holding two ints,
 * InprogressTestCounts and IsCancelPoppup. Both Response values read 0 when unset.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetInprogressTestCounts {


    public static class Request implements Serializable {
        public String patient_id;

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }
    }

    public static class Response implements Serializable {
        /**
         * An int count, so it can never be null, unlike the String fields of the other models.
         */
        public int InprogressTestCounts;
        public int IsCancelPoppup;

        public int getInprogressTestCounts() {
            return InprogressTestCounts;
        }

        public void setInprogressTestCounts(int inprogressTestCounts) {
            InprogressTestCounts = inprogressTestCounts;
        }

        public int getIsCancelPoppup() {
            return IsCancelPoppup;
        }

        public void setIsCancelPoppup(int isCancelPoppup) {
            IsCancelPoppup = isCancelPoppup;
        }
    }
}
