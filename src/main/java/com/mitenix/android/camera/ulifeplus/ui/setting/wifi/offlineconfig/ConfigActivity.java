/*
 * Form for offline Wi-Fi configuration of a device. The user enters or confirms the network name
 * and password, and the next-step button hands both to ConfigPresenter.nextStep, which validates
 * them and moves on. A tip line carries a tappable link that opens the system Wi-Fi settings page.
 * The presenter fills the SSID field through setSSID, and a checkbox switches the password between
 * hidden and plain display.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class ConfigActivity extends BaseActivity<ConfigPresenter> implements ConfigContract.View {

    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_wifi_ssid)
    TextView mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.back_img)
    ImageView mBackImg;

    /**
     * Starts ConfigActivityCM, the empty subclass, with the device id under EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_setting);
        String msg = getString(R.string.wifi_setting_offline_config_tip1);
        SpannableString gotoMsgListStr = new SpannableString(msg);
        // The link covers the first occurrence of the literal "Click here" in the tip text, so the
        // string resource must contain it. If the literal starts at index 20, the span runs from
        // 20 to 30, since the literal is 10 characters long.
        gotoMsgListStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link at the sp_16 size, in the button background colour, underlined.
                ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
                ds.setColor(getResources().getColor(R.color.button_background_color));
                ds.setUnderlineText(true);

            }
        }, msg.indexOf("Click here"), msg.indexOf("Click here") + String.valueOf("Click here").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the link
        // would show but not respond.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(gotoMsgListStr, TextView.BufferType.SPANNABLE);

    }

    @OnClick({R.id.btn_add_dev_next_step, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev_next_step:
                // The SSID is trimmed, so leading or trailing spaces in it are dropped before the
                // presenter validates it. The password is passed on exactly as typed.
                String wifiSSID = mEtWifiSsid.getText().toString().trim();
                String wifiPsw = mEtWifiPsw.getText().toString();
                mPresenter.nextStep(wifiSSID, wifiPsw);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            default:
        }
    }

    @OnCheckedChanged(R.id.cbox_showPwd)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                // Checked shows the password as typed; unchecked masks it again.
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor after the last character so typing continues at the end after
                // the display changes.
                mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                break;
            default:
                break;
        }
    }

    @Override
    public void setSSID(String ssid) {
        // Called from ConfigPresenter.initWifiInfo with the name of the network the phone is on,
        // after it has passed through WifiUtils.removeDoubleQuotes.
        mEtWifiSsid.setText(ssid);
    }
}
