/*
 * Wraps a Serializable Response holding a country name and a country code, both Strings.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetCountry {

    /**
     * The only member, so the outer class serves as a namespace.
     */
    public static class Response implements Serializable {
        public String Country;
        public String Countrycode;

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getCountrycode() {
            return Countrycode;
        }

        public void setCountrycode(String countrycode) {
            Countrycode = countrycode;
        }
    }
}
