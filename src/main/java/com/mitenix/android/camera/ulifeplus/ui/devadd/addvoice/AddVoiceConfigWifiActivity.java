/*
 * Collects the Wi-Fi name, password and a frequency choice for adding a device by voice, and hands
 * them to the presenter's nextStep. The presenter fills the name field through setSSID. While the
 * user types, the next-step button is enabled only when the trimmed name is non-empty. A notice
 * line carries a link that opens the system Wi-Fi settings, and a check box toggles whether the
 * password is shown in plain text.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

/**
 * The view fields are assigned directly by AddVoiceConfigWifiActivity_ViewBinding, so they must
 * stay package-visible and non-final.
 */
public class AddVoiceConfigWifiActivity extends BaseActivity<AddVoiceConfigWifiPresenter> implements AddVoiceConfigWifiContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.rg_hz)
    RadioGroup mRgHz;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_config_wifi;
    }

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // The title and notice are set first, then the listeners are attached, and finally the
        // default frequency button is checked.
        mTextTitle.setText(R.string.add_dev_by_voice);
        setNotice();

        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the password as typed; an unchecked box masks it again.
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The cursor goes to the length of the trimmed text. For example, "abcd1234 " (9
                // characters) puts it at index 8, and an empty or all-space password puts it at 0.
                String psw = mEtWifiPsw.getText().toString().trim();
                //进行光标定位
                mEtWifiPsw.setSelection(TextUtils.isEmpty(psw) ? 0 : psw.length());
            }

        });

        mEtWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText also fires this watcher, so a name pushed in through setSSID enables or
                // disables the button the same way typing does.
                String ssid = mEtWifiSsid.getText().toString().trim();
                mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(ssid));
            }
        });
        //选中Rbtn_hz_max
        mRgHz.check(R.id.rbtn_hz_max);
    }

    public void setNotice() {
        // The notice text must contain the literal phrase "click here", and only its first
        // occurrence becomes the link. For example, in "To change network click here." the span
        // runs from index 18 to 28.
        String msg = getString(R.string.add_dev_config_wifi_gosscom_new_txt);

        SpannableString gotoMsgListStr = new SpannableString(msg);
        gotoMsgListStr.setSpan(new ClickableSpan() {
                                   @Override
                                   public void onClick(View v) {
                                       // Tapping the linked phrase opens the system Wi-Fi settings
                                       // screen on top of this one.
                                       Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                       startActivity(intent);
                                   }

                                   @Override
                                   public void updateDrawState(TextPaint ds) {//设置文字样式
                                       // The linked phrase is drawn at the sp_16 size in the
                                       // button background colour and underlined, so it stands out
                                       // from the rest of the notice.
                                       ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
                                       ds.setColor(getResources().getColor(R.color.button_background_color));
                                       ds.setUnderlineText(true);
                                   }
                               }, msg.indexOf("click here"), msg.indexOf("click here") + String.valueOf("click here").length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());//实现点击事件必须设置
        // BufferType.SPANNABLE keeps the clickable span in the text the view displays.
        mTvNotice.setText(gotoMsgListStr, TextView.BufferType.SPANNABLE);

    }

    @OnClick(R.id.btn_add_dev_next_step)
    public void onClick() {
        // Only the name is trimmed. The password goes to validation exactly as typed, so spaces
        // count toward its length.
        String ssid = mEtWifiSsid.getText().toString().trim();
        String psw = mEtWifiPsw.getText().toString();
        // The max-frequency radio button maps to 12000. Any other checked button, or no selection
        // at all (-1), maps to 1000.
        int hz = mRgHz.getCheckedRadioButtonId() == R.id.rbtn_hz_max ? 12000 : 1000;
        mPresenter.nextStep(ssid, psw, hz);
    }

    @Override
    public void setSSID(String ssid) {
        // A null or empty name clears the field and leaves the cursor alone. Any other name moves
        // the cursor past its last character.
        mEtWifiSsid.setText(ssid);
        if (!TextUtils.isEmpty(ssid)) {
            mEtWifiSsid.setSelection(ssid.length());
        }
    }
}
