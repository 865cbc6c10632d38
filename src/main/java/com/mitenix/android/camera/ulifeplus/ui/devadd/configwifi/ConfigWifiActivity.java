/*
 * Collects a Wi-Fi SSID and password for the add-device flow. The SSID field is filled by the
 * presenter through setSSID and is watched, so the Next button stays enabled only while it holds
 * non-blank text. The password can be switched between masked and plain text. Pressing Next hands
 * both values to the presenter, which validates them and calls back showNextView, where addType 1
 * or 2 opens the next screen. A notice line carries a link that opens the system Wi-Fi settings.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;

/**
 * 配置Wi-Fi界面
 * 需要自己输入WiFi名称和密码
 */
public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiContract.View,
        TextWatcher {
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    /**
     * Declared and bound as a TextView rather than an EditText; the watcher added in
     * initEventAndData reacts to every change in it, including text set by setSSID.
     */
    @BindView(R.id.et_wifi_ssid)
    TextView mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.ibtn_wifi_ssid)
    ImageButton mIbtnWifiSsid;
    @BindView(R.id.tv_wifi_notice)
    TextView mTvWifiNotice;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi;
    }

    @Override
    protected void getIntentExtras(Intent extras) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.wifi_setting);
        // Only the SSID field is watched, so the Next button's enabled state never depends on the
        // password; the password rules are checked later, in the presenter's nextStep.
        mEtWifiSsid.addTextChangedListener(this);
        setNotice();
        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation is swapped, the cursor goes to the end of the trimmed
                // password length, or to 0 when the field is empty or blank, so toggling
                // visibility keeps the caret at the end of the text.
                String psw = mEtWifiPsw.getText().toString().trim();
                mEtWifiPsw.setSelection(TextUtils.isEmpty(psw) ? 0 : psw.length());
            }
        });

        mEtWifiPsw.requestFocus();
    }

    public void setNotice() {
        String msg = getString(R.string.add_dev_config_wifi_gosscom_new_txt);
        SpannableString gotoMsgListStr = new SpannableString(msg);
        // The clickable span covers the first occurrence of "click here": in a message such as "To
        // change Wi-Fi, click here." it spans indices 17 to 27. If the string lacks that text,
        // indexOf returns -1 and setSpan rejects the range, so the resource has to contain it.
        gotoMsgListStr.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
                ds.setColor(getResources().getColor(R.color.button_background_color));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        }, msg.indexOf("click here"), msg.indexOf("click here") + String.valueOf("click here").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Taps reach the ClickableSpan's onClick only through this movement method.
        mTvWifiNotice.setMovementMethod(LinkMovementMethod.getInstance());//设置TextView可点击
        mTvWifiNotice.setText(gotoMsgListStr, TextView.BufferType.SPANNABLE);
    }

    public void setTheLastText(TextPaint ds) {
        ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.w_36px));
        ds.setColor(getResources().getColor(R.color._736d90));
        ds.setUnderlineText(false);
    }

    @OnClick({R.id.back_img, R.id.ibtn_wifi_ssid,R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_add_dev_next_step:

                // The SSID is trimmed, so surrounding spaces never reach the presenter's
                // checks or AddDeviceInfo. The password is passed on exactly as typed.
                String wifiSSID = mEtWifiSsid.getText().toString().trim();
                String wifiPsw = mEtWifiPsw.getText().toString();

                //传递SSID WifiPsw
                mPresenter.nextStep(wifiSSID, wifiPsw);
                break;
        }
    }

    @Override
    public void setSSID(String ssid) {
        mEtWifiSsid.setText(ssid);
    }

    /**
     * 跳转到添加设备下一个页面
     * 1、2：ScanDevInfoActivityCM
     */
    @Override
    public void showNextView(int addType) {
        // Only addType 1 or 2 leads on, to ScanDevInfoActivityCM; any other value leaves the user
        // on this screen with no message.
        if (1 == addType || 2 == addType) {
            readyGo(ScanDevInfoActivityCM.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming keeps Next disabled for a blank SSID such as "   ", which matches the trim
        // applied before nextStep.
        String ssid = mEtWifiSsid.getText().toString().trim();
        mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(ssid));

    }
}
