/*
 * Pairs an image source, held as a plain Object, with an optional property string.
 * OssServiceUtil.UploadFile uploads an entry only when that Object is a File; other values are
 * skipped there.
 */
package com.example.registrytool.custom;

public class ImageInfo {
    private Object imagePathOrResId;
    private String property;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Object getImagePathOrResId() {
        return imagePathOrResId;
    }

    public void setImagePathOrResId(Object imagePathOrResId) {
        this.imagePathOrResId = imagePathOrResId;
    }
    public ImageInfo(Object imagePathOrResId) {
        this.imagePathOrResId = imagePathOrResId;
    }
    public ImageInfo(Object imagePathOrResId,String property) {
        this.imagePathOrResId = imagePathOrResId;
        this.property = property;
    }

    /**
     * Leaves property out of the text.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "imagePathOrResId=" + imagePathOrResId + "}";
    }
}
