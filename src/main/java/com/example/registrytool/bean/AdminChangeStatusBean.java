package com.example.registrytool.bean;

/**
 * Reply to an on/off duty switch: the admin's new isPost.
 */
public class AdminChangeStatusBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private AdminBean admin;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        /**
         * The admin, shaped as after login; this reply is read for isPost.
         */
        public static class AdminBean extends LoginBean.DataBean.AdminBean {
        }
    }
}
