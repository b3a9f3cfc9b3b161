/*
 * Parses the district's building list. data wraps buildingList, and each entry holds a building's
 * id and name. It also carries a unit count, min and max-style floor and room pairs, the keeper
 * text, an address and a mobile number. Every int missing from the reply reads as 0, and every
 * missing string reads as null.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Buildings of the district; keeper is a JSON array of {id, name} kept as text.
 */
public class BuildingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply has no buildingList key, so check before iterating.
         */
        private List<BuildingListBean> buildingList;

        public List<BuildingListBean> getBuildingList() {
            return buildingList;
        }

        public void setBuildingList(List<BuildingListBean> buildingList) {
            this.buildingList = buildingList;
        }

        public static class BuildingListBean {
            /**
             * This id is an int, while BindingSelectionBean keeps a building's id in the String
             * code. Offering a building for binding therefore needs a conversion, for example 12
             * to "12".
             */
            private int id;
            private String name;
            /**
             * unit, minFloor, floor, minRoom and room arrive as separate ints. If minFloor and
             * floor are both missing, both read as 0.
             */
            private int unit;
            private int minFloor;
            private int floor;
            private int minRoom;
            private int room;
            /**
             * The keeper text stays a string after this parse. Reading any keeper's id means
             * parsing it a second time, and a missing key gives null rather than an empty array.
             */
            private String keeper;
            private String address;
            private String mobile;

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

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public int getMinFloor() {
                return minFloor;
            }

            public void setMinFloor(int minFloor) {
                this.minFloor = minFloor;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getMinRoom() {
                return minRoom;
            }

            public void setMinRoom(int minRoom) {
                this.minRoom = minRoom;
            }

            public int getRoom() {
                return room;
            }

            public void setRoom(int room) {
                this.room = room;
            }

            public String getKeeper() {
                return keeper;
            }

            public void setKeeper(String keeper) {
                this.keeper = keeper;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
