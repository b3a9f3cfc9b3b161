/*
 * Wraps the list of rejected registrations in the same data-and-list shape as RegistryBean, with
 * each row inheriting every RegistryListBean field.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Registrations the admin rejected.
 */
public class RebutRegistryListBeans extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null unless set, so check it before iterating.
         */
        private List<RebutRegistryListBean> rebutRegistryList;

        public List<RebutRegistryListBean> getRebutRegistryList() {
            return rebutRegistryList;
        }

        public void setRebutRegistryList(List<RebutRegistryListBean> rebutRegistryList) {
            this.rebutRegistryList = rebutRegistryList;
        }

        /**
         * A rejected registration record.
         */
        public static class RebutRegistryListBean extends RegistryBean.DataBean.RegistryListBean {
        }
    }
}
