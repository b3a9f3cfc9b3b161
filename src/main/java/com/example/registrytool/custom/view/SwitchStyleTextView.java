/*
 * A settings row that inflates a label and a switch into itself and fills their texts from layout
 * attributes. Callers can then darken the label, lock the switch on, or take the switch itself to
 * read or listen to it.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Settings row: a left label and a switch at the right. Reads the left label (index 6) and the
 * switch text (index 9) of MenuItemLayout.
 */
public class SwitchStyleTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeft;
    private CompoundButton swRight;

    public SwitchStyleTextView(Context context) {
        this(context, null);
    }

    public SwitchStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With a root and attachToRoot true, inflate returns this FrameLayout, so the ids are
        // looked up among its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_style_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_switch_left);
        swRight = view.findViewById(R.id.sw_switch_right);
        // For a row built in code attrs is null; getString then returns null, so both texts keep
        // what the layout gives them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        if (typedArray.getString(9) != null) {
            swRight.setText(typedArray.getString(9));
        }
        // The array is given back to the system here and must not be read after this point.
        typedArray.recycle();
    }

    /**
     * A null text is ignored and the current label stays.
     */
    public void setHintLeftText(String text) {
        if (text != null) {
            tvLeft.setText(text);
        }
    }

    public void setLeftTextColor() {
        tvLeft.setTextColor(mContext.getResources().getColor(R.color.color333));
    }

    /**
     * 必填项：开关常开且不可切换
     */
    public void setRightSwitch() {
        // Checked is set before disabling; setEnabled(false) only stops the user's taps, so code
        // can still change the state later.
        swRight.setChecked(true);
        swRight.setEnabled(false);
    }

    public CompoundButton getHintRightSwitch() {
        return swRight;
    }
}
