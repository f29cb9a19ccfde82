/*
 * Plain data holders: a Request with one CountryCode string and a Response with three strings,
 * each public and also reachable through a getter and setter that read or write it directly.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetVideoList {

    public static class Response implements Serializable {

        public String Language;
        public String VideoCode;
        /**
         * ViseoURL is used as spelled in the field, getter and setter; renaming any of them
         * changes the accessor name callers use.
         */
        public String ViseoURL;

        public String getLanguage() {
            return Language;
        }

        public String getVideoCode() {
            return VideoCode;
        }

        public String getViseoURL() {
            return ViseoURL;
        }

        public void setLanguage(String language) {
            this.Language = language;
        }

        public void setVideoCode(String videoCode) {
            this.VideoCode = videoCode;
        }

        public void setViseoURL(String viseoURL) {
            this.ViseoURL = viseoURL;
        }
    }

    public static class Request implements Serializable {
        public String CountryCode;

        public String getCountryCode() {
            return CountryCode;
        }

        public void setCountryCode(String countryCode) {
            this.CountryCode = countryCode;
        }
    }
}
