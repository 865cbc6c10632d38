/*
 * Validates sign-up input and drives the verify-code and registration requests through
 * mPlatModule, then answers platform results in OnPlatformEvent. Verify-code requests are
 * throttled to one per two seconds by a shared timestamp. doRegister stores its arguments in
 * fields before issuing a request: if no server address is known yet, it requests one first, and
 * the address result handler replays registration from those stored fields. Results go back to the
 * view or to an optional SuccessfulSignUpListener.
 */
package com.mitenix.android.camera.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.RegexUtils;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class SignUpPresenter extends BasePresenter<SignUpContract.View> implements SignUpContract.Presenter {
    /**
     * Registration arguments saved by doRegister so they can be reused after the server address
     * arrives.
     */
    private int registWay;
    private String userName, psw, verifyCode, phoneNum, emailAddr;
    /**
     * Time of the last accepted verify-code request. It starts at 0, so the first request always
     * passes.
     */
    private long mButtonUnavailableTime = 0;

    /**
     * When null, registration failures are shown as a toast and success has no callback.
     */
    private SuccessfulSignUpListener signUpListener;

    public interface SuccessfulSignUpListener {
        void onSuccess();

        void onFailure(int errorCode);
    }

    public void setSignUpListener(SuccessfulSignUpListener listener) {
        signUpListener = listener;
    }

    /**
     * Accepts a click only if more than 2000 ms have passed since the last accepted one. Refused
     * clicks leave the timestamp alone, e.g. clicks at 0.5 s and 1.9 s after an accepted one are
     * both refused and the third at 2.1 s passes.
     */
    private boolean checkButtonClickable() {
        boolean clickable;
        if (System.currentTimeMillis() - mButtonUnavailableTime > 2*1000) {
            mButtonUnavailableTime = System.currentTimeMillis();
            clickable = true;
        } else {
            clickable = false;
        }
        return clickable;
    }


    @Override
    public String getTarget(String account) {
        String target = "";
        // Matches 11 digits: one of the listed three-character prefixes followed by 8 digits, e.g.
        // "13812345678".
        String regexCellPhone = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
        String regexEmail = "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        // Phone accounts are recognised only when the app allows phone-number login; otherwise
        // only the email pattern is tried, and no match yields an empty string.
        if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(regexCellPhone, account)) {
            target = mActivity.getString(R.string.phone);
        } else if (RegexUtils.isMatch(regexEmail, account)) {
            target = mActivity.getString(R.string.email_gosscom);
        }
        return target;
    }

    @Override
    public SpannableStringBuilder getSpannableString(String[] texts, View.OnClickListener[] onClickListeners) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String tip = mActivity.getResources().getString(R.string.sign_up_agreements_tip);
        String and = mActivity.getResources().getString(R.string.and_gosscom);
        ssb.append(tip);
        for (int i = 0; i < texts.length; i++) {
            texts[i] = texts[i].toLowerCase();
            ssb.append(Utils.getSpannableString(mActivity, texts[i], onClickListeners[i]));
            if (i < texts.length - 1) {
                ssb.append(and);
            }
        }
        return ssb;
    }

    @Override
    public boolean sendVerifyCode(String account) {
        // Returns false without a request for an empty account, or one that matches neither
        // pattern, or an email outside 4 to 81 characters.
        if (TextUtils.isEmpty(account)) {
            showToast(mActivity.getString(R.string.sign_up_input_phone_number_or_email));
        } else {
            String regexCellPhone = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
            if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(regexCellPhone, account)) {
                // Phone accounts request with type 3 and email accounts with type 2, both with
                // verify way 1.
                return doGetVerifyCode(3, account, 1);
            } else {
                String regexEmail = "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                if (RegexUtils.isMatch(regexEmail, account)) {
                    if (account.length() >= 4 && account.length() <= 81) {
                        return doGetVerifyCode(2, account, 1);
                    } else {
                        showToast(mActivity.getString(R.string.account_format_error_tip));
                        dbg.D("SignUpPresenter", "sendVerifyCode >>> ! " + mActivity.getString(R.string.account_format_error_tip));
                    }
                } else {
                    showToast(mActivity.getString(R.string.account_format_error_tip));
                    dbg.D("SignUpPresenter", "sendVerifyCode >>> !! " + mActivity.getString(R.string.account_format_error_tip));
                }
            }

        }
        return false;
    }

    /**
     * Disables the get-code button before issuing the request. If the request fails,
     * OnPlatformEvent re-enables it. A throttled call returns false and leaves the button as it
     * is.
     */
    private boolean doGetVerifyCode(int findType, String account, int verifyWay) {
        boolean result;
        if (!checkButtonClickable()) {
            result = false;
        } else {
            mView.showVerifyCodeBtnEnable(false);
            result = mPlatModule.getVerifyCode(findType, account, verifyWay);
        }

        return result;
    }

    @Override
    public boolean signUp(String account, String verifyCode, String inputPwd, String inputPwdAgain) {
        // The account is passed as both user name and email address with an empty phone number.
        // The second password entry is not forwarded.
        return doRegister(2, account, inputPwd, "", account, verifyCode);
    }

    private boolean doRegister(int registWay, String userName, String psw, String phoneNum, String emailAddr, String verifyCode) {
        // The loading indicator is dismissed at the start of OnPlatformEvent.
        showLoaing();
        this.registWay = registWay;
        this.userName = userName;
        this.psw = psw;
        this.phoneNum = phoneNum;
        this.emailAddr = emailAddr;
        this.verifyCode = verifyCode;
        // Without a server address yet, fetch it first; registration continues in OnPlatformEvent
        return PlatModule.isGetIP ? mPlatModule.regist(registWay, userName, psw, phoneNum, emailAddr, verifyCode) : mPlatModule.appGetBSAddress();
    }

    /**
     * Returns true only when both entries are equal, 8 to 16 letters or digits, and not all
     * lowercase, all uppercase or all digits. For example "abc12345" passes, "abcdefgh" fails as
     * all lowercase, and "Ab1" fails on length. Each failure shows its own toast.
     */
    boolean checkPasswordPassed(String inputPwd, String inputPwdTwice) {
        boolean isPasswordPassed;
        if (!inputPwd.equals(inputPwdTwice)) {
            isPasswordPassed = false;
            showToast(mActivity.getString(R.string.sign_up_input_password_again_error_tip));
        } else if (!RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", inputPwd)
                && RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", inputPwd)) {
            isPasswordPassed = true;
        } else {
            isPasswordPassed = false;
            showToast(mActivity.getString(R.string.password_format_error_tip));
        }
        return isPasswordPassed;
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Every platform result first hides the loading indicator.
        dismissLoading();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // A successful code request starts the countdown in the view. A failed one re-enables the
        // button and shows the mapped error.
        if (PlatResult.PlatCmd.getVerifyCode == cmd) {
            if (code == 0) {
                mView.showVerifyCodeTip();
            } else {
                mView.showVerifyCodeBtnEnable(true);
                String errorMsg = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(errorMsg);
            }
        } else if (PlatResult.PlatCmd.regist == cmd) {
            if (code == 0) {
                // Success is silent when no listener is set. Failure goes to the listener if
                // present, else to a toast.
                if (null != signUpListener) {
                    signUpListener.onSuccess();
                }
            } else {
                if (null != signUpListener) {
                    signUpListener.onFailure(code);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
            }
        } else if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            if (code == 0) {
                // Replays registration with the arguments stored by the last doRegister call.
                mPlatModule.regist(registWay, userName, psw, phoneNum, emailAddr, verifyCode);
            } else {
                dismissLoading();
                String errorMsg = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(errorMsg);
            }
        }
    }
}
