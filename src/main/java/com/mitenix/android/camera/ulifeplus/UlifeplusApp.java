/*
 * Sets up the process: native libraries load when the class loads, attachBaseContext picks the app
 * locale, and onCreate configures logging, the media player, QR and LAN scanning, the platform
 * API, the HTTP client and downloads. The Context kept in mContext comes from the one-argument
 * constructor, and onCreate and the static getter both use it. The static app field points at this
 * instance only once onCreate has begun. User type and server type are read from integer resources
 * and shared through static fields, and getTransportProType derives a protocol type and cache size
 * from a marker file name.
 */
package com.mitenix.android.camera.ulifeplus;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.goscam.net.LanScan;
import android.goscam.qrcode.QRCodec;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.Zaldefen;
import com.zaldefen.lan.jni.LanSession;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okserver.OkDownload;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;

import ulife.zaldefen.com.loglib.dbg;

public class UlifeplusApp extends MultiDexApplication {
    public static UlifeplusApp app = null;
    private static Context mContext;
    static {
        System.loadLibrary("zaldefen-qrc");
        System.loadLibrary("zaldefen-lanscan");
        System.loadLibrary("iotsmart");
        System.loadLibrary("AVAPIs");
        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("NetProSDK");
        System.loadLibrary("NetSDK");
        System.loadLibrary("DevPlatform");
        System.loadLibrary("UlifeSocket");
        System.loadLibrary("LanSDK");
        System.loadLibrary("voiceRecog");
    }

    /**
     * Default cache size; getTransportProType overwrites it when exactly one marker file is found.
     */
    public static int cacheSize = 600;
    public static int userType;
    public UlifeplusApp(Context app) {
        mContext = app;
    }

    @Override
    public void onCreate() {

        super.onCreate();



        Log.e("UlifePlusApp", "Inside onCreate() method");

        app = this;

        // The debuggable flag is read once here and pushed to the log library, the platform API
        // and the LAN session native layer, so all three agree.
        boolean isDebug = Utils.isDebuggable(mContext, mContext.getPackageName());
        dbg.debuggable = isDebug;
        Zaldefen.setDebugenble(isDebug);
        LanSession.NativeInit(isDebug);

        Log.e("AppUlife", "isDebug="+isDebug);
        GosMediaPlayer.init();

        QRCodec.checkValidApp((Application) mContext);
        LanScan.checkValidApp(mContext);

        // The protocol type handed to the platform init is the constant 0.
        int transportProType = 0;
        dbg.D("app_cache", "transportProType=" + transportProType);

        userType = mContext.getResources().getInteger(R.integer.user_type);

        // A failing init is only printed, so startup goes on without it.
        try {
            Zaldefen.init(mContext, 1, transportProType, mContext.getResources().getInteger(R.integer.project_type), userType, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConfigManager.IS_ENCRYPT = true;
        int serverType = mContext.getResources().getInteger(R.integer.server_type);
        ConfigManager.serverType = serverType;

        OkGo.getInstance().init((Application)mContext);

        // In release builds the logging interceptor is silenced if it is the client's first one;
        // get(0) expects OkGo's init to have left at least one interceptor in place.
        if(!isDebug) {
            Interceptor interceptor = OkGo.getInstance().getOkHttpClient().interceptors().get(0);
            if(interceptor instanceof HttpLoggingInterceptor){
                ((HttpLoggingInterceptor)interceptor).setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
        }
        // Re-registers every download record stored in the download database so interrupted tasks
        // can be resumed.
        OkDownload.restore(DownloadManager.getInstance().getAll());

        ZXingLibrary.initDisplayOpinion(mContext);

        // Replaces the field's false default with the resource value once onCreate reaches its
        // end.
        accessCloudModule = mContext.getResources().getBoolean(R.bool.accessCloudModule);
    }


    /**
     * Returns null until onCreate has assigned app.
     */
    public static UlifeplusApp getInstance() {

        return app;
    }

    public static Context getUlifePlusContext(){
        return mContext;
    }

    @Override
    public void onTerminate() {

        dbg.D("time", "onTerminate");
        super.onTerminate();
    }

    /**
     * Example: a single file named GOSS_1_300 gives protocol 1 and sets cacheSize to 300. With no
     * match or several matches, GOSS_0_60 is created, 0 is returned and cacheSize is left alone.
     */
    int getTransportProType() {
        String path = FileUtils.getMainDir().getAbsolutePath() + File.separator + "GOSS_0_60";
        File rootDir = FileUtils.getMainDir();
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                return file.getName().startsWith("GOSS");
            }
        };

        File[] tfiles = rootDir.listFiles(fileFilter);
        int prType = 0;
        if (tfiles == null || tfiles.length != 1) {
            try {
                File filePath = new File(path);
                filePath.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } else {
            // A name with fewer than three underscore parts, or a non-numeric part, throws out of
            // this method.
            String[] tempStr = tfiles[0].getName().split("_");
            prType = Integer.parseInt(tempStr[1]);
            cacheSize = Integer.parseInt(tempStr[2]);
        }

        return prType;
    }

    /**
     * 修改当前的语言环境
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language after each configuration change; failures are printed and
        // ignored.
        try {
            LanguageUtil.initAppLanguage(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public  boolean canUsePhoneNumLogin = true;

    public UserInfo userInfo;

    public boolean accessCloudModule = false;
    public boolean accessGCM = true;
    /**
     * 初始化当前app语言环境
     * @param base
     */
    @Override
    public void attachBaseContext(Context base) {
        // Called before onCreate; the preferences helper receives the raw base context before the
        // locale lookup below.
        SharedPreferencesUtil.setContext(base);
        int userType = base.getResources().getInteger(R.integer.user_type);
        boolean isSupportChat = false;
        // Only server types 100, 101 and 102 look up a saved locale.
        if(101 == ConfigManager.serverType
            || 102 == ConfigManager.serverType
            || 100 == ConfigManager.serverType){
            isSupportChat = true;
        }
        Locale local = null;
        if (isSupportChat) {
            local = LanguageUtil.getAppLanguage(base);
        }

        // The base context is wrapped with that locale only for user types 1 and 9; for example,
        // server 101, user 1 and a saved locale give a wrapped context, while user 10 leaves base
        // unchanged.
        if (9 == userType
                || 1 == userType) {
            if (null != local&& isSupportChat) {
                base = LanguageUtil.attachBaseContext(base, local);
            }
        }
        super.attachBaseContext(base);
    }


}
