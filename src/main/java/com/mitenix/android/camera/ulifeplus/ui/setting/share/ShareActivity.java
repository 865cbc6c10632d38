/*
 * Shows a QR code for sharing a device. The static launcher passes the device ID in an extra. The
 * extras hook reads that ID and asks the presenter for a code at a width taken from a dimension
 * resource, and the presenter answers through loadImage. The back button only closes the screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class ShareActivity extends BaseActivity<SharePresenter> implements ShareContract.View{

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;

    /**
     * Starts ShareActivityCM rather than this class, so the subclass's notice text is what users
     * see.
     */
    public static void startActivity(Activity context, String deviceID) {
        Intent intent = new Intent(context, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        String deviceID = getIntent().getStringExtra("EXTRA_DEVICE_ID");

        // Needs mPresenter to be set already; this pixel width is the base that the presenter
        // scales up.
        int mWidth = getResources().getDimensionPixelOffset(R.dimen.w_416px);
        mPresenter.createQRcode(deviceID, mWidth);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.share_page_title));
    }

    @Override
    public void loadImage(boolean bool, Bitmap bitmap) {
        // Called before the success check, so it runs even when no bitmap arrived; on failure the
        // image view keeps what it showed before.
        Utils.setLight(this,255);
        if(bool){
            mIvQrcode.setImageBitmap(bitmap);
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
