/*
 * Builds a labelled input row from a layout with a left label, a right edit field and a right
 * icon, applying two MenuItemLayout string attributes to the label text and the field's hint. The
 * constructors chain into init, so the child references exist before any setter or getter is used.
 * Input read through getRightEditText comes back with its line breaks removed, which makes the
 * value single-line however it was entered.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.registrytool.R;

public class CustomEditView extends FrameLayout {
    private Context mContext;
    private TextView tvLeft;
    private EditText etRight;
    private ImageView ivRight;
    private String hintLeftText;
    private String hintRighEdit;

    public CustomEditView(Context context) {
        this(context, null);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the children become part of this view and the returned view is
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_edit_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        etRight = view.findViewById(R.id.et_right);
        ivRight = view.findViewById(R.id.iv_right);
        // The setters skip null, so a missing attribute keeps whatever the inflated layout
        // defines.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        setHintRightEditText(typedArray.getString(8));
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

    public void setHintRightEditText(String text) {
        if (text != null) {
            hintRighEdit = text;
            etRight.setHint(hintRighEdit);
        }
    }
    public void setRightEditText(String text) {
        if (text != null) {
            etRight.setText(text);
        }
    }

    /**
     * Every run of carriage returns and line feeds is removed without inserting a separator. For
     * example "12\r\n34" becomes "1234", and a field holding only line breaks gives "".
     */
    public String getRightEditText() {
        String value = "";
        value += etRight.getText().toString().replaceAll("[\\r\\n]+", "");
        return value;
    }

    public TextView getHintLeftTv() {
        return tvLeft;
    }

    public EditText getHintRightEditText() {
        return etRight;
    }

    public ImageView getHintRightIv() {
        return ivRight;
    }

    /**
     * Only shows the icon. Nothing in this class hides it again.
     */
    public void setRlRight() {
        ivRight.setVisibility(VISIBLE);
    }





}
