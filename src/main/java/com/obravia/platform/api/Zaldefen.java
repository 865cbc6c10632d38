/*
 * Stores the application Context and platform type, and starts or stops the native layers to
 * match. The init overloads fill in defaults and end in the seven-argument form. Platform type 0
 * starts only GosConnection, 1 also starts GosSession with a log path, and any other value starts
 * neither. uninit uses the stored type to shut down the same layers, and getContext serves the
 * Context to classes such as ConfigManager.
 */
package com.obravia.platform.api;

import android.content.Context;

import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.util.LogUtil;

/**
 * Zaldefen 负责 SDK 初始化相关接口，
 * 比如设置调试模式、获取上下文等接口。
 */

public class Zaldefen {
    private static Context mContext;
    public static String mPacketName;
    private static int mPlatformType = 0;

    public static void setDebugenble(boolean enable) {
        LogUtil.isPrint = enable;
        DevSession.NativeDebugEnable(enable);
    }

    public static void init(Context ct, int platformType/*0, only lan; 1 bind cloud account*/, int projectType) {
        // Defaults: transport type 0, user type 1, no P2P, and a null log path.
        init(ct, platformType, 0, projectType, 1, false);
    }

    public static void init(Context ct, int platformType, int transportProType, int projectType, int userType, boolean userP2p) {
        init(ct, platformType, transportProType, projectType, userType, userP2p, null);
    }

    public static void init(Context ct, int platformType, int transportProType, int projectType, int userType, boolean userP2p, String logPath) {
        mContext = ct;
        mPlatformType = platformType;
        if (mPlatformType == 0)
            GosConnection.InitSDK(mContext, 0, transportProType, projectType, userType, userP2p);
        else if (1 == mPlatformType) {
            GosConnection.InitSDK(mContext, 0, transportProType, projectType, userType, userP2p);
            GosSession.InitSDK(ct, logPath);
        }
    }

    public static void uninit() {
        if (mPlatformType == 0)
            GosConnection.UnInitSDK();
        else if (1 == mPlatformType) {
            // For type 1, the session's network is closed before the connection and session layers
            // are uninitialized.
            GosSession.getSession().netClosse(0x03);
            GosConnection.UnInitSDK();
            GosSession.UninitSDK();
        }
    }

    public static Context getContext() {
        return mContext;
    }
}
