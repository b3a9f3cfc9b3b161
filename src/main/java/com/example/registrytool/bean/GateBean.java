/*
 * Parses the district's gate list. data wraps gateList, and each GateListBean gathers a gate's
 * place, a set of int settings, its keepers and buildings, and its in-side and out-side Bluetooth
 * fields. GateAndBuildingAddBean reuses GateListBean as its gate type, so changing a field here
 * also changes how that reply is parsed.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Gates of the district.
 */
public class GateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply omits gateList, so check before iterating.
         */
        private List<GateListBean> gateList;

        public List<GateListBean> getGateList() {
            return gateList;
        }

        public void setGateList(List<GateListBean> gateList) {
            this.gateList = gateList;
        }

        /**
         * One gate; keeper is a JSON array of {id, name} kept as text, buildingIds a comma list.
         */
        public static class GateListBean {
            private int id;
            private String name;
            private String address;
            /**
             * Longitude and latitude are strings and need parsing before any numeric use. For
             * example, Double.parseDouble("116.40") gives 116.4, while a missing key leaves null
             * and parsing it throws a NullPointerException.
             */
            private String longitude;
            private String latitude;
            /**
             * isGuard and isRegiste are ints, not booleans, and a missing key reads as 0.
             */
            private int isGuard;
            private int isRegiste;
            /**
             * Start and end times come as four separate ints. A value of 8 with registeBeginMinute
             * 30 reads as 08:30, which is 8 * 60 + 30 = 510 minutes into the day.
             */
            private int registeBeginHour;
            private int registeBeginMinute;
            private int registeEndHour;
            private int registeEndMinute;
            /**
             * registeType is a plain int whose values are not named here.
             */
            private int registeType;
            private String keeper;
            /**
             * Splitting "3,7" on commas gives "3" and "7". Splitting "" gives a single empty
             * string, and parsing that as an int throws, so check the text first.
             */
            private String buildingIds;
            /**
             * Each side comes as three strings: bluetoothIn or bluetoothOut, the matching Name and
             * the matching Mac. The Mac fields hold device addresses of the kind
             * BlueToothManageBean keeps in mac.
             */
            private String bluetoothIn;
            private String bluetoothOut;
            /**
             * guardDevice is a separate string, apart from the in and out Bluetooth fields.
             */
            private String guardDevice;
            private String bluetoothInName;
            private String bluetoothOutName;
            private String bluetoothInMac;
            private String bluetoothOutMac;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public int getIsGuard() {
                return isGuard;
            }

            public void setIsGuard(int isGuard) {
                this.isGuard = isGuard;
            }

            public int getIsRegiste() {
                return isRegiste;
            }

            public void setIsRegiste(int isRegiste) {
                this.isRegiste = isRegiste;
            }

            public int getRegisteBeginHour() {
                return registeBeginHour;
            }

            public void setRegisteBeginHour(int registeBeginHour) {
                this.registeBeginHour = registeBeginHour;
            }

            public int getRegisteBeginMinute() {
                return registeBeginMinute;
            }

            public void setRegisteBeginMinute(int registeBeginMinute) {
                this.registeBeginMinute = registeBeginMinute;
            }

            public int getRegisteEndHour() {
                return registeEndHour;
            }

            public void setRegisteEndHour(int registeEndHour) {
                this.registeEndHour = registeEndHour;
            }

            public int getRegisteEndMinute() {
                return registeEndMinute;
            }

            public void setRegisteEndMinute(int registeEndMinute) {
                this.registeEndMinute = registeEndMinute;
            }

            public int getRegisteType() {
                return registeType;
            }

            public void setRegisteType(int registeType) {
                this.registeType = registeType;
            }

            public String getKeeper() {
                return keeper;
            }

            public void setKeeper(String keeper) {
                this.keeper = keeper;
            }

            public String getBuildingIds() {
                return buildingIds;
            }

            public void setBuildingIds(String buildingIds) {
                this.buildingIds = buildingIds;
            }

            public String getBluetoothIn() {
                return bluetoothIn;
            }

            public void setBluetoothIn(String bluetoothIn) {
                this.bluetoothIn = bluetoothIn;
            }

            public String getBluetoothOut() {
                return bluetoothOut;
            }

            public void setBluetoothOut(String bluetoothOut) {
                this.bluetoothOut = bluetoothOut;
            }

            public String getGuardDevice() {
                return guardDevice;
            }

            public void setGuardDevice(String guardDevice) {
                this.guardDevice = guardDevice;
            }

            public String getBluetoothInName() {
                return bluetoothInName;
            }

            public void setBluetoothInName(String bluetoothInName) {
                this.bluetoothInName = bluetoothInName;
            }

            public String getBluetoothOutName() {
                return bluetoothOutName;
            }

            public void setBluetoothOutName(String bluetoothOutName) {
                this.bluetoothOutName = bluetoothOutName;
            }

            public String getBluetoothInMac() {
                return bluetoothInMac;
            }

            public void setBluetoothInMac(String bluetoothInMac) {
                this.bluetoothInMac = bluetoothInMac;
            }

            public String getBluetoothOutMac() {
                return bluetoothOutMac;
            }

            public void setBluetoothOutMac(String bluetoothOutMac) {
                this.bluetoothOutMac = bluetoothOutMac;
            }
        }
    }
}
