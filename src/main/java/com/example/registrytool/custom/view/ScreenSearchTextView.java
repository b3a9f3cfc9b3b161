package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Filter row of the search dialog: a left label and the chosen value (or its "选择…" prompt) at
 * the right. Reads the left label (index 6) and the right text (index 9) of MenuItemLayout.
 */
public class ScreenSearchTextView extends FrameLayout {

    private TextView tvLeft;
    private TextView tvRight;

    public ScreenSearchTextView(Context context) {
        this(context, null);
    }

    public ScreenSearchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenSearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.item_screen_search_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_screen_left);
        tvRight = view.findViewById(R.id.tv_screen_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        setRightText(typedArray.getString(9));
        typedArray.recycle();
    }

    public void setHintLeftText(String text) {
        if (text != null) {
            tvLeft.setText(text);
        }
    }

    public void setRightText(String text) {
        if (text != null) {
            tvRight.setText(text);
        }
    }

    public String getTvRight() {
        return tvRight.getText().toString();
    }
}
