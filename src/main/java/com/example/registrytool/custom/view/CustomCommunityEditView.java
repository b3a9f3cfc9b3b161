/*
 * Builds a labelled input row: it inflates a layout with a left label, a right edit field and a
 * right icon, then applies two string attributes from the MenuItemLayout styleable to the label
 * text and the field's hint. All three constructors lead into init, so the child references are
 * set before any public method can run. Callers read input through getRightEditText, which returns
 * the field text unchanged, or they can reach the child views through the getters.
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

public class CustomCommunityEditView extends FrameLayout {
    private Context mContext;
    private TextView tvLeft;
    private EditText etRight;
    private ImageView ivRight;
    private String hintLeftText;
    private String hintRighEdit;

    public CustomCommunityEditView(Context context) {
        this(context, null);
    }

    public CustomCommunityEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCommunityEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Passing this with attachToRoot true adds the inflated children to this FrameLayout. The
        // returned view is this layout, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_edit_community_layout, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        etRight = view.findViewById(R.id.et_right);
        ivRight = view.findViewById(R.id.iv_right);
        // getString returns null for an index whose attribute is absent. The setters ignore null,
        // so the layout's own label and hint stay in place. The array is recycled only after both
        // reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(typedArray.getString(6));
        setHintRightEditText(typedArray.getString(8));
        typedArray.recycle();




    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The text is cached in hintLeftText and pushed to the label. A null argument leaves both
     * unchanged.
     */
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
     * Returns the text exactly as typed, line breaks included. An empty field gives "".
     */
    public String getRightEditText() {
        String value = "";
        value += etRight.getText().toString();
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
     * This only makes the icon visible. No method in this class sets it back to hidden.
     */
    public void setRlRight() {
        ivRight.setVisibility(VISIBLE);
    }





}
