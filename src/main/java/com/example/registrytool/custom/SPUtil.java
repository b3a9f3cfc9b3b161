package com.example.registrytool.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (token, login, device id and the like), kept as text in one
 * preferences file.
 */
public class SPUtil {

    private static final String FILE_NAME = "registry_tool";

    public static void saveData(Context context, String key, Object data) {
        // A null value removes the key, so reading it gives the default again.
        getPreferences(context).edit().putString(key, data == null ? null : data.toString()).apply();
    }

    /**
     * Returns the stored text, or defValue when the key is not stored.
     */
    public static Object getData(Context context, String key, Object defValue) {
        return getPreferences(context).getString(key, defValue == null ? null : defValue.toString());
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
