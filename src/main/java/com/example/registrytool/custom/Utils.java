package com.example.registrytool.custom;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
