/*
 * Encodes mText as a QR code off the main thread and hands the result back through the callback.
 * The constructor fixes the text, size and listener, and execute() starts the task. doInBackground
 * builds the bitmap, then onPostExecute runs on the main thread and reports it. A caller should
 * therefore read the bitmap only inside onQRBitmapCreated.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of a text in the background and hands the picture to the callback on the main
 * thread (created is false, with a null picture, when it could not be made).
 */
public class QRBitmapCreater extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Receives the bitmap and whether it exists; created is simply bitmap != null.
     */
    public interface QRBitmapCallback {
        void onQRBitmapCreated(Bitmap bitmap, boolean created);
    }

    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final QRBitmapCallback mCallback;

    public QRBitmapCreater(String text, int width, int height, QRBitmapCallback callback) {
        mText = text;
        mWidth = width;
        mHeight = height;
        mCallback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // MARGIN 1 keeps a quiet zone one module wide, and the writer scales the code to fill
            // mWidth by mHeight. Any exception thrown here, such as for empty text, ends in the
            // catch below.
            BitMatrix matrix = new QRCodeWriter().encode(mText, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
            int[] pixels = new int[mWidth * mHeight];
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    // The index is row-major: in a 200-wide picture, pixel (3, 2) lands at 2*200+3
                    // = 403. Set modules are black and the rest white.
                    pixels[y * mWidth + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // onPostExecute turns this null result into created == false.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (mCallback != null) {
            mCallback.onQRBitmapCreated(bitmap, bitmap != null);
        }
    }

    /**
     * Starts drawing.
     */
    public void execute() {
        // Like any AsyncTask start, this must be called on the main thread and only once per
        // instance.
        super.execute();
    }
}
