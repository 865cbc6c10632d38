/*
 * Draws a temperature icon with the temperature text to its right. The icon switches between an
 * alarm bitmap and a normal bitmap. Both the size and the text scale come from the normal bitmap's
 * dimensions, with 20 px of extra height above the icon. updateTemp swaps the icon state and the
 * text, then posts a redraw.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mitenix.android.R;

public class TempView extends View{
    private boolean isAlarm;
    private Bitmap bitmapAlerm;
    private Bitmap bitmapNor;
    private Context context;
    private int width;
    private int heigh;
    private int txtLength;
    private Paint txtPaint;
    /**
     * Default text, so the first measure pass has a width to account for before any update.
     */
    private String temp = "00℃";
    public TempView(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        init(ct);
    }
    public TempView(Context ct) {
        super(ct);
        init(ct);
    }

    private void init(Context ct) {
        context = ct;
        bitmapAlerm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_temp_alarm);
        bitmapNor = BitmapFactory.decodeResource(getResources(), R.drawable.ic_temp_nor);
        // Only the normal bitmap's size is used, for both states and for the text size.
        width = bitmapNor.getWidth();
        heigh = bitmapNor.getHeight();
        txtPaint = new Paint();
        txtPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        txtPaint.setStyle(Paint.Style.STROKE);
        txtPaint.setColor(Color.WHITE);
        // Text size is half the bitmap width, scaled by 1.8 when the boolean resource is_voxx is
        // true. For a 40 px bitmap this gives 20 or 36.
        if (context.getResources().getBoolean(R.bool.is_voxx)) {
            txtPaint.setTextSize(width / 2 * 1.8f);
        } else {
            txtPaint.setTextSize(width / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For empty text, txtLength keeps its previous value instead of dropping to zero.
        if (!TextUtils.isEmpty(temp)) {
            txtLength = (int) txtPaint.measureText(temp, 0, temp.length());
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width + txtLength, MeasureSpec.EXACTLY);
        int heighSpec = MeasureSpec.makeMeasureSpec(heigh + 20, MeasureSpec.EXACTLY);
        super.setMeasuredDimension(widthSpec, heighSpec);
    }
    /**
     * Only schedules a redraw. The width is recomputed only when another measure pass happens.
     */
    public void updateTemp(String data,boolean isAl){
        isAlarm = isAl;
        temp = data;
        postInvalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon is drawn 20 px down, which matches the extra 20 px of measured height.
        canvas.drawBitmap(isAlarm?bitmapAlerm:bitmapNor, 0, 20, null);
        if(!TextUtils.isEmpty(temp)){
            float txtHeigh = Math.abs(txtPaint.ascent() - txtPaint.descent());
            // The baseline sits one text height down, and x starts 2 px inside the icon's right
            // edge.
            canvas.drawText(temp, width - 2, txtHeigh, txtPaint);
        }
    }
}
