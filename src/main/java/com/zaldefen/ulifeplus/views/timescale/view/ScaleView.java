/*
 * Draws evenly spaced vertical ticks along the bottom edge, taking their count from the static
 * timeScale. A change to that field shows up in every ScaleView on its next draw.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;

/**
 * The ruler of one time-line segment: a long tick at each end and short ticks between. The scale
 * in use is shared by every segment.
 */
public class ScaleView extends View {

    public static TimeScale timeScale = TimeScale.TwoHour;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measured size is used, so a draw before measurement gets zero width and height and puts
        // every tick at x 0.
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        int n = timeScale.getIntervalNum();
        for (int i = 0; i <= n; i++) {
            // Ticks sit at w*i/n: with w 300 and n 6, x runs 0, 50, 100 and on up to 300, so the
            // last tick lies on the right edge.
            float x = w * i / n;
            float len = (i == 0 || i == n) ? h : h / 2;
            // Each line runs from h - len down to h, so ticks grow upward from the bottom edge.
            canvas.drawLine(x, h - len, x, h, mPaint);
        }
    }
}
