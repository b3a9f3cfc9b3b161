/*
 * Saves a bitmap as a PNG in the shared Pictures folder, then toasts the outcome. On Android 10
 * and later it inserts the image through MediaStore; before that it writes a file directly and
 * then runs a media scan. Each save gets a new name from the current time, so repeated saves add
 * images instead of overwriting. A failure on either path, whether returned as false or thrown,
 * ends in the failure toast.
 */
package com.example.registrytool.custom;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture (a gate's QR code card) to the phone's gallery.
 */
public class SavePicUtils {

    private static final SavePicUtils instance = new SavePicUtils();

    public static SavePicUtils getInstance() {
        return instance;
    }

    /**
     * Saves the bitmap as a PNG under Pictures and tells the user how it went. From Android 10
     * (API 29) through MediaStore; before that as a file that the media scanner then adds.
     */
    public void saveImage29(Context context, Bitmap bitmap) {
        // Stays false for a null bitmap and for any IOException or RuntimeException, so every
        // failure reaches the same toast.
        boolean saved = false;
        if (bitmap != null) {
            // The millisecond timestamp keeps names distinct between saves made in different
            // milliseconds.
            String fileName = "QRCode_" + System.currentTimeMillis() + ".png";
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saved = saveToMediaStore(context, bitmap, fileName);
                } else {
                    saved = saveToFile(context, bitmap, fileName);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        ToastUtil.showToast(context, saved ? "已保存到相册" : "保存失败");
    }

    private boolean saveToMediaStore(Context context, Bitmap bitmap, String fileName) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from API 29, which is why this path runs only on Q and later.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means no row was inserted, so nothing has been written.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so quality 100 has no effect. Success needs both a non-null stream
            // and a compress that returns true.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private boolean saveToFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates Pictures when it is missing; if mkdirs fails, the save ends as a failure.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        }
        // The scan runs after the stream is closed, so the gallery indexes the finished file; no
        // completion callback is passed.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        return true;
    }
}
