/*
 * Pairs the sign-up presenter and view interfaces so the activity and presenter talk only through
 * these methods. Request methods return whether a request was issued; their outcomes come back
 * through the View callbacks.
 */
package com.mitenix.android.camera.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class SignUpContract {
    interface Presenter extends IPresenter<View> {
        boolean sendVerifyCode(String s);
        boolean signUp(String account, String verifyCode, String inputPwd, String inputPwdAgain);
        SpannableStringBuilder getSpannableString(String[] textArray, android.view.View.OnClickListener[] onClickListeners);
        /**
         * Returns a label for the kind of account entered, used in the code-sent message.
         */
        String getTarget(String account);
    }

    interface View {
        void setUserAgreement();
        void showVerifyCodeTip();
        void showVerifyCodeBtnEnable(boolean isEnable);
    }
}
