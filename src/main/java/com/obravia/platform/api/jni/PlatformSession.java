/*
 * Java side of a native network session. Static native calls set up and tear down the library, and
 * instance native calls connect, send, run heartbeats and handle keys. RecvCallBack logs each
 * event it is given and forwards it to the DevSession.OnEventCallback supplied at construction.
 */
package com.obravia.platform.api.jni;

import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.util.LogUtil;

public class PlatformSession
{
    public String cryptKey;

    /**
     * Overwrites cryptKey with the native decrypt helper's result and passes len through
     * unchanged.
     */
    public void decCrypKey(String crtyKey,int len)
    {
        cryptKey = NativeGetDecCryptKey(crtyKey,len);
    }

    private DevSession.OnEventCallback eventCallback;

    private long session;

    public PlatformSession(DevSession.OnEventCallback eventCallback)
    {
        this.eventCallback = eventCallback;
    }

    public  void RecvCallBack(int eventType, int retVal, String reponseJson)
    {
        LogUtil.e("DEV_JNI", "JAVA RecvCallBack, eventType="+eventType+", retVal="+retVal+", json="+reponseJson);

        // With a null callback the event is only logged and then dropped.
        if (eventCallback != null)
        {
            eventCallback.onRecvCallBack(eventType, retVal, reponseJson);
        }
    }

    public static native int NativeNetInit(String initParam);

    public static native int NativeNetUninit();

    public native int NativeNetConnect(String hostAddr, int port, int serverType);

    public native int NativeNetClose(int serverType);

    public native int NativeNetSendPlat(int serverType, String responseMsgType, String requestJson, int timeoutMs);

    public native int NativeNetSend(String ip, int port, String requestJson, int len, int timeoutMs,String cryptKey,int keyLen);

    public native int NativeNetSendDev(int netHandle, String msgId, int requestLen, String requestJson);

    public native int NativeStartHeartBeat(String heartbeatJson);

    public native int NativeStopHeartBeat();

    public native int NativeSetKey(String key, int cryptType);

    public native String NativeGetEncCryptKey(String req, int len);

    public native String NativeGetDecCryptKey(String req, int len);
}
