/*
 * Runs the forgot-password screen: the user enters an account, a verification code and a new
 * password twice, then requests a code or submits. One text watcher on all four fields re-checks
 * them after each edit and enables or disables submit from Utils.checkTextIsEmpty. Button taps
 * pass the raw field text to the presenter, which validates it and calls the platform. When a code
 * request succeeds, the presenter calls back showVerifyCodeTip, which locks the code button for a
 * 60-second countdown whose ticks and end arrive in onTick and onFinish.
 */
package com.mitenix.android.camera.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.CountDownTimerUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.View, CountDownTimerUtil.CountDownTimerListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtverifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_verifyCodeTip)
    TextView mTvVerifyCodeTip;

    /**
     * One watcher instance is shared by all four inputs, so editing any one of them re-evaluates
     * submit against all four together; only afterTextChanged does any work.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (Utils.checkTextIsEmpty(mEtAccount, mEtverifyCode, mEtInputPwd, mEtInputPwdAgain)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mTextTitle.setText(getString(R.string.login_forget_password));


        mEtAccount.addTextChangedListener(mTextWatcher);
        mEtverifyCode.addTextChangedListener(mTextWatcher);
        mEtverifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtInputPwd.addTextChangedListener(mTextWatcher);
        mEtInputPwdAgain.addTextChangedListener(mTextWatcher);

        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies that size as is
        // instead of scaling it again as sp.
        if (Utils.checkLanguage()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }
    }

    @OnClick({R.id.back_img, R.id.btn_getVerifyCode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_getVerifyCode:
                // Only the account is sent; the presenter toasts and returns without a request
                // when it is empty, badly formatted or tapped again within two seconds.
                mPresenter.sendVerifyCode(Utils.getText(mEtAccount));
                break;
            case R.id.btn_submit:
                // The values go over without local checks; the presenter validates account format,
                // password rules and that both password entries match before any request.
                mPresenter.modifyPasswordByVerify(Utils.getText(mEtAccount), Utils.getText(mEtverifyCode), Utils.getText(mEtInputPwd), Utils.getText(mEtInputPwdAgain));
                break;
        }


    }

    @Override
    public void showVerifyCodeTip() {
        // The account is read again at callback time, so the tip shows whatever the field holds
        // now, not necessarily the text that was sent.
        String account = Utils.getText(mEtAccount);

        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            // The button is re-enabled only in onFinish, so it stays locked for the whole 60 000
            // ms, with a tick every 1000 ms.
            CountDownTimerUtil.startCountDownTimer(60 * 1000, 1 * 1000, this);
            // The tip format gets two arguments: the account type label from getTarget (phone,
            // email or an empty string) and the account text.
            mTvVerifyCodeTip.setText(String.format(getResources().getString(R.string.send_verify_code_success_tip), mPresenter.getTarget(account), account));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The is_voxx flag selects a bare seconds label; otherwise re_get_verify_code_tip is
        // appended. Integer division truncates, so 59400 ms shows as 59.
        if (getResources().getBoolean(R.bool.is_voxx)) {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
        } else {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.re_get_verify_code_tip));
        }
    }

    @Override
    public void onFinish() {
        // Restores the starting label and allows a new code request.
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code_gosscom));
        mBtnGetVerifyCode.setEnabled(true);
    }
}
