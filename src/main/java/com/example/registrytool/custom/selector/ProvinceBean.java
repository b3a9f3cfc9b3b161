package com.example.registrytool.custom.selector;

/**
 * One row of assets/province.json: a province and its licence-plate abbreviation.
 */
public class ProvinceBean {

    private String province;
    private String plateNumber;

    public String getProvince() {
        return province;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
