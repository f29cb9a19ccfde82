/*
 * Holds one Response type with four public string fields and getters and setters that read or
 * write them directly; it has no Request type.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetSymptoms {

    public static class Response implements Serializable {

        /**
         * Symptoms, SymptomsHindi and SymptomsMalay are independent strings; nothing falls back
         * from one to another when one is null, so callers must null-check each.
         */
        public String Symptoms;
        public String SymptomsCode;
        public String SymptomsHindi;
        public String SymptomsMalay;

        public String getSymptoms() {
            return Symptoms;
        }

        public String getSymptomsCode() {
            return SymptomsCode;
        }

        public String getSymptomsHindi() {
            return SymptomsHindi;
        }

        public String getSymptomsMalay() {
            return SymptomsMalay;
        }

        public void setSymptoms(String symptoms) {
            this.Symptoms = symptoms;
        }

        public void setSymptomsCode(String symptomsCode) {
            this.SymptomsCode = symptomsCode;
        }

        public void setSymptomsHindi(String symptomsHindi) {
            this.SymptomsHindi = symptomsHindi;
        }

        public void setSymptomsMalay(String symptomsMalay) {
            this.SymptomsMalay = symptomsMalay;
        }
    }
}
