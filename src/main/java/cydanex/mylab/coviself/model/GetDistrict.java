/*
 * Pairs a Request that carries one StateCode with a Response describing one district by state
 * code, district code and district name. All values are Strings.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetDistrict {

    public static class Request implements Serializable {
        public String StateCode;

        public String getStateCode() {
            return StateCode;
        }

        public void setStateCode(String stateCode) {
            StateCode = stateCode;
        }
    }

    public static class Response implements Serializable {
        /**
         * Repeated in each Response, so a list of districts can be grouped or filtered by the
         * state it belongs to.
         */
        public String StateCode;
        public String DistrictCode;
        public String DistrictName;

        public String getStateCode() {
            return StateCode;
        }

        public void setStateCode(String stateCode) {
            StateCode = stateCode;
        }

        public String getDistrictCode() {
            return DistrictCode;
        }

        public void setDistrictCode(String districtCode) {
            DistrictCode = districtCode;
        }

        public String getDistrictName() {
            return DistrictName;
        }

        public void setDistrictName(String districtName) {
            DistrictName = districtName;
        }
    }
}
