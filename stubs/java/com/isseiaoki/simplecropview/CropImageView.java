/*
 * Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView 1.1.x, not served): an
 * ImageView holding the picture to crop. No frame is dragged here: startCrop cuts the centred frame
 * the crop mode and initial frame scale give, hands the bitmap to the CropCallback, writes it as a
 * JPEG to the save Uri and reports that Uri to the SaveCallback, on the main thread.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    private CropMode cropMode = CropMode.SQUARE;
    private float initialFrameScale = 1f;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private int minFrameSizeDp = 50;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = Math.max(0.01f, Math.min(1f, scale));
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        cropMode = CropMode.CUSTOM;
    }

    public void setMinFrameSizeInDp(int minDp) {
        minFrameSizeDp = minDp;
    }

    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        // All of the cutting and the JPEG write run inside this posted Runnable on the UI thread,
        // where the library does that work on a background thread.
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap source = sourceBitmap();
                if (source == null) {
                    if (cropCallback != null) cropCallback.onError();
                    if (saveCallback != null) saveCallback.onError();
                    return;
                }
                Bitmap cropped = cropFrame(source);
                if (cropCallback != null) cropCallback.onSuccess(cropped);
                try {
                    OutputStream os = getContext().getContentResolver().openOutputStream(saveUri);
                    try {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } finally {
                        os.close();
                    }
                    if (saveCallback != null) saveCallback.onSuccess(saveUri);
                } catch (Exception e) {
                    if (saveCallback != null) saveCallback.onError();
                }
            }
        });
    }

    private Bitmap sourceBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap cropFrame(Bitmap source) {
        int ratioX;
        int ratioY;
        switch (cropMode) {
            // CIRCLE gives the same square cut as SQUARE here, while the library's CIRCLE mode
            // returns a round bitmap with transparent corners.
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: ratioX = 1; ratioY = 1; break;
            case RATIO_4_3: ratioX = 4; ratioY = 3; break;
            case RATIO_3_4: ratioX = 3; ratioY = 4; break;
            case RATIO_16_9: ratioX = 16; ratioY = 9; break;
            case RATIO_9_16: ratioX = 9; ratioY = 16; break;
            case CUSTOM: ratioX = customRatioX; ratioY = customRatioY; break;
            default: ratioX = source.getWidth(); ratioY = source.getHeight(); break;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) width * ratioY > (long) height * ratioX) {
            width = (int) ((long) height * ratioX / ratioY);
        } else {
            height = (int) ((long) width * ratioY / ratioX);
        }
        int minPx = Math.round(minFrameSizeDp * getResources().getDisplayMetrics().density);
        width = Math.min(source.getWidth(), Math.max(Math.round(width * initialFrameScale), Math.min(minPx, width)));
        height = Math.min(source.getHeight(), Math.max(Math.round(height * initialFrameScale), Math.min(minPx, height)));
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(width, 1), Math.max(height, 1));
    }
}
