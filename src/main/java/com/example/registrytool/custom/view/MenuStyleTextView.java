/*
 * Shows a menu row with left text (with an optional left icon), right text, a right icon and a
 * container LinearLayout. init applies four MenuItemLayout attributes through the public setters.
 * Three setters write the right-hand TextView and the shared hintRightText field, each with its
 * own colour: dark for a value, grey for setRightText6 and light for a prompt. The last call
 * decides what shows. getRightText reports the prompt state as "", and getters expose the child
 * views.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

public class MenuStyleTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llMenu;
    private String hintLeftText;
    private String hintRightText;
    private ImageView ivRight;

    public MenuStyleTextView(Context context) {
        this(context, null);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);

    }


    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        llMenu = view.findViewById(R.id.ll_menu);
        ivRight = view.findViewById(R.id.iv_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        // 10000 is the default for a missing icon attribute and acts as the no-icon sentinel in
        // setHintLeftIcon.
        setHintLeftIcon(typedArray.getResourceId(4, 10000));
        setRightText(typedArray.getString(9));
        // Applied after setRightText, so if both attributes exist the prompt and light colour
        // replace the value.
        setHintRightText(typedArray.getString(3));
        typedArray.recycle();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setHintLeftText(String text) {
        if (text != null) {
            hintLeftText = text;
            tvLeft.setText(hintLeftText);
        }
    }

    public void setHintLeftIcon(int iconId) {
        if (iconId != 10000) {
            Drawable drawableLeft = ContextCompat.getDrawable(mContext, iconId);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            // Bounds are set first because setCompoundDrawables draws nothing without them.
            tvLeft.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }


    /**
     * Recolours only the left label dark. No method here resets it.
     */
    public void setLeftTextColor() {
        tvLeft.setTextColor(mContext.getResources().getColor(R.color.color333));
    }


    /**
     * Unlike setHintRightText, both null and "" are ignored here, so an empty value cannot blank
     * out the current text or colour.
     */
    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
    }
    /**
     * Same rules as setRightText, but the value is drawn in the grey color666666 colour.
     */
    public void setRightText6( String text) {
        if (!TextUtils.isEmpty(text)) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color666666));
        }
    }

    /**
     * Accepts "" because only null is skipped, so an empty prompt clears the text and sets the
     * light colour.
     */
    public void setHintRightText(String text) {
        if (text != null) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
    }

    /**
     * Text containing 请选择 anywhere gives "". Everything else is returned unchanged, including text
     * set by setRightText6.
     */
    public String getRightText() {
        String text = tvRight.getText().toString();
        String value = "";
        if (text.contains("请选择")) {
            value = "";
        } else {
            value += text;
        }
        return value;
    }

    /**
     * Gives callers the row container, for example so they can attach a click listener to the
     * whole row.
     */
    public LinearLayout getHintLinearLayout() {

        return llMenu;
    }

    public TextView getHintLeftTv() {
        return tvLeft;
    }

    public TextView getHintRightTv() {
        return tvRight;
    }

    public ImageView getHintRightIv() {
        return ivRight;
    }


}
