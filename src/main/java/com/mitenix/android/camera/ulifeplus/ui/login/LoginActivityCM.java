/*
 * Reuses the whole login flow of LoginActivity with another layout and adds a button that switches
 * ConfigManager.serverType and the UI language together. The button appears only when AppManager
 * allows server changes, and its label depends on the current server type. A click saves the new
 * type and applies the matching locale. It then finishes every activity and restarts at the splash
 * screen with PlatModule.isGetIP cleared.
 */
package com.mitenix.android.camera.ulifeplus.ui.login;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.ui.splash.SplashActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.obravia.platform.api.ConfigManager;

import java.util.Locale;

public class LoginActivityCM extends LoginActivity {

    /**
     * Looked up by hand after the parent's setup, because the binding class fills only
     * LoginActivity's own fields.
     */
    Button mBtnChangeServer;
    /**
     * Copied from AppManager's isSupportChangeServer in initEventAndData. The button is hidden
     * when this is false, so clicks only happen while it is true.
     */
    boolean isZh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_goscomm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The parent runs first so that saved credentials and the text watchers are in place
        // before the extra button is wired.
        super.initEventAndData(savedInstanceState);
        mBtnChangeServer = findViewById(R.id.btn_change_server);
        isZh = AppManager.getAppManager().isSupportChangeServer;

        if (!isZh) {
            mBtnChangeServer.setVisibility(View.GONE);
        } else {
            // Any server type other than 100, 101 or 102 leaves the label as the layout defines
            // it.
            if (ConfigManager.serverType == 100) {
                mBtnChangeServer.setText(isZh ? R.string.overseas_login : R.string.domestic_login);
            } else if (ConfigManager.serverType == 102) {
                mBtnChangeServer.setText(R.string.overseas_login);
            } else if (ConfigManager.serverType == 101) {
                mBtnChangeServer.setText(R.string.domestic_login);
            }
        }

        mBtnChangeServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = null;

                // Switch server type and the matching UI language, then restart from the splash screen
                if (ConfigManager.serverType == 100) {
                    // With isZh true, which a visible button implies, type 100 becomes 101 with an
                    // English locale. Type 102 also becomes 101 with English, and 101 becomes 102
                    // with Chinese.
                    ConfigManager.serverType = isZh ? 101 : 102;
                    // Stored under SP_SERVER_TYPE so that the choice outlasts the restart.
                    SharedPreferencesUtil.putInt("SP_SERVER_TYPE", ConfigManager.serverType);
                    config.locale = isZh ? Locale.ENGLISH : Locale.CHINESE;
                } else if (ConfigManager.serverType == 102) {
                    ConfigManager.serverType = 101;
                    SharedPreferencesUtil.putInt("SP_SERVER_TYPE", ConfigManager.serverType);
                    config.locale = Locale.ENGLISH;
                } else if (ConfigManager.serverType == 101) {
                    ConfigManager.serverType = 102;
                    SharedPreferencesUtil.putInt("SP_SERVER_TYPE", ConfigManager.serverType);
                    config.locale = Locale.CHINESE;
                }

                LanguageUtil.changeLanguage(LoginActivityCM.this, config, config.locale, displayMetrics);
                // Every open activity is finished before the splash screen starts, so no screen
                // keeps the old language or server settings.
                AppManager.getAppManager().finishAllActivity();
                AppManager.getAppManager().language = LanguageUtil.parserLocale(config.locale);
                // Cleared so that the next login through LoginPresenter.doLogin calls
                // appGetBSAddress for the newly chosen server first, rather than logging in
                // straight away.
                PlatModule.isGetIP = false;
                readyGo(SplashActivityCM.class);
            }
        });
    }
}
