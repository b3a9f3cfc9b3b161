/*
 * Holds what is needed to reach one barrier device. The side, address and title are given at
 * construction. The fastble BleDevice and the service and write UUID strings are filled in later
 * through setters. Nothing here connects or writes; the object only carries values between the
 * steps that do.
 */
package com.example.registrytool.bean;

import com.clj.fastble.data.BleDevice;

/**
 * One barrier connection: code is the side ("入场" or "出场"), mac the device address, and the
 * UUIDs where the switch commands are written once connected.
 */
public class BlueToothManageBean {

    private BleDevice bleDevice;
    private String code;
    private String mac;
    private String title;
    private String serviceUUID;
    private String writeUUID;

    /**
     * Leaves every field null until its setter runs.
     */
    public BlueToothManageBean() {
    }

    /**
     * bleDevice, serviceUUID and writeUUID stay null after this constructor, so each must be set
     * before a command can be written through them.
     */
    public BlueToothManageBean(String code, String mac, String title) {
        this.code = code;
        this.mac = mac;
        this.title = title;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public String getWriteUUID() {
        return writeUUID;
    }

    public void setWriteUUID(String writeUUID) {
        this.writeUUID = writeUUID;
    }
}
