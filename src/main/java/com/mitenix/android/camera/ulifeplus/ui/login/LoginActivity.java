/*
 * Shows the login form and passes user actions to LoginPresenter, which fills the form back in
 * through the LoginContract.View methods at the end of the class. On start the presenter restores
 * any saved credentials before the text listeners are attached. After that, every edit of either
 * field decides again whether the login button is enabled. A click either opens SignUpActivityCM
 * or ForgetPwdActivityCM, or hands both field texts, as Utils.getText returns them, to the
 * presenter's login.
 */
package com.mitenix.android.camera.ulifeplus.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.signup.SignUpActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, CompoundButton.OnCheckedChangeListener {

    /**
     * These views are assigned by LoginActivity_ViewBinding from the layout that getLayoutId
     * returns, so every id here must exist in that layout, including the one LoginActivityCM
     * supplies.
     */
    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;
    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_login;
    }

    /**
     * Reads no extras; the screen needs no input from the intent that launched it.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // This runs before the watchers are attached, so the setText calls made while saved
        // credentials are restored do not trigger the watcher. The presenter enables the login
        // button itself when it restores a password.
        mPresenter.checkRememberPassword();
        mEtUserName.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
    }

    /**
     * One watcher serves both fields, and only afterTextChanged does any work. The button state is
     * therefore worked out from both fields whichever one changed.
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
            // Utils.checkTextIsEmpty is given both fields, so its answer covers the user name and
            // the password together.
            if (Utils.checkTextIsEmpty(mEtUserName, mEtPassword)) {
                mBtnLogin.setEnabled(false);
            } else {
                mBtnLogin.setEnabled(true);
            }
        }
    };

    @OnClick({R.id.btn_signUp, R.id.btn_login, R.id.btn_forgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_signUp:
                readyGo(SignUpActivityCM.class);
                break;
            case R.id.btn_login:
                // Starts an asynchronous login. The outcome arrives later in
                // LoginPresenter.OnPlatformEvent, and the boolean this call returns is ignored
                // here.
                mPresenter.login(Utils.getText(mEtUserName), Utils.getText(mEtPassword));
                break;
            case R.id.btn_forgetPwd:
                readyGo(ForgetPwdActivityCM.class);
                break;
            default:
                break;
        }
    }

    /**
     * Both check boxes send their changes here, but only the show-password box changes anything.
     * The remember box's state is read later through isRememberPasswordChecked once a login
     * succeeds.
     */
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_remPwd})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    // Shows the password as plain text; unchecking the box brings back the masking
                    // transformation.
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the display mode changes.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;

            default:
        }

    }

    @Override
    public void setUserName(String userName) {
        mEtUserName.setText(userName);
        // Places the cursor after the restored text so that typing continues at the end.
        mEtUserName.setSelection(mEtUserName.getText().length());
    }

    @Override
    public void setPassword(String passWord) {
        mEtPassword.setText(passWord);
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    @Override
    public void setRememberPasswordChecked(boolean isRememberPasswordChecked) {
        mCboxRemPwd.setChecked(isRememberPasswordChecked);
    }

    @Override
    public void setLoginButtonEnable(boolean enable) {
        mBtnLogin.setEnabled(enable);
    }

    @Override
    public boolean isRememberPasswordChecked() {
        // The presenter reads this after a successful login to decide what it stores under
        // SP_IS_SAVE.
        return mCboxRemPwd.isChecked();
    }

}
