/*
 * Loads a local image file into a crop view, shapes the crop frame by the requested crop mode, and
 * on Done writes the crop to the save path and returns that path to the caller. onCreate must look
 * up the views before the mode switch, because the switch configures mCropView directly. Done
 * shows the progress bar, and the crop or save callbacks hide it again and finish the activity
 * with a result. Cancel, a crop error or a save error all end the activity with an empty result
 * intent.
 */
package com.mitenix.android.controller.activities.driverlicense;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * Crop screen. It reads the extras "source_url", "save_url" and "crop_mode". On a saved crop it
 * returns RESULT_OK with "cropped_img_url". On cancel, crop error or save error it returns result code 0,
 * which equals RESULT_CANCELED.
 */
public class ImgCropActivity extends BaseActivity implements View.OnClickListener {
    private CropImageView mCropView;
    private Button btnDone;
    private Button btnCancel;
    private LinearLayout mRootLayout;
    private String sourceImgUrl, saveImgUrl;
    private ProgressBar progressBar;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context mContext;

    /**
     * onCreate does not call these three hooks; views and listeners are wired by getViewReferences
     * and setListenerOnViews instead.
     */
    @Override
    protected void setReference() {

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_crop);
        mContext = this;
        // This must run before the mode switch below, which dereferences mCropView.
        getViewReferences();
        setListenerOnViews();
        Intent intent = getIntent();
        if (intent != null) {
            sourceImgUrl = intent.getStringExtra("source_url");
            saveImgUrl = intent.getStringExtra("save_url");

            CropMode mode = (CropMode) intent.getSerializableExtra("crop_mode");
            // A missing or non-enum "crop_mode" extra falls back to the free-moving frame.
            if (mode == null) {
                mode = CropMode.FREE_MOVE;
            }
            switch (mode) {
                // Because default sits just above FREE_MOVE and has no break, any unmatched value
                // falls through to the free crop setup.
                default:
                case FREE_MOVE:
                    mCropView.setCropMode(CropImageView.CropMode.FREE);
                    mCropView.setInitialFrameScale(0.75f);
                    break;
                case SQUARE:
                    mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                    mCropView.setInitialFrameScale(0.5f);
                    break;
                case FIT_IMAGE:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    mCropView.setInitialFrameScale(0.75f);
                    break;
                case DL_CROPPING:
                    mCropView.setCropMode(CropImageView.CropMode.CUSTOM);
                    // The custom ratio is 131 wide to 83 high, and the frame starts at full scale.
                    mCropView.setCustomRatio(131, 83);
                    mCropView.setInitialFrameScale(1.0f);
                    // The view width is only known after layout
                    mCropView.post(new Runnable() {
                        // Example: with a width of 1080 px and a density of 3.0, integer division
                        // gives 1080 / 3 = 360, and then 360 / 3.0 gives a minimum frame of 120
                        // dp.
                        @Override
                        public void run() {
                            // This is a third of the measured width, converted from pixels to dp.
                            mCropView.setMinFrameSizeInDp((int) (mCropView.getWidth() / 3 / getResources().getDisplayMetrics().density));
                        }
                    });
                    break;
            }
        }

        // EXIF orientation is applied, and RGB_565 decodes at 2 bytes per pixel instead of 4. The
        // view is cleared before loading, and the image is scaled to the target size.
        options = new DisplayImageOptions.Builder().considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // When either path is missing, nothing is loaded and the crop view stays empty.
        if (sourceImgUrl != null && saveImgUrl != null) {
            imageLoader.displayImage("file://" + sourceImgUrl, mCropView, options);
        }
    }

    public void getViewReferences() {
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        btnDone = (Button) findViewById(R.id.buttonDone);
        btnCancel = (Button) findViewById(R.id.buttonCancel);
        mRootLayout = (LinearLayout) findViewById(R.id.layout_root);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void setListenerOnViews() {
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDone:
                // With no save path, Done is ignored and the screen stays open.
                if (saveImgUrl != null) {
                    showProgress();
                    // The progress bar stays visible until mSaveCallback runs or mCropCallback
                    // reports an error; a successful crop gets its result from the save step.
                    mCropView.startCrop(Uri.fromFile(new File(saveImgUrl)), mCropCallback, mSaveCallback);
                }
                break;
            case R.id.buttonCancel:
                dismissProgress();
                Intent intent = new Intent();
                // A result code of 0 with an empty intent tells the caller that nothing was
                // cropped.
                setResult(0, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The caller passes one of these as a Serializable under "crop_mode", and onCreate maps each
     * one onto a CropImageView mode.
     */
    public enum CropMode {
        SQUARE, FIT_IMAGE, FREE_MOVE, DL_CROPPING
    }

    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
        }

        @Override
        public void onError() {
            dismissProgress();
        }
    };

    private final CropCallback mCropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {

        }

        // A failed crop ends the screen the same way as Cancel, so the caller cannot tell the two
        // apart.
        @Override
        public void onError() {
            ImgCropActivity.this.dismissProgress();
            ImgCropActivity.this.setResult(0, new Intent());
            ImgCropActivity.this.finish();
        }
    };

    private final SaveCallback mSaveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            dismissProgress();
            Intent intent = new Intent();
            // The extra holds the save path that was passed in, not the outputUri that the library
            // reports.
            intent.putExtra("cropped_img_url", saveImgUrl);
            ImgCropActivity.this.setResult(RESULT_OK, intent);
            ImgCropActivity.this.finish();
        }

        @Override
        public void onError() {
            ImgCropActivity.this.dismissProgress();
            Intent intent = new Intent();
            ImgCropActivity.this.setResult(0, intent);
            ImgCropActivity.this.finish();
        }
    };

    /**
     * findViewById returns null when the layout lacks the id, so both progress helpers check for
     * null first.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
