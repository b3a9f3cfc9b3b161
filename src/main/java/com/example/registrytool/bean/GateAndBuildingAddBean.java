package com.example.registrytool.bean;

/**
 * Reply to the preset gate and building: the new gate and its QR code as base64.
 */
public class GateAndBuildingAddBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private GateBean.DataBean.GateListBean gate;
        private String base64;

        public GateBean.DataBean.GateListBean getGate() {
            return gate;
        }

        public void setGate(GateBean.DataBean.GateListBean gate) {
            this.gate = gate;
        }

        public String getBase64() {
            return base64;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }
    }
}
