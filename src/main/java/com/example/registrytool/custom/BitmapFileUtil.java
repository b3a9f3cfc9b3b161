package com.example.registrytool.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap conversions for the picked photos and the gate QR codes.
 */
public class BitmapFileUtil {

    /**
     * Writes a picked photo as a compressed JPEG into the cache folder, named after its path, for
     * upload. Returns null when the photo could not be decoded or written.
     */
    public static File bitmap2File(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(Utils.getContext().getCacheDir(), new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes an image sent as base64, such as a gate's QR code; null when it is not one.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
