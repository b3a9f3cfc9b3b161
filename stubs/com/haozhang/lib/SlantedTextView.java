// Stand-in for SlantedTextView (com.haozhang.lib), which no registry serves: a View that draws
// its text in white on a blue band running slantwise across its top-right corner.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(0xFF319BD5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float side = Math.min(w, getHeight());
        // The band's width measured along the top and right edges.
        float d = side / 2.5f;
        band.reset();
        band.moveTo(w - side, 0);
        band.lineTo(w - side + d, 0);
        band.lineTo(w, side - d);
        band.lineTo(w, side);
        band.close();
        canvas.drawPath(band, bandPaint);
        // The text sits on the band's centre line, turned 45 degrees with it.
        float cx = (w - side + d / 2 + w) / 2;
        float cy = (side - d / 2) / 2;
        canvas.save();
        canvas.rotate(45, cx, cy);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }
}
