/*
 * Defines the contract between the forgot-password screen and its presenter. The view has one
 * callback for a sent code; the presenter takes raw account and password text and returns a
 * boolean for each request.
 */
package com.mitenix.android.camera.ulifeplus.ui.forgetpwd;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ForgetPwdContract {

    interface View {
        void showVerifyCodeTip();
    }

    interface Presenter extends IPresenter<ForgetPwdContract.View> {
        boolean sendVerifyCode(String accountEmailOrPhone);

        boolean modifyPasswordByVerify(String accountEmailOrPhone, String verifyCode, String newLoginPassword, String newLoginPasswordAgain);

        String getTarget(String accountEmailOrPhone);
    }

}
