/*
 * Converts dp to whole pixels using the display density, rounding to nearest; for example, 10dp at
 * density 2.75 gives 27.5 + 0.5 → 28px.
 */
package com.example.registrytool.custom.dialog;

import android.content.Context;

/**
 * Unit conversion for dialog sizes.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
