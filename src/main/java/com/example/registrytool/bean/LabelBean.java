/*
 * Holds a label's tick state and title, plus an order weight for export columns.
 */
package com.example.registrytool.bean;

/**
 * A mark or export column: code 1 is ticked, weight is the export order.
 */
public class LabelBean {

    private int code;
    private String title;
    private int weight;

    /**
     * Used for marks: weight stays at the int default 0, so labels built this way all share the
     * same export order.
     */
    public LabelBean(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public LabelBean(int code, String title, int weight) {
        this.code = code;
        this.title = title;
        this.weight = weight;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}
