/*
 * Wraps a Serializable Response for one occupation. It holds a String OccupationCode and three
 * Strings: the base Occupation text plus Hindi and Malaysia variants.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetOccupation {

    public static class Response implements Serializable {
        public String OccupationHindi;
        public String OccupationMalaysia;
        public String Occupation;
        /**
         * Kept as a String, unlike GetMedicalCondition's int id, so codes with letters or leading
         * zeros are kept as given.
         */
        public String OccupationCode;

        public String getOccupationHindi() {
            return OccupationHindi;
        }

        public void setOccupationHindi(String occupationHindi) {
            OccupationHindi = occupationHindi;
        }

        public String getOccupationMalaysia() {
            return OccupationMalaysia;
        }

        public void setOccupationMalaysia(String occupationMalaysia) {
            OccupationMalaysia = occupationMalaysia;
        }

        public String getOccupation() {
            return Occupation;
        }

        public void setOccupation(String occupation) {
            Occupation = occupation;
        }

        public String getOccupationCode() {
            return OccupationCode;
        }

        public void setOccupationCode(String occupationCode) {
            OccupationCode = occupationCode;
        }
    }
}
