/*
 * Holds a parsed staff-list reply. BaseBean supplies code and msg, data wraps the list, and each
 * entry carries one staff member's id, name, mobile, type, status and headUrl. Field names are the
 * JSON keys they are filled from, so renaming a field leaves it at its default after parsing.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Staff list of the district.
 */
public class AdminUserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply has no adminUserList key, so check code and null before
         * iterating.
         */
        private List<AdminUserListBean> adminUserList;

        public List<AdminUserListBean> getAdminUserList() {
            return adminUserList;
        }

        public void setAdminUserList(List<AdminUserListBean> adminUserList) {
            this.adminUserList = adminUserList;
        }

        public static class AdminUserListBean {
            private int id;
            private String name;
            private String mobile;
            /**
             * type and status are plain ints whose values are not named here. A missing key leaves
             * 0, which cannot be told apart from a 0 that was sent.
             */
            private int type;
            private int status;
            private String headUrl;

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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }
        }
    }
}
