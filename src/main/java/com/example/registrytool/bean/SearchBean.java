/*
 * Models a search reply whose unionList holds both kinds of record in one list. Each entry reuses
 * every ReleaseListBean field and adds flag, so callers branch on getFlag to tell the kinds apart.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Search result mixing pending (flag 1) and released (flag 2) registrations.
 */
public class SearchBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<UnionListBean> unionList;

        public List<UnionListBean> getUnionList() {
            return unionList;
        }

        public void setUnionList(List<UnionListBean> unionList) {
            this.unionList = unionList;
        }

        /**
         * A record of either kind; flag tells which.
         */
        public static class UnionListBean extends ReleaseBean.DataBean.ReleaseListBean {
            /**
             * A primitive int, so an entry whose flag was never set reads 0, which matches neither
             * kind.
             */
            private int flag;

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }
        }
    }
}
