/*
 * Decides from a touch event whether the user tapped outside the focused text field and, if so,
 * hides the soft keyboard for that field's window.
 */
package com.example.registrytool.custom;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when a touch lands outside the text field being edited.
 */
public class KeyboardUtils {

    public static void hideKeyboard(MotionEvent ev, View focusedView, Activity activity) {
        // Only EditText focus matters; any other focused view, or none, leaves the keyboard as it
        // is.
        if (!(focusedView instanceof EditText)) {
            return;
        }
        int[] location = new int[2];
        focusedView.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Raw screen coordinates are compared with the field's on-screen bounds, edges included.
        // For example, a 300x50 field at (0,100) keeps the keyboard for taps with x from 0 to 300
        // and y from 100 to 150.
        if (x >= location[0] && x <= location[0] + focusedView.getWidth()
                && y >= location[1] && y <= location[1] + focusedView.getHeight()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
