/*
 * Shows the details of one push alarm message: its type, time, source device and a snapshot image.
 * The activity only renders and takes clicks, and the presenter parses the message, checks the
 * device and picks the next page. The window flags let the screen appear over the lock screen. The
 * message is read from the intent both on first launch and when a new intent reaches a running
 * instance. The presenter's alert resources are released on both finish and destroy.
 */
package com.mitenix.android.camera.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter> implements NotificationDetailContract.View {

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;
    @BindView(R.id.tv_msgTime)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msgFrom)
    TextView mTvMsgFrom;
    @BindView(R.id.tv_humiture_value)
    TextView mTvHumitureValue;
    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;
    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;

    /**
     * Starts the CM subclass rather than this class, passing the message under EXTRA_PUSH_MSG. No
     * show type is set, so the receiver falls back to the default of 10.
     */
    public static void startActivity(Activity activity, PushMessage message) {
        Intent intent = new Intent(activity, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // These flags are added before super.onCreate. They let the window show over the lock
        // screen and dismiss a non-secure keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        final PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        // A missing show type defaults to 10. The presenter rings only for type 11 with alarm type
        // 22, so the default never starts the alert.
        int type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        // A null message is allowed. The presenter then skips the text and image and only stops
        // any running alert.
        mPresenter.analyticData(type, pushMessage);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same handling as getIntentExtras, for an intent delivered to an instance that is already
        // running.
        final PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        int type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        mPresenter.analyticData(type, pushMessage);
    }

    @OnClick({ R.id.iBtn_exit, R.id.iBtn_camera })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                finish();
                break;
            case R.id.iBtn_camera:
                // hasCustomization is false here, so the presenter opens its built-in play pages
                // instead of gotoCustomizationPage.
                mPresenter.jumpToOtherPage(hasCustomization());
                break;
        }
    }

    @Override
    public boolean hasCustomization() {
        return false;
    }

    /**
     * Reached only when hasCustomization returns true, which this class never does.
     */
    @Override
    public void gotoCustomizationPage(Device device) {

    }

    @Override
    public void finish() {
        // release nulls each resource after freeing it. Calling it here and again in onDestroy
        // therefore skips whatever is already cleared.
        if(mPresenter != null){
            mPresenter.release();
        }
        super.finish();
    }

    @Override
    public void setDataToView(String msgType, String msgTime, String msgFrom) {
        mTvMsgType.setText(msgType);
        mTvMsgTime.setText(msgTime);
        mTvMsgFrom.setText(msgFrom);
    }

    @Override
    public void setImage(Uri uri, boolean isLocalImg) {
        if (isLocalImg) {
            // Local snapshots are shifted up by the w_40px dimension; remote images keep their
            // position.
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
        }
        // Loading stays visible until one of the two listener callbacks below dismisses it.
        showLoaing();
        // Loaded at the full screen width by the w_480px height, skipping the memory cache and
        // keeping only the resized result on disk. The loading indicator is dismissed in
        // onResourceReady and in onException. Returning false lets Glide carry on with its normal handling.
        Glide.with(this).
                load(uri)
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                        dismissLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        dismissLoading();
                        return false;
                    }
                })
                .crossFade()
                .override(Utils.getRealSize(this).x, this.getResources().getDimensionPixelSize(R.dimen.w_480px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mIvPicture);
    }

    @Override
    public void setImageUrl(String url) {
        // The activity ties this load to its lifecycle. The current
        // drawable stays as placeholder during the 300 ms cross-fade.
        Glide.with(this)
                .load(url)
                .placeholder(mIvPicture.getDrawable())
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvPicture);
    }

    @Override
    public void setHumitureValue(double humitureValue, int alarmType) {

    }
}
