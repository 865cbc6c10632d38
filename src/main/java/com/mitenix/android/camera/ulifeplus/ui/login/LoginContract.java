/*
 * Defines the two sides of the login screen. The view side sets the fields and reports the
 * remember box; the presenter side logs in, saves credentials and restores them.
 */
package com.mitenix.android.camera.ulifeplus.ui.login;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class LoginContract {

    interface View {
        void setUserName(String userName);

        void setPassword(String passWord);

        void setRememberPasswordChecked(boolean rememberPsw);

        void setLoginButtonEnable(boolean enable);

        boolean isRememberPasswordChecked();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * In LoginPresenter this returns the result of the PlatModule call that starts the
         * request; the login outcome arrives later through OnPlatformEvent.
         */
        boolean login(String userName, String password);

        void saveUserNameAndPassword(String userName, String password, boolean isRemember);

        boolean checkRememberPassword();
    }
}
