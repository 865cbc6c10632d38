/*
 * Drives splash start-up. It requests the base server address, then on the reply picks a path. A
 * changed app version opens the user guide. Saved credentials are decrypted and used to log in.
 * Otherwise the login screen opens. The login reply then opens the main screen or reports the
 * error to the view.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.Aes128;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class SplashPresenter extends BasePresenter<SplashContract.View>
        implements SplashContract.Presenter{


    @Override
    public void requestConnected() {

        // The reply arrives later through OnPlatformEvent as an appGetBSAddress command.
        mPlatModule.appGetBSAddress();

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int eCode = result.getResponseCode();

        if(PlatResult.PlatCmd.appGetBSAddress == cmd){
            // A failed address lookup still runs autoLogin, with isGetIp false, so the version
            // check and the no-user path still happen.
            autoLogin(eCode == 0);
        }else if(PlatResult.PlatCmd.login == cmd){
            dismissLoading();
            if(0 == eCode){
                // Opened from the presenter itself, not through the view.
                readyGoFinish(MainActivityCM.class);
            }else {
                mView.handleLoginError();
            }
        }

    }

    @Override
    public void autoLogin(boolean isGetIp) {
        int versionCode     = Utils.getVersionCode(mActivity);
        int tempVersionCode = SharedPreferencesUtil.getInt(SharedPreferencesUtil.SpreContant.SP_VERSION_CODE
                , -1);
        dbg.D("SplashPresenter", "versionCode="+versionCode);
        dbg.D("SplashPresenter", "savedVersionCode="+tempVersionCode);
        // The stored value defaults to -1 when absent. Installed version 12 with stored 11 shows
        // the guide, and UserGuidePresenter stores 12 so the next start takes the login branch.
        if(versionCode != tempVersionCode){
            // 首次安装新版本进入
            mView.goNext();
        }else { // 以前登陆进入 已经打开过程序
            String user = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
            String psw  = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW, "");
            String time = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME,"");
            boolean isSave = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);

            // All five checks must pass; any empty stored string, an unsaved login or a failed
            // address lookup falls back to handleNoUser.
            if(isSave
                    && isGetIp
                    && !TextUtils.isEmpty(user)
                    && !TextUtils.isEmpty(psw)
                    && !TextUtils.isEmpty(time)){
                // The key comes from the saved time value, so Long.parseLong throws
                // NumberFormatException if that string is not numeric.
                String key = Aes128.getKey(Long.parseLong(time));
                user = Aes128.decrypt(user, key);
                psw  = Aes128.decrypt(psw, key);
                // The loading indicator stays up until the login reply, where OnPlatformEvent
                // dismisses it.
                showLoaing();
                mPlatModule.login(user,psw);
            }else {
                mView.handleNoUser();
            }
        }
    }
}
