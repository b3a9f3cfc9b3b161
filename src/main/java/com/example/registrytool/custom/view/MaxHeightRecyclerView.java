/*
 * Limits a RecyclerView's measured height to a size read from its MaxHeightRecyclerView attribute.
 * When no positive limit is set, the normal measurement is kept.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.example.registrytool.R;

/**
 * Description：一个有最大高度的RecyclerView
 */

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;
    /**
     * This constructor skips init, so maxHeight stays 0 and no cap applies.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }



    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MaxHeightRecyclerView);
        // maxHeight is still 0 here, so an absent attribute leaves it at 0. match_parent and
        // wrap_content come back as negative constants and also turn the cap off.
        maxHeight = typedArray.getLayoutDimension(0,maxHeight);
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST still lets the list be shorter than the cap. With a 300px cap, content needing
        // 120px measures 120, while content needing 900px measures 300. The parent's own height
        // spec is dropped whenever the cap applies.
        heightSpec = maxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
