/*
 * Carries one registration from a list to a detail screen as a Serializable value a Bundle can
 * hold. Every field except arrayList comes in through the single constructor and has no setter, so
 * changing a record means building a new one. Compared with RegistryListBean, id, status and
 * regHistoryNum are Strings here and createTime is absent, so callers convert numbers to text when
 * building one and parse them back when reading.
 */
package com.example.registrytool.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pending registration handed to the detail screens in a Bundle; ids and counts travel as text.
 */
public class Registry implements Serializable {

    private String id;
    private int createType;
    private String name;
    private String vehicleName;
    private String mobile;
    private String address;
    private String reason;
    private String type;
    private String regHistoryNum;
    private String createName;
    private String releaseName;
    private String releaseTime;
    private int userType;
    private String status;
    private String examName;
    /**
     * building is the only location part kept as an int, so a 0 can come from a missing or a zero
     * building; unit, floor and room are text.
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
     * Not set by the constructor, so it is null until setArrayList is called. Its declared type is
     * ArrayList, which is Serializable; a List-typed field holding a non-serializable list would
     * make serializing this object fail.
     */
    private ArrayList<String> arrayList;

    /**
     * Takes 23 arguments by position, and many neighbours are Strings, so swapping two, such as
     * unit and floor or releaseName and releaseTime, compiles and runs but stores values in the
     * wrong fields.
     */
    public Registry(String id, int createType, String name, String vehicleName, String mobile,
                    String address, String reason, String type, String regHistoryNum,
                    String createName, String releaseName, String releaseTime, int userType,
                    String status, String examName, int building, String unit, String floor,
                    String room, String department, String remark, String idNumber,
                    String visitPerson) {
        this.id = id;
        this.createType = createType;
        this.name = name;
        this.vehicleName = vehicleName;
        this.mobile = mobile;
        this.address = address;
        this.reason = reason;
        this.type = type;
        this.regHistoryNum = regHistoryNum;
        this.createName = createName;
        this.releaseName = releaseName;
        this.releaseTime = releaseTime;
        this.userType = userType;
        this.status = status;
        this.examName = examName;
        this.building = building;
        this.unit = unit;
        this.floor = floor;
        this.room = room;
        this.department = department;
        this.remark = remark;
        this.idNumber = idNumber;
        this.visitPerson = visitPerson;
    }

    public String getId() {
        return id;
    }

    public int getCreateType() {
        return createType;
    }

    public String getName() {
        return name;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getRegHistoryNum() {
        return regHistoryNum;
    }

    public String getCreateName() {
        return createName;
    }

    public int getUserType() {
        return userType;
    }

    public String getStatus() {
        return status;
    }

    public String getExamName() {
        return examName;
    }

    public int getBuilding() {
        return building;
    }

    public String getUnit() {
        return unit;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoom() {
        return room;
    }

    public String getDepartment() {
        return department;
    }

    public String getRemark() {
        return remark;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getVisitPerson() {
        return visitPerson;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this Registry.
     */
    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }
}
