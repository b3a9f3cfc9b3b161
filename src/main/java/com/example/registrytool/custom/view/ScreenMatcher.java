package com.example.registrytool.custom.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales an activity's density so that the screen is always DESIGN_WIDTH_DP
 * wide, and layouts drawn in dp keep their proportions on every phone.
 */
public class ScreenMatcher {

    /** Width of the design the layouts are drawn for, in dp. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void fix(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The font scale the user chose is kept.
        float fontScale = appMetrics.scaledDensity / appMetrics.density;
        float density = Math.min(appMetrics.widthPixels, appMetrics.heightPixels) / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
