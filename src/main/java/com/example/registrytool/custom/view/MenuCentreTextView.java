/*
 * Shows a row with left text (with an optional left icon) and right text. The right text shows
 * either a chosen value in a dark colour or a prompt in a light colour. init reads four
 * MenuItemLayout attributes and sends them through the same setters callers use. Both right-side
 * setters overwrite one TextView and the shared hintRightText field, so the last call decides what
 * is shown. getRightText reports the prompt state as an empty string.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;

public class MenuCentreTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeft;
    private TextView tvRight;
    private String hintLeftText;
    private String hintRightText;

    public MenuCentreTextView(Context context) {
        this(context, null);
    }

    public MenuCentreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuCentreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_centre_text_view, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        // 10000 is the default used when the icon attribute is absent. setHintLeftIcon treats it
        // as a sentinel meaning no icon.
        setHintLeftIcon(typedArray.getResourceId(4, 10000));
        setRightText(typedArray.getString(9));
        // This runs after setRightText, so if both attributes are present the prompt text and
        // light colour replace the value.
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
    /**
     * setCompoundDrawables draws nothing without bounds, so bounds are first set to the drawable's
     * minimum size. The icon is placed at the left of the label.
     */
    public void setHintLeftIcon(int iconId) {
        if (iconId !=10000){
            Drawable drawableLeft = ContextCompat.getDrawable(mContext,iconId);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvLeft.setCompoundDrawables(drawableLeft,null,null,null);
        }
    }


    /**
     * Value mode: the text is shown in the dark colour. A null argument changes nothing.
     */
    public void setRightText(String text) {
        if (text != null) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
    }

    /**
     * Prompt mode: same TextView and field as setRightText, but drawn in the light colour.
     */
    public void setHintRightText(String text) {
        if (text != null) {
            hintRightText = text;
            tvRight.setText(hintRightText);
            tvRight.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
        }
    }

    /**
     * Any text containing 请选择 gives "", not only an exact match. All other text is returned as
     * shown.
     */
    public String getRightText() {
        String text=tvRight.getText().toString();
        String value = "";
        if (text.contains("请选择")){
            value="";
        }else{
            value += text;
        }
        return value;
    }

    public TextView getHintLeftTv() {
        return tvLeft;
    }

    public TextView getHintRightTv() {
        return tvRight;
    }



}
