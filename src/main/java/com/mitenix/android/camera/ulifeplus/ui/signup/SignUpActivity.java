/*
 * Runs the quick sign-up screen: it gates the sign-up button on the agreement checkbox and four
 * non-empty fields, sends verify-code and sign-up requests through the presenter, and shows a
 * 60-second countdown on the get-code button. Views are injected by the generated binding before
 * initEventAndData wires the text watchers, the checkbox listener and the agreement text. The
 * presenter calls back through the contract's View methods: showVerifyCodeBtnEnable, and
 * showVerifyCodeTip, which starts the countdown. CountDownTimerUtil then drives onTick and
 * onFinish.
 */
package com.mitenix.android.camera.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.CountDownTimerUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class SignUpActivity extends BaseActivity<SignUpPresenter>
        implements SignUpContract.View, CountDownTimerUtil.CountDownTimerListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;

    /**
     * One watcher is shared by all four inputs, so any edit re-evaluates the button using the
     * checkbox's current state.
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
            setButtonEnabled(mCboxReadAgreement.isChecked());
        }
    };

    /**
     * The button is enabled only when the box is ticked and Utils.checkTextIsEmpty reports false
     * for all four fields. Any other combination, such as ticked with an empty verify code,
     * disables it.
     */
    private void setButtonEnabled(boolean isChecked) {
        if (isChecked && !Utils.checkTextIsEmpty(mEtAccount, mEtVerifyCode, mEtInputPwd, mEtInputPwdAgain)) {
            mBtnSignUp.setEnabled(true);
        } else {
            mBtnSignUp.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    public void setUserAgreement() {
        // Builds the agreement line from two link texts, each paired by index with a listener that
        // just toasts the tapped view's text. The presenter lowercases these strings in its copy
        // of the array.
        mTvReadAgreement.setText(mPresenter.getSpannableString(new String[]{getResources().getString(R.string.user_agreement),
                getResources().getString(R.string.privacy_policy)}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(Utils.getText((TextView) v));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(Utils.getText((TextView) v));
                    }
                }}));
    }

    @Override
    public void showVerifyCodeBtnEnable(boolean isEnable) {
        mBtnGetVerifyCode.setEnabled(isEnable);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Called once the views are bound, so every injected field is usable here.
        mTextTitle.setText(getString(R.string.sign_up_quick_sign_up));
        mEtAccount.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        // The verify-code field gets a phone keypad.
        mEtVerifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtInputPwd.addTextChangedListener(mTextWatcher);
        mEtInputPwdAgain.addTextChangedListener(mTextWatcher);
        setUserAgreement();
        // LinkMovementMethod lets taps reach the clickable spans inside the agreement text;
        // without it the links do not respond.
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // A tick change passes the new state directly, because the watcher only runs on text
        // edits.
        mCboxReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setButtonEnabled(isChecked);
            }
        });
        // Shrinks the get-code label when Utils.checkLanguage returns true.
        if (Utils.checkLanguage()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }
    }

    @OnClick({R.id.back_img, R.id.btn_signUp, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_signUp:
                // Typed passwords are checked here only: a property's camera account is signed up
                // through the presenter with its built-in password.
                if (mPresenter.checkPasswordPassed(Utils.getText(mEtInputPwd), Utils.getText(mEtInputPwdAgain))) {
                    // The returned boolean is ignored; the result arrives later through the
                    // presenter's platform event handling.
                    mPresenter.signUp(Utils.getText(mEtAccount), Utils.getText(mEtVerifyCode),
                            Utils.getText(mEtInputPwd), Utils.getText(mEtInputPwdAgain));
                }
                break;
            case R.id.btn_getVerifyCode:
                // Validation of the account happens in the presenter, which may only show a toast
                // and return false.
                mPresenter.sendVerifyCode(Utils.getText(mEtAccount));
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showVerifyCodeTip() {
        // Runs after the platform reports the code was sent. With an empty account field, nothing
        // here changes.
        String account = Utils.getText(mEtAccount);
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            // Counts 60000 ms in 1000 ms steps, keeping the button disabled until onFinish.
            CountDownTimerUtil.startCountDownTimer(60000L, 1000L, SignUpActivity.this);
            // getTarget may return an empty string when the account matches neither pattern, and
            // that empty string is still formatted into the message.
            showToast(String.format(getResources().getString(R.string.send_verify_code_success_tip), mPresenter.getTarget(account), account));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (getResources().getBoolean(R.bool.is_voxx)) {
            // Whole seconds remaining, e.g. 59000 ms gives "59s". The suffix string is used when
            // is_voxx is false.
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
        } else {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.re_get_verify_code_tip));
        }
    }

    @Override
    public void onFinish() {
        // Restores the normal label and lets the user request a new code.
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code_gosscom));
        mBtnGetVerifyCode.setEnabled(true);
    }
}
