/*
 * Variant of the splash screen that first applies the saved app language, then sets whether phone
 * number login is allowed from the configured server type. After that it runs the shared splash
 * flow.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash;

import android.os.Bundle;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;
import com.obravia.platform.api.ConfigManager;

import java.util.Locale;

public class SplashActivityCM extends SplashActivity1 {

    @Override
    protected int getLayoutId() {
        // The language is applied each time the layout id is requested, before the parent's layout
        // id is returned.
        LanguageUtil.initAppLanguage(this);
        return super.getLayoutId();
    }

    /**
     * Not an override and not called here; it would derive the flag from the locale, for example
     * "zh" gives true and "en" gives false.
     */
    protected void initEventAndDataTEST(Bundle savedInstanceState) {
        Locale appLocale = getResources().getConfiguration().locale;
        String lang = appLocale.getLanguage();
        UlifeplusApp.app.canUsePhoneNumLogin = lang.endsWith("zh");

        super.initEventAndData(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 根据服务器类型决定是否可以使用手机号登录
        if (ConfigManager.serverType == 100) {
            // For server type 100 the flag simply follows isSupportChangeServer. For any type
            // other than 100, 101 and 102 the flag keeps its prior value.
            UlifeplusApp.app.canUsePhoneNumLogin = AppManager.getAppManager().isSupportChangeServer ? true : false;
        } else if (ConfigManager.serverType == 101) {
            UlifeplusApp.app.canUsePhoneNumLogin = false;
        } else if (ConfigManager.serverType == 102) {
            UlifeplusApp.app.canUsePhoneNumLogin = true;
        }

        // The flag is set before the parent starts the splash flow, so later screens see the
        // updated value.
        super.initEventAndData(savedInstanceState);
    }
}
