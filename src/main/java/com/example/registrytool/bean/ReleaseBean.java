/*
 * Models the reply that lists released registrations. data wraps releaseList, and each entry adds
 * the out name, the out time and the tag to the fields it inherits from RegistryListBean.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Released registrations; tag is the mark text, empty when unmarked.
 */
public class ReleaseBean extends BaseBean {

    /**
     * Stays null until setData is called, so getData returns null on a reply that never set it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null rather than an empty list until setReleaseList runs.
         */
        private List<ReleaseListBean> releaseList;

        public List<ReleaseListBean> getReleaseList() {
            return releaseList;
        }

        public void setReleaseList(List<ReleaseListBean> releaseList) {
            this.releaseList = releaseList;
        }

        /**
         * The registration record of RegistryListBean, released: when it left and the mark it got.
         */
        public static class ReleaseListBean extends RegistryBean.DataBean.RegistryListBean {
            /**
             * The out name and out time are kept exactly as the text that was set; no date parsing
             * happens here.
             */
            private String outName;
            private String outTime;
            private String tag;

            public String getOutName() {
                return outName;
            }

            public void setOutName(String outName) {
                this.outName = outName;
            }

            public String getOutTime() {
                return outTime;
            }

            public void setOutTime(String outTime) {
                this.outTime = outTime;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
