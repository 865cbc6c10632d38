/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper, not served).
 * Shows the picture with a Crop and a Cancel button. Crop cuts the largest centred window of the
 * asked aspect ratio (inside the padding ratio), never smaller than the minimum size, writes it as a
 * JPEG in the cache folder and answers RESULT_OK with its Uri; a picture that can't be read answers
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    static final String EXTRA_PADDING = "CROP_IMAGE_EXTRA_PADDING";

    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The picture is shown as it is, with no crop window to drag or resize, unlike the
        // library's activity, where the user picks the area before cropping.
        ImageView preview = new ImageView(this);
        preview.setImageURI(source);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(crop);
        root.addView(cancel);
        setContentView(root);
    }

    private void crop() {
        int[] options = getIntent().getIntArrayExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        float padding = getIntent().getFloatExtra(EXTRA_PADDING, 0.1f);
        try {
            Bitmap bitmap;
            // The picture is decoded at full size, with no downsampling or EXIF rotation, both of
            // which the library applies to large or rotated photos.
            InputStream in = getContentResolver().openInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("Not a picture: " + source);
            }
            int width = Math.round(bitmap.getWidth() * (1 - 2 * padding));
            int height = Math.round(bitmap.getHeight() * (1 - 2 * padding));
            if (options != null && options[4] == 1 && options[0] > 0 && options[1] > 0) {
                if (width * options[1] > height * options[0]) {
                    width = height * options[0] / options[1];
                } else {
                    height = width * options[1] / options[0];
                }
            }
            if (options != null) {
                width = Math.min(bitmap.getWidth(), Math.max(width, options[2]));
                height = Math.min(bitmap.getHeight(), Math.max(height, options[3]));
            }
            width = Math.max(width, 1);
            height = Math.max(height, 1);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(Uri.fromFile(out), null)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(
                    CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e)));
        }
        finish();
    }
}
