/*
 * Parses a list of districts near a location. data wraps districtList, and each entry gives a
 * district's id, name, address, type and distance. Missing ints read as 0 and missing strings as
 * null.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Districts near a location, with their distance in metres.
 */
public class DistrictBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply omits districtList, so check before iterating.
         */
        private List<DistrictListBean> districtList;

        public List<DistrictListBean> getDistrictList() {
            return districtList;
        }

        public void setDistrictList(List<DistrictListBean> districtList) {
            this.districtList = districtList;
        }

        public static class DistrictListBean {
            private int id;
            private String name;
            private String address;
            /**
             * type is a plain int whose values are not named here.
             */
            private int type;
            /**
             * Whole metres only; a fraction cannot be held in this int. To show kilometres, divide
             * by 1000.0, for example 1250 becomes 1.25.
             */
            private int distance;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }
        }
    }
}
