package com.example.registrytool.custom;

import android.app.Activity;

/**
 * Registry of the open screens. It keeps them in ParamConstant.hashSet, the set that
 * BaseActivity.exit() finishes.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    public static ActivityManager getScreenManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        ParamConstant.hashSet.add(activity);
    }
}
