/*
 * Scans a QR code through a camera fragment or from a gallery image, and hands the text back to
 * the caller as "EXTRA_CODE" with RESULT_OK. initEventAndData puts a CaptureFragment into the
 * container and gives it analyzeCallback; isInAlbum, set when the picker opens, makes that
 * callback ignore live results while an image is being chosen or analysed. A picked image is
 * turned into a file path and analysed by CodeUtils with its own callback, which finishes the
 * activity on success or failure. A cancelled pick or an exception clears the flag and dismisses
 * the loading indicator, leaving live scanning active.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.ImageUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ZXingCaptureActivity extends BaseActivity {

    /**
     * Created and attached in initEventAndData; analyzeCallback uses it to stop further analysis.
     */
    private CaptureFragment captureFragment;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    private final String IMAGE_TYPE = "image/*";
    /**
     * Shared by the picker launch in onClick and the check in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 112;
    /**
     * Package-private so the anonymous callback can read it; true while the picker is open or its
     * image is being analysed.
     */
    boolean isInAlbum = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxingcapture;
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
        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // Sets the fragment's camera layout before the fragment is attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // The scanner fragment replaces whatever is in fl_my_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        initView();
    }

    private void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理相册选图结果
        if (requestCode == REQUEST_IMAGE) {
            // A null intent means the pick was cancelled or returned nothing; the else branch
            // handles it.
            if (null != data) {
                Uri uri = data.getData();
                try {
                    // The content URI is first resolved to a file path, since analyzeBitmap takes
                    // a path; a failure in either step lands in the catch block.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            // This callback skips the isInAlbum check because it serves the album
                            // path itself.
                            dismissLoading();
                            Intent resultIntent = getIntent();
                            resultIntent.putExtra("EXTRA_CODE", result);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            dismissLoading();
                            showToast(getString(R.string.scan_failed));
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // On an exception the activity stays open and the flag is cleared, so live
                    // results are accepted again.
                    e.printStackTrace();
                    dismissLoading();
                    isInAlbum = false;
                    showToast(getString(R.string.scan_failed));
                }
            } else {
                // 取消选图时关闭加载框
                dismissLoading();
                isInAlbum = false;
            }

        }
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            //解析成功
            // The callback is removed once a result is accepted, so only that result is handled. A
            // result arriving while the album is open is dropped.
            if (!isInAlbum) {
                captureFragment.setAnalyzeCallback(null); //停止捕捉图像
                Intent resultIntent = getIntent();
                resultIntent.putExtra("EXTRA_CODE", result);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            //解析失败
            if (!isInAlbum) {
                // Also detaches the callback, so a single failure ends analysis before the
                // activity closes.
                captureFragment.setAnalyzeCallback(null); //停止捕捉图像
                showToast(getString(R.string.scan_failed));
                finish();
            }
        }
    };

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                // Set before the picker starts so a live result arriving in the meantime is
                // ignored.
                isInAlbum = true;
                // Dismissed later by the album callbacks, the catch block or the cancelled-pick
                // branch.
                showLoaing();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            default:
                break;
        }
    }
}
