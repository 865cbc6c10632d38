/*
 * Validates forgot-password input and drives two platform requests: sending a verification code
 * and setting a new password with that code. An account counts as a phone number only if phone
 * login is enabled and it matches the phone pattern; otherwise it must match the email pattern
 * and, for requests, be 4 to 81 characters long. The matching type constant goes to the platform
 * module. Code requests are throttled to one per two seconds, and resets show a loading indicator
 * first. Results arrive later in OnPlatformEvent, which calls back the view, goes to login or
 * toasts the mapped error.
 */
package com.mitenix.android.camera.ulifeplus.ui.forgetpwd;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.RegexUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {

    /**
     * Matches 11 digits that start with one of the listed prefixes: 13812345678 passes,
     * 12012345678 does not.
     */
    private static final String REGEX_PHONE = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
    private static final String REGEX_EMAIL = "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    // a password made of only one character class is rejected
    private static final String REGEX_PSW_INVALID = "^([a-z]+|[A-Z]+|[0-9]+)$";
    /**
     * With the invalid pattern, a password must be 8 to 16 ASCII letters or digits from at least
     * two classes: abcd1234 passes, abcdefgh and 12345678 fail.
     */
    private static final String REGEX_PSW = "^[A-Za-z0-9]{8,16}$";

    // account types passed to the platform module
    private static final int TYPE_EMAIL = 2;
    private static final int TYPE_PHONE = 3;

    /**
     * Time of the last accepted code request in epoch milliseconds; starting at 0 lets the first
     * request through.
     */
    private long mButtonUnavailableTime = 0;

    private boolean checkButtonClickable() {
        boolean result = false;
        // Accepts a request only if more than 2000 ms have passed since the last accepted one,
        // then restarts the window; a rejected tap does not move it. If one is accepted at t, a
        // tap at t+1500 is refused and one at t+2001 passes.
        if ((System.currentTimeMillis() - mButtonUnavailableTime) > 2000) {
            mButtonUnavailableTime = System.currentTimeMillis();
            result = true;
        }

        return result;
    }


    @Override
    public String getTarget(String accountEmailOrPhone) {
        // Gives the label for the sent-code tip; unlike the request methods it does not apply the
        // 4 to 81 length limit.
        if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(REGEX_PHONE, accountEmailOrPhone)) {
            return mActivity.getString(R.string.phone);
        } else if (RegexUtils.isMatch(REGEX_EMAIL, accountEmailOrPhone)) {
            return mActivity.getString(R.string.email_gosscom);
        } else {
            return "";
        }
    }

    @Override
    public boolean sendVerifyCode(String accountEmailOrPhone) {

        // An empty account only shows a prompt and then returns false.
        if (TextUtils.isEmpty(accountEmailOrPhone)) {
            showToast(mActivity.getString(R.string.sign_up_input_phone_number_or_email));
        } else {
            // Phone is tried first and only when phone login is enabled; otherwise a phone number,
            // which has no @, fails the email check and gets the format error.
            if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(REGEX_PHONE, accountEmailOrPhone)) {
                return doGetVerifyCode(TYPE_PHONE, accountEmailOrPhone, 2);
            } else if (RegexUtils.isMatch(REGEX_EMAIL, accountEmailOrPhone)) {
                if (accountEmailOrPhone.length() >= 4 && accountEmailOrPhone.length() <= 81) {
                    return doGetVerifyCode(TYPE_EMAIL, accountEmailOrPhone, 2);
                } else {
                    showToast(mActivity.getString(R.string.username_format_error_tip));
                    dbg.D("ForgetPwdPresenter", "sendVerifyCode >>> ! " + mActivity.getString(R.string.username_format_error_tip));
                }
            } else {
                showToast(mActivity.getString(R.string.username_format_error_tip));
                dbg.D("ForgetPwdPresenter", "sendVerifyCode >>> !! " + mActivity.getString(R.string.username_format_error_tip));
            }
        }
        return false;

    }

    private boolean doGetVerifyCode(int type, String accountEmailOrPhone, int way) {

        // A throttled call returns false without a toast; otherwise the platform module's own
        // return value is passed back and the outcome arrives in OnPlatformEvent.
        if (!checkButtonClickable()) {
            return false;
        }
        return mPlatModule.getVerifyCode(type, accountEmailOrPhone, way);
    }

    @Override
    public boolean modifyPasswordByVerify(String accountEmailOrPhone, String verifyCode, String newLoginPassword, String newLoginPasswordAgain) {

        // Checks run in the order account type, email length, then password rules; the
        // verification code is passed on with no local check.
        if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(REGEX_PHONE, accountEmailOrPhone)) {
            if (checkPasswordPassed(newLoginPassword, newLoginPasswordAgain)) {
                return doModifyPasswordByVerify(TYPE_PHONE, accountEmailOrPhone, newLoginPassword, verifyCode);
            }
        } else if (RegexUtils.isMatch(REGEX_EMAIL, accountEmailOrPhone)) {
            if (accountEmailOrPhone.length() >= 4 && accountEmailOrPhone.length() <= 81) {
                if (checkPasswordPassed(newLoginPassword, newLoginPasswordAgain)) {
                    return doModifyPasswordByVerify(TYPE_EMAIL, accountEmailOrPhone, newLoginPassword, verifyCode);
                }
            } else {
                showToast(mActivity.getString(R.string.username_format_error_tip));
                dbg.D("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + mActivity.getString(R.string.username_format_error_tip));
            }

        } else {
            showToast(mActivity.getString(R.string.username_format_error_tip));
            dbg.D("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + mActivity.getString(R.string.username_format_error_tip));
        }

        return false;

    }

    private boolean doModifyPasswordByVerify(int type, String accountEmailOrPhone, String newLoginPassword, String verifyCode) {
        // The loading indicator shown here is hidden in OnPlatformEvent.
        showLoaing();

        return mPlatModule.modifyPasswordByVerify(type, accountEmailOrPhone, newLoginPassword, verifyCode);
    }

    private boolean checkPasswordPassed(String newLoginPassword, String newLoginPasswordAgain) {
        boolean result = false;

        // Format is checked before the match, so a weak first entry is reported even when the
        // second entry differs.
        if (RegexUtils.isMatch(REGEX_PSW_INVALID, newLoginPassword)
                || !RegexUtils.isMatch(REGEX_PSW, newLoginPassword)) {
            showToast(mActivity.getString(R.string.password_format_error_tip));
        } else if (!newLoginPassword.equals(newLoginPasswordAgain)) {
            showToast(mActivity.getString(R.string.sign_up_input_password_again_error_tip));
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void onDevEvent(String deviceId, DevResult eventResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Runs for every platform result, including commands this presenter did not send, before
        // the command is checked.
        dismissLoading();

        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int errorCode = platResult.getResponseCode();
        // Only these two commands are handled; response code 0 means success, and any other code
        // is turned into a message by ErrorCodeUtil.
        if (PlatResult.PlatCmd.getVerifyCode == platCmd) {
            if (errorCode == 0) {
                mView.showVerifyCodeTip();
            } else {
                String error = ErrorCodeUtil.handlePlatResultCode(errorCode);
                showToast(error);
            }
        } else if (PlatResult.PlatCmd.modifyPasswordByVerify == platCmd) {
            // A successful reset shows a confirmation and moves to the login screen through
            // readyGoFinish.
            if (errorCode == 0) {
                showToast(mActivity.getString(R.string.forget_pwd_reset_success));
                readyGoFinish(LoginActivityCM.class);
            } else {
                String error = ErrorCodeUtil.handlePlatResultCode(errorCode);
                showToast(error);
            }
        }
    }
}
