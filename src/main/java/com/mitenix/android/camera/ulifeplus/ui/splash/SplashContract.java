/*
 * Pairs the splash screen with its presenter: the presenter fetches the server address and logs
 * in, then calls one of three view methods to move on.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class SplashContract {

    interface View{

        // 跳转到下一个页面
        void goNext();

        // 处理没有自动登录用户
        void handleNoUser();
        // 处理登录失败
        void handleLoginError();

    }

    interface Presenter extends IPresenter<View>{
        // 获取服务器地址
        void requestConnected();


        // 自动登录
        void autoLogin(boolean isGetIp);
    }


}
