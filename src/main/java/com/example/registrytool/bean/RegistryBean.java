/*
 * Models the reply listing registrations that wait for approval or release: data holds
 * registryList, and each RegistryListBean is one record. RegistryListBean is also the shape of the
 * record inside RegistryAddBean and the base of RebutRegistryListBean, so a field added or retyped
 * here changes all of them.
 */
package com.example.registrytool.bean;

import java.util.List;
import java.util.Map;

/**
 * Registrations waiting for approval or release. tags is replaced per row from the raw reply,
 * which keeps the server's key order; order is a sort key set on the client.
 */
public class RegistryBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null unless set, which differs from an empty list; check both before iterating.
         */
        private List<RegistryListBean> registryList;

        public List<RegistryListBean> getRegistryList() {
            return registryList;
        }

        public void setRegistryList(List<RegistryListBean> registryList) {
            this.registryList = registryList;
        }

        /**
         * A registration record as the server sends it; the released, detail, search and rejected
         * rows extend it.
         */
        public static class RegistryListBean {
            /**
             * An int here but a String in Registry, so building a Registry means converting, for
             * example 42 becomes "42" through String.valueOf.
             */
            private int id;
            private String name;
            private String mobile;
            private String type;
            private String reason;
            private String address;
            /**
             * An int, so it reads 0 when the reply leaves it out.
             */
            private int building;
            private String unit;
            private String floor;
            private String room;
            private String department;
            private String remark;
            private String idNumber;
            private String visitPerson;
            /**
             * userType and createType are ints both here and in Registry, so they pass across
             * unchanged.
             */
            private int userType;
            private int createType;
            /**
             * status is an int here but a String in Registry; the conversion goes both ways, for
             * example 2 to "2" and back with Integer.parseInt, which throws on null or non-numeric
             * text.
             */
            private int status;
            /**
             * Also an int here and text in Registry; a missing key gives 0, which converts to "0",
             * not to an empty string.
             */
            private int regHistoryNum;
            private String createName;
            /**
             * createTime has no counterpart in Registry, so it is dropped when a record is turned
             * into one.
             */
            private String createTime;
            private String examName;
            private String releaseName;
            private String releaseTime;
            /**
             * Values are untyped Objects, so each reader casts per key and has to handle numbers,
             * strings and nested values alike.
             */
            private Map<String, Object> tags;
            /**
             * A String, so if rows are sorted by comparing it the order is by text: "10" comes
             * before "9" unless the values have equal width, as "09" and "10" do.
             */
            private String order;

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

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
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

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public String getVisitPerson() {
                return visitPerson;
            }

            public void setVisitPerson(String visitPerson) {
                this.visitPerson = visitPerson;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public int getCreateType() {
                return createType;
            }

            public void setCreateType(int createType) {
                this.createType = createType;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Plain assignment with no check, so any int is stored, including values the screens
             * do not know.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public int getRegHistoryNum() {
                return regHistoryNum;
            }

            public void setRegHistoryNum(int regHistoryNum) {
                this.regHistoryNum = regHistoryNum;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
            }

            public String getReleaseName() {
                return releaseName;
            }

            public void setReleaseName(String releaseName) {
                this.releaseName = releaseName;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            /**
             * Returns the stored map itself, not a copy.
             */
            public Map<String, Object> getTags() {
                return tags;
            }

            /**
             * Replaces the whole map rather than merging, so keys missing from the new map are
             * gone; the map is stored as given, so later changes the caller makes to it show here
             * too.
             */
            public void setTags(Map<String, Object> tags) {
                this.tags = tags;
            }

            public String getOrder() {
                return order;
            }

            /**
             * Until this is called, order is null unless the reply had an order key, so a sort on
             * it has to handle null.
             */
            public void setOrder(String order) {
                this.order = order;
            }
        }
    }
}
