/*
 * Holds the title and type of one phone-number row; both can be replaced after construction.
 */
package com.example.registrytool.bean;

/**
 * One editable phone-number row of the district form.
 */
public class RegisterBean {

    private String title;
    private int type;

    public RegisterBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
