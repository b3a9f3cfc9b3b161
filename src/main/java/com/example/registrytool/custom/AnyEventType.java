/*
 * Carries event data as up to six strings plus one of three collection kinds, filled by whichever
 * constructor the sender picks. The string constructors fill typeA, typeB and so on in argument
 * order. Fields a constructor doesn't set keep their defaults: strings stay null, while the list
 * and map fields keep a fresh empty instance. Getters return the stored references directly, so a
 * receiver sees, and can change, the sender's collection.
 */
package com.example.registrytool.custom;

import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.LabelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnyEventType {

    private String typeA;
    private String typeB;
    private String typeC;
    private String typeD;
    private String typeE;
    private String typeF;
    /**
     * The collection fields start empty rather than null, so a reader of an event built without
     * them gets an empty list or map. A constructor can still store a null argument over that
     * default.
     */
    private ArrayList<String> arrayList=new ArrayList<>();
    private ArrayList<LabelBean> arrayLabelBean=new ArrayList<>();
    private Map<String, Object> mapData = new HashMap<>();
    private List<BindingSelectionBean> selectionBeans = new ArrayList<>();

    public AnyEventType(String datums) {
        this.typeA = datums;
    }

    public AnyEventType(String datums, String str) {
        this.typeA = datums;
        this.typeB = str;
    }
    public AnyEventType(String datums, String str, String str2) {
        this.typeA = datums;
        this.typeB = str;
        this.typeC = str2;
    }


    public AnyEventType(String datums, String str, String str2,String str3) {
        this.typeA = datums;
        this.typeB = str;
        this.typeC = str2;
        this.typeD = str3;
    }

    public AnyEventType(String datums, String str, String str2,String str3, String str4) {
        this.typeA = datums;
        this.typeB = str;
        this.typeC = str2;
        this.typeD = str3;
        this.typeE = str4;
    }

    public AnyEventType(String datums, String str, String str2,String str3, String str4,String str5) {
        this.typeA = datums;
        this.typeB = str;
        this.typeC = str2;
        this.typeD = str3;
        this.typeE = str4;
        this.typeF = str5;
    }

    public AnyEventType(String typeA, String typeB, String typeC, ArrayList<String> ds) {
        this.typeA = typeA;
        this.typeB = typeB;
        this.typeC = typeC;
        this.arrayList=ds;
    }

    public AnyEventType(String typeA, String typeB, ArrayList<String> ds) {
        this.typeA = typeA;
        this.typeB = typeB;
        this.arrayList=ds;
    }

    public AnyEventType(String typeA, String typeB,  Map<String, Object> data) {
        this.typeA = typeA;
        this.typeB = typeB;
        this.mapData = data;
    }
    public AnyEventType(String typeA, ArrayList<String> ds) {
        this.typeA = typeA;
        this.arrayList=ds;
    }

    /**
     * Here the label list comes before typeB, unlike the other constructors, which put the
     * collection last.
     */
    public AnyEventType(String typeA, ArrayList<LabelBean> mLData, String typeB) {
        this.typeA = typeA;
        this.arrayLabelBean = mLData;
        this.typeB = typeB;
    }

    public AnyEventType(String typeA, List<BindingSelectionBean> mLData) {
        this.typeA = typeA;
        this.selectionBeans = mLData;
    }

    public AnyEventType(String typeA,  Map<String, Object> data) {
        this.typeA = typeA;
        this.mapData = data;
    }

    /**
     * getDataA to getDataF return typeA to typeF in the same order. Any field the chosen
     * constructor skipped returns null.
     */
    public String getDataA() {
        return typeA;
    }

    public String getDataB() {
        return typeB;
    }

    public String getDataC() {
        return typeC;
    }
    public String getDataD() {
        return typeD;
    }
    public String getDataE() {
        return typeE;
    }
    public String getDataF() {
        return typeF;
    }
    public ArrayList<String> getArrayList() {
        return arrayList;
    }
    public ArrayList<LabelBean> getArrayLabel() {
        return arrayLabelBean;
    }

    public Map<String, Object> getMapData() {
        return mapData;
    }

    public List<BindingSelectionBean> getSelectionBeans() {
        return selectionBeans;
    }
}
