package com.example.registrytool.custom;

import android.text.TextUtils;

/**
 * Small text helpers for the dialogs.
 */
public class DataUtils {

    /**
     * Masks the middle four digits of an 11-digit mobile, 13812345678 → 138****5678; anything else
     * comes back unchanged.
     */
    public static String hideMobilePhone4(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
