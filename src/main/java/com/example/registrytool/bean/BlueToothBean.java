/*
 * Parses the district's Bluetooth device list. data wraps blueToothList, and each entry pairs a
 * device's own id and name with the gate it is attached to through gateId and gateName.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Bluetooth barrier devices of the district; gateId 0 means the device is bound to no gate.
 */
public class BlueToothBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply omits the list, so check before iterating.
         */
        private List<BlueToothListBean> blueToothList;

        public List<BlueToothListBean> getBlueToothList() {
            return blueToothList;
        }

        public void setBlueToothList(List<BlueToothListBean> blueToothList) {
            this.blueToothList = blueToothList;
        }

        public static class BlueToothListBean {
            /**
             * id is the device's own key. It is separate from gateId, which points at a gate.
             */
            private int id;
            private String name;
            /**
             * A missing gateId key also leaves the Java default of 0, so such an entry reads as
             * unbound.
             */
            private int gateId;
            private String gateName;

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

            public int getGateId() {
                return gateId;
            }

            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getGateName() {
                return gateName;
            }

            public void setGateName(String gateName) {
                this.gateName = gateName;
            }
        }
    }
}
