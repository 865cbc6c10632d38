/*
 * Scans a QR code either live through the camera view or from an image picked in the gallery, and
 * returns the decoded text to the caller as the "EXTRA_CODE" extra with RESULT_OK. The isDecording
 * flag ties the two paths together: it is set when the picker opens, keeps onResume from
 * restarting the camera, and makes the live-scan callbacks ignore results while an image decode is
 * pending. A picked image is loaded by Glide, decoded on an AsyncTask and routed to
 * onDecodeQRCodeSuccess or onDecodeQRCodeFailure, both of which finish the activity. Camera
 * scanning starts in onResume and stops in onStop.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class CaptureActivity extends BaseActivity<CapturePresenter> implements CaptureContract.View, QRCodeView.Delegate {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.zbarview)
    QRCodeView mQRCodeView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * True from the moment the gallery picker is launched until the picker is cancelled or the
     * image decode ends; while true, the camera is not restarted and live-scan results are
     * skipped.
     */
    private boolean isDecording;
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to pick out
     * the gallery result.
     */
    private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void getIntentExtras(Intent sIntent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.setLight(this, 255);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);
        // Makes the scan view report to onScanQRCodeSuccess and onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the picker also runs onResume; the flag keeps the camera off so a live
        // result cannot compete with the picked image's result.
        if (!isDecording) {
            if (mQRCodeView != null) {
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect();
            }
        }
    }

    @Override
    protected void onStop() {
        if (mQRCodeView != null) {
            mQRCodeView.stopCamera();
            mQRCodeView.stopSpotAndHiddenRect();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                // Set before the picker starts because onResume runs again on return and must not
                // restart the camera.
                isDecording = true;
                Intent intent;
                if (Build.VERSION.SDK_INT < 19) {
                    // Android 4.4以下使用GET_CONTENT
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                } else {
                    // 4.4以上的 使用OPEN_DOCUMENT
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                }
                // 设置打开文件的类型
                intent.setType(IMAGE_TYPE);
                startActivityForResult(intent, IMAGE_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without the bound scan view there is nothing to resume, so the result is ignored.
        if (null == mQRCodeView) {
            return;
        }
        // onActivityResult runs just before onResume, so clearing the flag here on a cancelled
        // pick lets onResume restart live scanning.
        if (resultCode != RESULT_OK) {
            isDecording = false;
            return;
        }
        // The loading indicator stays up until one of the two decode outcome methods dismisses it.
        showLoaing();
        // 处理返回码是IMAGE_CODE时的逻辑和流程
        if (requestCode == IMAGE_CODE) {
            Uri uri = data.getData();
            dbg.E("CaptureActivity", "path=" + uri);
            // 直接设定宽和高 720*1280
            Glide.with(this).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(720, 1280) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A load failure is reported the same way as an image without a readable code.
                    onDecodeQRCodeFailure();
                }
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    dbg.E("CaptureActivity", "resource.getHeight()=" + resource.getHeight());
                    dbg.E("CaptureActivity", "resource.getWidth()=" + resource.getWidth());

                    //异步解码二维码图片
                    new AsyncTask<Bitmap, Void, String>() {
                        @Override
                        protected String doInBackground(Bitmap... params) {
                            return QRCodeDecoder.syncDecodeQRCode(params[0]);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            dbg.E("CaptureActivity", "qr_code::" + result);
                            // A null or empty result means no code was found in the image.
                            if (TextUtils.isEmpty(result)) {
                                onDecodeQRCodeFailure();
                            } else {
                                onDecodeQRCodeSuccess(result);
                            }
                        }
                    }.execute(resource);
                }
            });
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        dbg.E("qrcode", "onScanQRCodeSuccess,result=" + result);
        // Live results that arrive while a picked image is being decoded are dropped, so the image
        // alone decides the outcome.
        if (!isDecording) {
            dismissLoading();
            vibrate();
            // The launching intent is reused as the result, so the caller gets back its own extras
            // plus the decoded code.
            Intent intent = getIntent();
            intent.putExtra("EXTRA_CODE", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        dbg.E("qrcode", "onScanQRCodeOpenCameraError");
        // Same guard as for success: a camera error during an image decode must not close the
        // screen early.
        if (!isDecording) {
            dismissLoading();
            showToast(getString(R.string.scan_failed));
            finish();
        }
    }

    /**
     * End point of the image path; returns the code the same way as a live scan.
     */
    public void onDecodeQRCodeSuccess(String result) {
        dismissLoading();
        dbg.E("qrcode", "onDecodeQRCodeSuccess,result=" + result);
        vibrate();

        Intent intentt = getIntent();
        intentt.putExtra("EXTRA_CODE", result);
        setResult(RESULT_OK, intentt);
        finish();
        isDecording = false;
    }

    /**
     * Reached both when Glide cannot load the image and when decoding finds nothing; it always
     * finishes after the toast.
     */
    public void onDecodeQRCodeFailure() {
        dismissLoading();
        dbg.E("qrcode", "onDecodeQRCodeFailure");
        showToast(getString(R.string.add_dev_qr_error));
        finish();
        isDecording = false;
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 200 ms vibration as feedback for a successful scan.
        vibrator.vibrate(200);
    }
}
