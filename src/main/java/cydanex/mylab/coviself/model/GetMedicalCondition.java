/*
 * Wraps a Serializable Response for one medical condition. It holds an int MedicalConditionId and
 * three Strings: the base MedicalCondition text plus Hindi and Malay variants.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetMedicalCondition {


    public static class Response implements Serializable {
        public String MedicalConditionHindi;
        public String MedicalConditionMalay;
        /**
         * The only numeric field, and it reads 0 if never set. The three texts are independent
         * Strings with no check that any is filled.
         */
        public int MedicalConditionId;
        public String MedicalCondition;

        public String getMedicalConditionHindi() {
            return MedicalConditionHindi;
        }

        public void setMedicalConditionHindi(String medicalConditionHindi) {
            MedicalConditionHindi = medicalConditionHindi;
        }

        public String getMedicalConditionMalay() {
            return MedicalConditionMalay;
        }

        public void setMedicalConditionMalay(String medicalConditionMalay) {
            MedicalConditionMalay = medicalConditionMalay;
        }

        public int getMedicalConditionId() {
            return MedicalConditionId;
        }

        public void setMedicalConditionId(int medicalConditionId) {
            MedicalConditionId = medicalConditionId;
        }

        public String getMedicalCondition() {
            return MedicalCondition;
        }

        public void setMedicalCondition(String medicalCondition) {
            MedicalCondition = medicalCondition;
        }
    }
}
