/*
 * Parses the district's resident list. data wraps districtUserList, and each entry gives a
 * resident's ids, name, mobile, type and review status. It also carries an address as text and as
 * numeric building, unit, floor and room parts, plus a head image value.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Residents of the district; status 0 waits for review.
 */
public class DistrictUserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply has no districtUserList key, so check before iterating.
         */
        private List<DistrictUserListBean> districtUserList;

        public List<DistrictUserListBean> getDistrictUserList() {
            return districtUserList;
        }

        public void setDistrictUserList(List<DistrictUserListBean> districtUserList) {
            this.districtUserList = districtUserList;
        }

        public static class DistrictUserListBean {
            /**
             * id and userId are separate keys and can differ. Use whichever one a given request
             * expects, and do not swap them.
             */
            private int id;
            private int userId;
            private String name;
            private String mobile;
            /**
             * type is a String here, unlike the int type in AdminUserBean and DistrictBean.
             * Compare it with equals, not ==.
             */
            private String type;
            /**
             * A missing status key also reads as 0, the waiting-for-review value.
             */
            private int status;
            /**
             * address is free text. The numeric parts that follow are ints, and each one missing
             * reads as 0.
             */
            private String address;
            private int building;
            private int unit;
            private int floor;
            private int room;
            /**
             * The key here is head, not headUrl as in AdminUserBean. Code shared between the two
             * lists must read the matching getter.
             */
            private String head;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getBuilding() {
                return building;
            }

            public void setBuilding(int building) {
                this.building = building;
            }

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getRoom() {
                return room;
            }

            public void setRoom(int room) {
                this.room = room;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }
        }
    }
}
