/*
 * Parses the update-check reply. BaseBean's code takes its own meaning here, so handling that
 * treats every non-zero code as a failure does not fit this reply. data matters only when code is
 * non-zero.
 */
package com.example.registrytool.bean;

/**
 * Update check reply: code 0 means the app is up to date, otherwise data describes the new version.
 */
public class CheckUpdateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new version is described by its name, download address, change text and the forceUpdate
     * flag.
     */
    public static class DataBean {
        private String versionName;
        private String downloadUrl;
        private String updateContent;
        /**
         * forceUpdate is an int whose values are not named here. A missing key reads as 0.
         */
        private int forceUpdate;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
