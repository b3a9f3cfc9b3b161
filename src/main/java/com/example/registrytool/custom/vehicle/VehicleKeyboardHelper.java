/*
 * bind turns an EditText into a plate field: it suppresses the soft keyboard, forces upper case
 * and a limit of MAX_LENGTH characters, and shows a PopupWindow whose keys fillKeys rebuilds after
 * every key press. The page shown depends only on whether the field is empty, so typing the first
 * character switches from provinces to characters, and deleting the last one switches back. Keys
 * edit the field's text at the cursor, and the result reaches the screen only through the EditText
 * itself, apart from the "识别" event.
 */
package com.example.registrytool.custom.vehicle;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * 车牌键盘: takes the place of the system keyboard on a licence-plate field. An empty field gets
 * the province page, otherwise letters and digits (no I or O, as on plates) and the special
 * last characters. The district's province abbreviation fills an empty field. Its "识别" key asks
 * for the plate to be read by the camera instead.
 */
public class VehicleKeyboardHelper {
    /**
     * Three rows of ten and a last row of one; each character becomes one key.
     */
    private static final String[] PROVINCE_ROWS = {"京津沪渝冀豫云辽黑湘", "皖鲁新苏浙赣鄂桂甘晋", "蒙陕吉闽贵粤青藏川宁", "琼"};
    private static final String[] CHARACTER_ROWS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM", "学警港澳挂领"};
    // 新能源车牌 8 位
    private static final int MAX_LENGTH = 8;

    private final EditText editText;
    private final LinearLayout keyboard;
    private final PopupWindow popupWindow;

    private VehicleKeyboardHelper(EditText editText) {
        this.editText = editText;
        keyboard = new LinearLayout(editText.getContext());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(0xFFD1D5DB);
        keyboard.setPadding(dp(3), dp(3), dp(3), dp(3));
        popupWindow = new PopupWindow(keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void bind(EditText editText, String province) {
        VehicleKeyboardHelper helper = new VehicleKeyboardHelper(editText);
        // Keeps the system keyboard from opening when the field gains focus; this popup replaces
        // it.
        editText.setShowSoftInputOnFocus(false);
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(MAX_LENGTH)});
        // Pre-fills only an empty field, then moves the cursor to the end so the next key goes
        // after the abbreviation.
        if (editText.length() == 0 && !TextUtils.isEmpty(province)) {
            editText.setText(province);
            editText.setSelection(editText.length());
        }
        // Focus changes fire only when focus is gained or lost, so a tap on an already focused
        // field reopens the popup through this listener.
        editText.setOnClickListener(v -> helper.show());
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                helper.show();
            } else {
                helper.popupWindow.dismiss();
            }
        });
    }

    private void show() {
        fillKeys();
        // Without a window token the field is not attached to a window yet, so showing the popup
        // is skipped. isShowing prevents a second show, while the keys above are still refreshed.
        if (!popupWindow.isShowing() && editText.getWindowToken() != null) {
            popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void fillKeys() {
        keyboard.removeAllViews();
        // Checked on each rebuild: length 0 picks the province rows, and anything else picks the
        // character rows.
        for (String keys : editText.length() == 0 ? PROVINCE_ROWS : CHARACTER_ROWS) {
            LinearLayout row = addRow();
            for (int i = 0; i < keys.length(); i++) {
                String key = String.valueOf(keys.charAt(i));
                addKey(row, key, 1, v -> {
                    // getSelectionStart is -1 when the field has no cursor, so the key then goes
                    // in at 0. For example, "粤" with the cursor at 1 plus B gives "粤B".
                    int start = Math.max(editText.getSelectionStart(), 0);
                    // The length filter from bind drops the insertion once the text already has 8
                    // characters.
                    editText.getText().insert(start, key);
                    fillKeys();
                });
            }
        }
        LinearLayout row = addRow();
        addKey(row, "删除", 3, v -> {
            int start = editText.getSelectionStart();
            // Deletes only the character before the cursor; at position 0 or with no cursor
            // nothing is removed, but the keys are still rebuilt.
            if (start > 0) {
                editText.getText().delete(start - 1, start);
            }
            fillKeys();
        });
        // Only hides the popup; the field keeps focus, so tapping it again reopens the popup
        // through the click listener.
        addKey(row, "完成", 3, v -> popupWindow.dismiss());
        // The registration screen answers this with the plate camera (CameraActivity).
        addKey(row, "识别", 3, v -> {
            popupWindow.dismiss();
            EventBus.getDefault().post(new AnyEventType("识别车牌"));
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(editText.getContext());
        row.setGravity(Gravity.CENTER);
        // Ten key widths a row, so short rows keep the key size.
        row.setWeightSum(10);
        keyboard.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46)));
        return row;
    }

    /**
     * width is a layout weight out of the row's 10: single-character keys take 1, and the three
     * bottom keys take 3 each, leaving one tenth of that row empty.
     */
    private void addKey(LinearLayout row, String text, int width, View.OnClickListener listener) {
        Context context = editText.getContext();
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        key.setTextColor(context.getResources().getColor(R.color.color333));
        key.setBackgroundResource(R.drawable.button_white_five_button);
        key.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, width);
        params.setMargins(dp(3), dp(3), dp(3), dp(3));
        row.addView(key, params);
    }

    /**
     * Converts dp to pixels with the field's display metrics, truncating any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, editText.getResources().getDisplayMetrics());
    }
}
