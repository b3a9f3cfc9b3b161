/*
 * Carries a district's reason list: data holds reasonList, each entry an id, its text, an open
 * flag and a type.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Visit reasons of the district; isOpen 1 means the reason is offered.
 */
public class ReasonBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null unless set; an empty list and a missing one are not the same, so check for both
         * before iterating.
         */
        private List<ReasonListBean> reasonList;

        public List<ReasonListBean> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<ReasonListBean> reasonList) {
            this.reasonList = reasonList;
        }

        public static class ReasonListBean {
            private int id;
            private String reason;
            /**
             * An int, so an entry without this key reads 0, which is not 1, and that reason counts
             * as not offered.
             */
            private int isOpen;
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
