/*
 * Draws a fixed gray ruler-like mark: a horizontal line across the vertical middle, plus three
 * short vertical ticks at the left edge, the center and the right edge. Each tick runs from a
 * quarter of the height down to the middle. Sizes come from the last measure specs.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitenix.android.R;

import ulife.zaldefen.com.loglib.dbg;

public class LineView extends View {
    private int lineWidth = 4;
    private Paint paint;
    private int width, height;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._bbbbbb));
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured size, so a height of 40 gives ticks from
        // y=10 to y=20.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        dbg.D("View", "widht=" + width + ";height=" + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An x offset of lineWidth/2 = 2 keeps the 4 px stroke inside the left edge; the right
        // tick is mirrored the same way.
        canvas.drawLine(lineWidth / 2, height / 4, lineWidth / 2, height / 2, paint);
        canvas.drawLine(width / 2, height / 4, width / 2, height / 2, paint);
        canvas.drawLine(width - lineWidth / 2, height / 4, width - lineWidth / 2, height / 2, paint);
        canvas.drawLine(0, height / 2, width, height / 2, paint);
    }
}
