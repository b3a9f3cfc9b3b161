package com.example.registrytool.bean;

/**
 * One registration in full; images is a comma list of picture URLs.
 */
public class ReleaseDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ReleaseDetailBean releaseDetail;

        public ReleaseDetailBean getReleaseDetail() {
            return releaseDetail;
        }

        public void setReleaseDetail(ReleaseDetailBean releaseDetail) {
            this.releaseDetail = releaseDetail;
        }

        /**
         * A released record with the pictures of its mark.
         */
        public static class ReleaseDetailBean extends ReleaseBean.DataBean.ReleaseListBean {
            private String images;

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }
    }
}
