/*
 * Runs the login for the login screen and looks after the saved credentials. login stores the name
 * and password and shows a loading indicator. It then logs in directly, or, when
 * PlatModule.isGetIP is false, asks for an address first. Replies come back through
 * OnPlatformEvent, which turns a successful address reply into the actual login. A successful
 * login saves the credentials, encrypted with a key derived from the save time, and then either
 * opens the main screen or notifies a LoginListener. checkRememberPassword reads the stored values
 * back into the view when the screen opens.
 */
package com.mitenix.android.camera.ulifeplus.ui.login;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.Aes128;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.RegexUtils;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Optional callback that is used for one success only; when it is unset, a successful login
     * opens MainActivityCM instead.
     */
    private LoginListener mLoginListener;
    /**
     * Kept from doLogin until the platform reply arrives, because OnPlatformEvent receives only a
     * result and must still log in or save using these values.
     */
    private String userName;
    private String pwd;

    @Override
    public boolean login(String userName, String pwd) {
        return doLogin(userName, pwd);
    }

    public void setLoginListener(LoginListener mLoginListener) {
        this.mLoginListener = mLoginListener;
    }

    private boolean checkPasswordPassed(String pwd) {
        boolean bval = false;
        boolean matchResult = RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", pwd)
                || !RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", pwd);
        if (matchResult) {
            if (mActivity.getResources().getBoolean(R.bool.is_voxx)) {
                showToast(mActivity.getString(R.string.error_code_10110));
            } else {
                showToast(mActivity.getString(R.string.password_format_error_tip));
            }
            bval = false;
        } else {
            bval = true;
        }
        return bval;
    }

    @Override
    public boolean checkRememberPassword() {
        boolean bval = false;
        String userName = SharedPreferencesUtil.getString(
                SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        String password = SharedPreferencesUtil.getString(
                SharedPreferencesUtil.SpreContant.SP_SAVE_PSW, "");
        String saveTime = SharedPreferencesUtil.getString(
                SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
        boolean isSavePsw = SharedPreferencesUtil.getBoolean(
                SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);
        String key = null;
        // The key comes from the same time that saveUserNameAndPassword used. A save at time T
        // writes String.valueOf(T), and the restore passes Long.parseLong of that text to
        // Aes128.getKey, which gives the same key.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(saveTime)) {
            key = Aes128.getKey(Long.parseLong(saveTime));
            mView.setUserName(Aes128.decrypt(userName, key));
        }

        // Restoring the password also requires the name and the time, so the block above has
        // always set key when this branch runs. If SP_IS_SAVE is false, the password field stays
        // empty even when a password is stored.
        if (isSavePsw && !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(saveTime)) {
            mView.setPassword(Aes128.decrypt(password, key));
            mView.setRememberPasswordChecked(true);
            // Enabled here because the activity attaches its text watchers only after this method
            // returns.
            mView.setLoginButtonEnable(true);
            bval = true;
        }
        return bval;
    }

    private boolean doLogin(String userName, String pwd) {
        showLoaing();
        this.userName = userName;
        this.pwd = pwd;
        // Loading is shown before either call and is dismissed later in OnPlatformEvent.
        return PlatModule.isGetIP ? mPlatModule.login(userName, pwd)
                : mPlatModule.appGetBSAddress();
    }

    @Override
    public void saveUserNameAndPassword(String userName, String password,
                                        boolean isRemember) {
        // A single timestamp produces both the key and SP_SAVE_TIME, so the name and password
        // written in this call decrypt with the same key.
        long currentTime = System.currentTimeMillis();
        String key = Aes128.getKey(currentTime);
        // An empty name or password leaves the entry already stored untouched.
        if (!TextUtils.isEmpty(userName)) {
            SharedPreferencesUtil.putString(
                    SharedPreferencesUtil.SpreContant.SP_USER_NAME,
                    Aes128.encrypt(userName, key));
        }

        if (!TextUtils.isEmpty(password)) {
            SharedPreferencesUtil.putString(
                    SharedPreferencesUtil.SpreContant.SP_SAVE_PSW,
                    Aes128.encrypt(password, key));
        }

        SharedPreferencesUtil.putString(
                SharedPreferencesUtil.SpreContant.SP_SAVE_TIME,
                String.valueOf(currentTime));
        // The password is stored whatever isRemember is; this flag alone decides whether
        // checkRememberPassword restores it.
        SharedPreferencesUtil.putBoolean(
                SharedPreferencesUtil.SpreContant.SP_IS_SAVE, isRemember);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        if (PlatCmd.login == cmd) {
            dismissLoading();
            if (code == 0) {
                // The remember state is read from the view, and it counts as false when no view is
                // attached.
                saveUserNameAndPassword(userName, pwd, mView != null && mView.isRememberPasswordChecked());
                if (mLoginListener != null) {
                    mLoginListener.onLoginSuccess();
                } else {
                    readyGo(MainActivityCM.class);
                }
                // Cleared after one success, so later logins open MainActivityCM unless a listener
                // is set again. On failure the listener is kept.
                mLoginListener = null;
            } else {
                String msg = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(msg);
                if (mLoginListener != null) {
                    mLoginListener.onLoginFailure();
                }
            }
        } else if (PlatCmd.appGetBSAddress == cmd) {
            // Loading stays on screen after a successful address reply, because the login request
            // follows and its own reply dismisses the indicator.
            if (code == 0) {
                // Uses the credentials that doLogin stored.
                mPlatModule.login(userName, pwd);
            } else {
                dismissLoading();
                String msg = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(msg);
                if (mLoginListener != null) {
                    mLoginListener.onLoginFailure();
                }
            }
        }
    }

    /**
     * Implemented by callers that want the login result instead of the default move to
     * MainActivityCM.
     */
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFailure();
    }

}
