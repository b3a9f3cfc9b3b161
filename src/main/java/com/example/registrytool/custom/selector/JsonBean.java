/*
 * Plain holder of a title, a building and a mobile string with getters and setters. A picker that
 * takes IPickerViewData items labels each entry with getPickerViewText.
 */
package com.example.registrytool.custom.selector;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A flat pick item (a household, company or person); the wheel shows the title.
 */
public class JsonBean implements IPickerViewData {

    private String title;
    private String building;
    private String mobile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Same value as getTitle, so building and mobile never appear on the wheel.
     */
    @Override
    public String getPickerViewText() {
        return title;
    }
}
