/*
 * Screen for a camera's night-mode settings, with a manual night switch and an automatic mode
 * switch that the presenter fills from the device on start. Each toggle flips the other switch to
 * the opposite state and sends both states to the presenter. The presenter writes them to the
 * device and rolls the switches back if the write fails. The right-hand text is hidden at start
 * and shown whenever a switch changes.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class SettingNightActivity extends BaseActivity<SettingNightPresenter> implements SettingNightContract.View, SettingItemView.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.siv_night_switch)
    SettingItemView mSivNightSwitch;
    @BindView(R.id.siv_night_auto)
    SettingItemView mSivNightAuto;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Builds the launch intent for SettingNightActivityCM, not for this class, and puts the device
     * id under the extra key EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_night);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mSivNightAuto.setOnCheckedChangeListener(this);
        mSivNightSwitch.setOnCheckedChangeListener(this);
        // The reply arrives later, through showNightSettingSwitchView and
        // showNightSettingAutoView.
        mPresenter.requestNightSettingInfo();
    }

    @Override
    public void showNightSettingSwitchView(boolean isSwitchOn) {
        mSivNightSwitch.setChecked(isSwitchOn);
    }

    @Override
    public void showNightSettingAutoView(boolean isAutoOn) {
        mSivNightAuto.setChecked(isAutoOn);
    }

    @Override
    public void showSaveSettingView(boolean saveSucc) {
        // Passing false shows the right text and passing true hides it.
        mRightText.setVisibility(saveSucc ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(SettingItemView v, boolean isChecked) {
        // Both switch states are read after the other switch has been updated.
        mRightText.setVisibility(View.VISIBLE);
        // Night switch and auto mode are mutually exclusive
        switch (v.getId()) {
            case R.id.siv_night_switch:
                // Example: turning the night switch on unchecks auto and sends (true, false) to
                // the presenter.
                mSivNightAuto.setChecked(!isChecked);
                mPresenter.updateNightSettingInfo(mSivNightSwitch.isSwitchChecked(), mSivNightAuto.isSwitchChecked());
                break;
            case R.id.siv_night_auto:
                mSivNightSwitch.setChecked(!isChecked);
                mPresenter.updateNightSettingInfo(mSivNightSwitch.isSwitchChecked(), mSivNightAuto.isSwitchChecked());
                break;
        }
    }
}
