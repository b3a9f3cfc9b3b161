package com.example.registrytool.bean;

/**
 * Reply to a new registration: the created record, or with code 500 the ids of the
 * registrations that block it.
 */
public class RegistryAddBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private RegistryBean.DataBean.RegistryListBean registry;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public RegistryBean.DataBean.RegistryListBean getRegistry() {
            return registry;
        }

        public void setRegistry(RegistryBean.DataBean.RegistryListBean registry) {
            this.registry = registry;
        }
    }
}
