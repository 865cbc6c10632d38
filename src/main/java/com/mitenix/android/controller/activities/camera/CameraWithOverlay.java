/*
 * Builds its layout in code: a SurfaceView for the preview, a LicenseFrameView over it and a
 * capture button at the bottom centre. onResume opens the camera and onPause releases it, while
 * the surface callbacks start and stop the preview on whatever camera is open. A click disables
 * the button and asks for a JPEG, which savePicture writes to the "image_url" path before the
 * screen finishes with its result.
 */
package com.mitenix.android.controller.activities.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.mitenix.android.controller.activities.baseactivity.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the photo of a driver's licence: the camera preview with a frame of the licence's shape
 * (131:83) drawn over it, and a button that takes the picture. The JPEG is written to the path
 * given as "image_url" and the screen answers RESULT_OK; without a camera, or if the picture can't
 * be saved, it answers RESULT_CANCELED.
 */
public class CameraWithOverlay extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CameraWithOverlay.class.getSimpleName();
    /**
     * Width to height of the frame, 131 to 83, about 1.578.
     */
    private static final float LICENSE_RATIO = 131f / 83f;

    private String imageUrl;
    private Camera camera;
    private SurfaceView preview;
    private Button btnCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; if the extra is missing this stays null, and savePicture then answers
        // RESULT_CANCELED without writing.
        imageUrl = getIntent().getStringExtra("image_url");
        // setReference must run first, because initObjects and onListener use the preview and the
        // button it creates.
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview);
        root.addView(new LicenseFrameView(this));
        btnCapture = new Button(this);
        btnCapture.setText("Take picture");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.addView(btnCapture, params);
        setContentView(root);
    }

    @Override
    protected void initObjects() {
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onListener() {
        btnCapture.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when the camera can't be had and returns null when there is no
            // back-facing camera; both cases end the screen.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "No camera: " + e);
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera while the screen is away; onResume opens it again on
        // return.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is pointed at the same holder again after each size or format change.
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        // The surface may appear while no camera is open, and then nothing starts.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "Preview failed: " + e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCapture && camera != null) {
            // The button stays disabled, so a second tap can't start another takePicture while one
            // is pending; the screen finishes after the picture either way.
            btnCapture.setEnabled(false);
            // Only the third callback is given, the one that receives the JPEG data.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    savePicture(data);
                }
            });
        }
    }

    private void savePicture(byte[] data) {
        if (imageUrl == null || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // Overwrites any file at the path; the stream is closed even when write throws.
            FileOutputStream out = new FileOutputStream(imageUrl);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            setResult(RESULT_OK);
        } catch (IOException e) {
            Log.e(TAG, "Picture not saved: " + e);
            setResult(RESULT_CANCELED);
        }
        // Finishes on success and on failure alike, with the result set above.
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Darkens the preview around a centred frame of the licence's shape.
     */
    private static class LicenseFrameView extends View {
        private final Paint shade = new Paint();
        private final Paint border = new Paint();

        LicenseFrameView(Context context) {
            super(context);
            shade.setColor(Color.argb(0x88, 0, 0, 0));
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(4f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The frame takes 90% of the width unless that makes it too tall: in a 1000×600 view a
            // width of 900 gives a height of 570, which is over 540, so the height becomes 540 and
            // the width about 852.
            float width = getWidth() * 0.9f;
            float height = width / LICENSE_RATIO;
            if (height > getHeight() * 0.9f) {
                height = getHeight() * 0.9f;
                width = height * LICENSE_RATIO;
            }
            RectF frame = new RectF((getWidth() - width) / 2, (getHeight() - height) / 2,
                    (getWidth() + width) / 2, (getHeight() + height) / 2);
            // Four bands above, below, left and right of the frame shade everything except the
            // frame itself.
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, border);
        }
    }
}
