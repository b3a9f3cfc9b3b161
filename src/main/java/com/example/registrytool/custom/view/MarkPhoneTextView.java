package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Icon above a caption, plus an unread badge that is hidden when there is nothing to show.
 */
public class MarkPhoneTextView extends FrameLayout {
    private Context mContext;
    private ImageView imageView;
    private TextView tv_down;
    private TextView tvUnreadn;
    private String hintDownText;
    private int imgA;


    public MarkPhoneTextView(Context context) {
        this(context, null);
    }

    public MarkPhoneTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkPhoneTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mark_phone_layout, this, true);
        imageView = view.findViewById(R.id.iv_up);
        tv_down = view.findViewById(R.id.tv_down);
        tvUnreadn = view.findViewById(R.id.tv_unread);
        // Index 10 is the icon, 2 the caption and 12 the caption's top padding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // 0 when no drawable is set, so setImageView skips it
        setImageView(typedArray.getResourceId(10, 0));
        downText(typedArray.getString(2));
        // A missing dimension gives 0, which is applied as zero top padding.
        RelativeTopText(typedArray.getDimension(12, 0));
        typedArray.recycle();


    }

    /**
     * Zero means no resource and leaves the current image in place.
     */
    public void setImageView(int imgA) {
        if (imgA != 0) {
            this.imgA = imgA;
            imageView.setImageDrawable(getResources().getDrawable(this.imgA));
        }

    }

    /**
     * Used at inflation: unlike setDownText it accepts an empty string.
     */
    private void downText(String text) {
        if (text != null) {
            hintDownText = text;
            tv_down.setText(hintDownText);
        }

    }

    /**
     * Empty or null text keeps the previous caption.
     */
    public void setDownText(String text) {
        if (!TextUtils.isEmpty(text)) {
            hintDownText = text;
            tv_down.setText(hintDownText);
        }

    }

    /**
     * Only exactly 9 is replaced by 20 px; every other value is truncated to whole pixels, so 12.7
     * gives 12.
     */
    public void RelativeTopText(float topDistance) {
        if (topDistance != 9) {
            tv_down.setPaddingRelative(0, (int) topDistance, 0, 0);
        } else {
            tv_down.setPaddingRelative(0, 20, 0, 0);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public TextView getText() {
        return tv_down;
    }

    /**
     * One character gets 11sp and longer text 8sp, so "5" shows larger than "12".
     */
    public void setTextUnread(String text) {
        if (TextUtils.isEmpty(text)) {
            tvUnreadn.setVisibility(GONE);
        } else {
            if (text.length() == 1) {
                tvUnreadn.setTextSize(11);
            } else {
                tvUnreadn.setTextSize(8);
            }
            tvUnreadn.setText(text);
            tvUnreadn.setVisibility(VISIBLE);
        }

    }


}
