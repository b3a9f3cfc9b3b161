/*
 * Shows a menu row with left text (with an optional left icon), right text and a right icon, all
 * inside a container LinearLayout that callers can reach. init applies four MenuItemLayout
 * attributes through the public setters. The right side is shared by two modes: setRightText shows
 * a value in a dark colour, and setHintRightText shows a prompt in a light colour. Whichever runs
 * last wins. getRightText turns the prompt state back into an empty string, and the getters let
 * callers attach listeners or change the children directly.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

public class MenuCommunityStyleTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llMenu;
    private String hintLeftText;
    private String hintRightText;
    private ImageView ivRight;

    public MenuCommunityStyleTextView(Context context) {
        this(context, null);
    }

    public MenuCommunityStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuCommunityStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated children live inside this FrameLayout and the
        // lookups search them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_community_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        llMenu = view.findViewById(R.id.ll_menu);
        ivRight = view.findViewById(R.id.iv_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        // 10000 is the fallback when no icon attribute is given. setHintLeftIcon skips that value
        // and leaves the label without a drawable.
        setHintLeftIcon(typedArray.getResourceId(4, 10000));
        setRightText(typedArray.getString(9));
        // This is called after setRightText, so when both attributes exist the prompt and its
        // light colour overwrite the value.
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
            // Bounds must be set before setCompoundDrawables, otherwise the drawable is not shown.
            // The minimum size keeps the icon's intrinsic dimensions.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvLeft.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }


    /**
     * Switches only the left label to the dark colour. No method here restores the previous
     * colour.
     */
    public void setLeftTextColor() {
        tvLeft.setTextColor(mContext.getResources().getColor(R.color.color333));
    }


    /**
     * Null leaves the row untouched. An empty string is still applied and recolours the text dark.
     */
    public void setRightText(String text) {
        if (text != null) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
    }

    /**
     * Writes to the same hintRightText and TextView as setRightText, so the two calls replace each
     * other.
     */
    public void setHintRightText(String text) {
        if (text != null) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
    }

    /**
     * The check uses contains, so any text including 请选择 yields "", while other text is returned
     * unchanged.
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
     * Gives callers the row container, for example so they can set a click listener on the whole
     * row.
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
