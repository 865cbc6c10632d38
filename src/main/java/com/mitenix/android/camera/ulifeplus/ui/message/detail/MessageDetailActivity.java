/*
 * Shows the image attached to one push message in a zoomable view and lets the user save it to
 * local storage. startActivity puts the PushMessage into the intent under the key
 * "EXTRA_PUSH_MSG", and getIntentExtras passes that same key back to the presenter to read it. The
 * presenter must have read the message before initEventAndData asks it to load the image, because
 * loadImage reads the stored message.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.views.ZoomImageView;
import com.github.florent37.viewanimator.ViewAnimator;

public class MessageDetailActivity extends BaseActivity<MessageDetailPresenter>
        implements MessageDetailContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.zoom_iv)
    ZoomImageView mZoomIv;
    @BindView(R.id.btn_save)
    ImageButton mBtnSave;
    public static void startActivity(Activity startAct, PushMessage pushMessage) {
        // Launches the CM subclass rather than this class; the extra key here must match the one
        // read in getIntentExtras.
        Intent intent = new Intent(startAct, MessageDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        startAct.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPresenter.detailMessage(intent,"EXTRA_PUSH_MSG");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_detail_title);
        mPresenter.loadImage(mZoomIv);
    }

    @OnClick({R.id.back_img, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_save:
                // The button slides from its current Y to the zoom view's bottom edge over 1000
                // ms, while saving starts at once; the presenter decides from the drawable's type
                // whether it can save.
                ViewAnimator.animate(mBtnSave)
                        .translationY(mBtnSave.getY(),mZoomIv.getBottom()).duration(1000).start();
                mPresenter.saveImage(mZoomIv.getDrawable());
                break;
        }
    }
}
