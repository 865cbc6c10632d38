/*
 * Screen for resynchronising a device's clock. It sets the page title, sends back-arrow taps to
 * onBackPressed, and sends reset-button taps to the presenter's resetTime, which runs the device
 * exchange and shows the result.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class TimeSettingActivity extends BaseActivity<TimeSettingPresenter> implements TimeSettingContract.View {


    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Launches TimeSettingActivityCM, the empty subclass, rather than this class, with the device
     * id stored under the EXTRA_DEVICE_ID key.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.time_setting_page_title));
    }

    @OnClick({R.id.back_img, R.id.btn_reset_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            // Only starts the request; the presenter handles the loading indicator and the result
            // toast.
            case R.id.btn_reset_time:
                mPresenter.resetTime();
                break;
            default:
                break;
        }
    }
}
