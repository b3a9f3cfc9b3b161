/*
 * Maps a reverse-geocoder reply down to one value through result, then address_component, then
 * province; each level may be null, so readers check each step.
 */
package com.example.registrytool.bean;

/**
 * Reverse-geocoder reply; status 0 is success and the key names follow the service's JSON.
 */
public class GeocoderBean {

    /**
     * An unfilled status stays at the int default 0, which is the success value, so a missing key
     * looks like success; check result for null as well.
     */
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The snake_case name is kept because it has to match the reply's key.
         */
        private AddressComponentBean address_component;

        public AddressComponentBean getAddress_component() {
            return address_component;
        }

        public void setAddress_component(AddressComponentBean address_component) {
            this.address_component = address_component;
        }

        public static class AddressComponentBean {
            private String province;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }
    }
}
