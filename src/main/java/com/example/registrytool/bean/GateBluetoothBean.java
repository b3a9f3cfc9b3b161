/*
 * Holds one device slot of a gate: type, name and id can be changed after construction, while
 * title is fixed by the constructor because it has no setter.
 */
package com.example.registrytool.bean;

/**
 * A gate's device slot: type 0 is unbound (id "0"), 1 bound to device id.
 */
public class GateBluetoothBean {

    private int type;
    /**
     * Set only through the constructor; with no setter, a different title needs a new object.
     */
    private String title;
    private String name;
    private String id;

    public GateBluetoothBean(int type, String title, String name, String id) {
        this.type = type;
        this.title = title;
        this.name = name;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
