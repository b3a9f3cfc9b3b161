package com.example.registrytool.bean;

/**
 * One entry of a building's or gate's keeper JSON array.
 */
public class KeeperBean {

    private int id;
    private String name;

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
}
