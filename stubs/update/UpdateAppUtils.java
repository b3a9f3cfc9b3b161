// Stand-in for UpdateAppUtils (update.UpdateAppUtils), which no registry serves: update() shows,
// on the activity in front (see UpdateAppProvider), a dialog inflated from the UiConfig's custom
// layout, whose views it finds by their names tv_update_title, tv_update_content, btn_update_sure
// and btn_update_cancel. "Sure" downloads apkUrl with Android's DownloadManager (its notification
// opens the APK when done); "cancel" closes the dialog unless the update is forced.
package update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {

    private static UpdateAppUtils instance;

    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private String apkUrl;
    private CharSequence updateTitle;
    private CharSequence updateContent;

    public static synchronized UpdateAppUtils getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public void update() {
        Activity activity = UpdateAppProvider.currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean force = updateConfig.isForce();
        final boolean keepShowing = updateConfig.isAlwaysShowDownLoadDialog();
        final String url = apkUrl;
        final CharSequence title = updateTitle;
        View view = LayoutInflater.from(activity).inflate(uiConfig.getCustomLayoutId(), null);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) find(view, "tv_update_title")).setText(title);
        ((TextView) find(view, "tv_update_content")).setText(updateContent);
        final TextView btnSure = find(view, "btn_update_sure");
        btnSure.setOnClickListener(v -> {
            if (!download(activity, url, title)) {
                return;
            }
            if (force || keepShowing) {
                btnSure.setText("下载中…");
                btnSure.setEnabled(false);
            } else {
                dialog.dismiss();
            }
        });
        find(view, "btn_update_cancel").setOnClickListener(v -> {
            if (!force) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, String idName) {
        Context context = root.getContext();
        return (V) root.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    /** Hands the download to DownloadManager; false, with a toast, if the address can't be fetched. */
    private static boolean download(Context context, String url, CharSequence title) {
        try {
            // A missing address becomes "null", which DownloadManager refuses like any non-HTTP one.
            Uri uri = Uri.parse(String.valueOf(url));
            String fileName = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "update.apk";
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(title == null ? fileName : title)
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
            return true;
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "下载地址无效", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
