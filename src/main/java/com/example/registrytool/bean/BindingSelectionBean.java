package com.example.registrytool.bean;

/**
 * A staff member or building offered for binding; code is its id.
 */
public class BindingSelectionBean {

    private String code;
    private String name;
    private String headUrl;
    private String state;

    public BindingSelectionBean(String code, String name, String headUrl, String state) {
        this.code = code;
        this.name = name;
        this.headUrl = headUrl;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
