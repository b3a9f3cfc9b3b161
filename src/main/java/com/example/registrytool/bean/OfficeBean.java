/*
 * Holds a building's title, address and id as three Strings, each null unless set.
 */
package com.example.registrytool.bean;

/**
 * An office building offered for picking; building is its id.
 */
public class OfficeBean {

    private String title;
    private String address;
    /**
     * Kept as text, while registration records store building as an int, so converting with
     * Integer.parseInt throws on null or non-numeric values.
     */
    private String building;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }
}
