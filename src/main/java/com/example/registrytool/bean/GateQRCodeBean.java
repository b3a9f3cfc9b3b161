/*
 * Wraps a reply whose data holds one base64 string for a gate's QR code.
 */
package com.example.registrytool.bean;

/**
 * A gate's QR code as base64.
 */
public class GateQRCodeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, and kept as text; turning it into an image is left to the caller.
         */
        private String base64;

        public String getBase64() {
            return base64;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }
    }
}
