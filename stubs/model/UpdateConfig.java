// Stand-in for UpdateAppUtils' model.UpdateConfig (UpdateAppUtils is not served): how the update
// behaves. A forced update can't be dismissed; with alwaysShowDownLoadDialog the dialog stays up
// while the download runs. The notification icon is kept only as set: Android's DownloadManager,
// which shows the download's notification, takes no icon.
package model;

public class UpdateConfig {

    private boolean alwaysShowDownLoadDialog;
    private int notifyImgRes;
    private boolean force;

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public boolean isAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }
}
