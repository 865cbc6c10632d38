/*
 * Picks the app's display locale from the build's user_type and server_type resources, the
 * change-server flag on AppManager, and a server type saved in shared preferences, and can write
 * that locale into the app Resources. initAppLanguage applies the locale, while getAppLanguage
 * only returns it. Both run the same private routine, which also sets ConfigManager.serverType as
 * a side effect. Helpers read the system language, wrap a Context with a locale on Android N and
 * later, and restart the app into a fresh task.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.mitenix.android.R;
import com.obravia.platform.api.ConfigManager;

import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class LanguageUtil {
    /**
     * 应用上次使用的语言
     */
    private static final String LAST_LANGUAGE = "lastLanguage";

    /**
     * 获取系统语言变量
     *
     * @return
     */
    public static String getLocaleString() {
        Locale locale;
        // On N and later the first entry of the user's locale list is the preferred language;
        // older versions have only the single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return parserLocale(locale);
    }

    /**
     * 解析当前系统语言环境
     *
     * @param locale
     * @return
     */
    public static String parserLocale(Locale locale) {
        // Returns only the language code, so Locale.CHINA and Locale.CHINESE both give "zh".
        return locale.getLanguage();
    }

    /**
     * 重启应用
     *
     * @param activity   传入任意一个当前Activity
     * @param toActivity 要启动的Activity，一般是应用入口类(LoginActivity等)
     */
    public static void restartApp(Activity activity, Class<?> toActivity) {
        Intent intent = new Intent(activity, toActivity);
        // NEW_TASK with CLEAR_TASK makes the target the root of a new task. The start is requested
        // before the process is killed, so the launch request is already with the system when this
        // process ends.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 改变应用显示语言
     *
     * @param context
     * @param locale
     */
    public static void changeLanguage(Context context,
                                      Configuration configuration, Locale locale,
                                      DisplayMetrics dm) {
        Resources resources = context.getResources();
        // setLocale exists from API 17; older versions write the public locale field instead. The
        // passed configuration is changed in place before updateConfiguration applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * 获取Contenxt（获取带语言环境的Context）
     *
     * @param context
     * @param locale
     * @return
     */
    public static Context attachBaseContext(Context context, Locale locale) {
        // Below N the context is returned unchanged, so on those versions this method does not
        // change the locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, locale);
        }
        return context;
    }

    private static Context updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // A one-entry list replaces the whole locale list, not just the primary locale.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * 获取应用当前语言
     *
     * @param context
     */
    public static Locale getAppLanguage(Context context) {
        return initAppLanguage(context, false);
    }

    public static void initAppLanguage(Context context) {
        initAppLanguage(context, true);
    }

    private static Locale initAppLanguage(Context context, boolean isSet) {
        Locale finalLocal = null;
        Configuration config;
        DisplayMetrics dm;
        int nowVersionCode = Utils.getVersionCode(context);
        // The default -1 applies when nothing was saved yet.
        int lastVersionCode = SharedPreferencesUtil.getInt(
                SharedPreferencesUtil.SpreContant.SP_VERSION_CODE, -1);

        Resources res = context.getResources();
        int userType = res.getInteger(R.integer.user_type);
        // Only user types 9 and 1 are handled; any other value leaves ConfigManager.serverType
        // unchanged and returns null.
        if (9 == userType) {
            ConfigManager.serverType = context.getResources().getInteger(R.integer.server_type);
            boolean isZH = AppManager.getAppManager().isSupportChangeServer;
            // Example: versions 35 and 35, with isSupportChangeServer true and a saved
            // SP_SERVER_TYPE of 98, set serverType to 98 and give Chinese below. After an update
            // the versions differ and the resource server_type stays.
            if (nowVersionCode == lastVersionCode) {// 应用版本没有更新时则直接使用上次选择的服务器类型
                if (isZH) ConfigManager.serverType = SharedPreferencesUtil.getInt("SP_SERVER_TYPE", ConfigManager.serverType);
            }
            dbg.D("Language", "GOSBELL initAppLanguage serverType=" + ConfigManager.serverType + "::" + AppManager.getAppManager().language+"::"+isZH);
            // Type 9 accepts 97 and 101 for English and 98 and 102 for Chinese, while type 1 below
            // accepts only 101 and 102.
            if (isZH && (101 == ConfigManager.serverType || 97 == ConfigManager.serverType)) {
                //  中国英文版本
                dm = res.getDisplayMetrics();
                config = res.getConfiguration();
                if (isSet) changeLanguage(context, config, Locale.ENGLISH, dm);
                finalLocal = Locale.ENGLISH;
            } else if (isZH && (102 == ConfigManager.serverType || 98 == ConfigManager.serverType)) {
                // 中国中文版本
                dm = res.getDisplayMetrics();
                config = res.getConfiguration();
                if (isSet) changeLanguage(context, config, Locale.CHINESE, dm);
                finalLocal = Locale.CHINESE;
            } else {
                // In this fallback the locale is only returned, never applied, even when isSet is
                // true.
                if (!isZH) { //  国际英文版本
                    finalLocal = Locale.ENGLISH;
                } else {  //  中国简体中文
                    finalLocal = Locale.CHINA;
                }
            }
        } else if (1 == userType) {
            ConfigManager.serverType = context.getResources().getInteger(R.integer.server_type);
            boolean isZH = AppManager.getAppManager().isSupportChangeServer;
            if (nowVersionCode == lastVersionCode) {// 应用版本没有更新时则直接使用上次选择的服务器类型
                if (isZH) ConfigManager.serverType = SharedPreferencesUtil.getInt("SP_SERVER_TYPE", ConfigManager.serverType);
            }
            dbg.D("Language", "ZALDEFEN initAppLanguage serverType=" + ConfigManager.serverType + "::" + AppManager.getAppManager().language+"::"+isZH);
            if (isZH && 101 == ConfigManager.serverType) {//  中国英文版本
                dm = res.getDisplayMetrics();
                config = res.getConfiguration();
                if (isSet) changeLanguage(context, config, Locale.ENGLISH, dm);
                finalLocal = Locale.ENGLISH;
            } else if (isZH && 102 == ConfigManager.serverType) {// 中国中文版本
                dm = res.getDisplayMetrics();
                config = res.getConfiguration();
                if (isSet) changeLanguage(context, config, Locale.CHINESE, dm);
                finalLocal = Locale.CHINESE;
            } else {
                if (!isZH) {  //  国际英文版本
                    finalLocal = Locale.ENGLISH;
                } else {   //  中国简体中文
                    finalLocal = Locale.CHINA;
                }
            }
        }
        return finalLocal;
    }
}
