/*
 * Keeps one shared session that turns app calls into platform request objects, hands them to the
 * native PlatformSession on a pooled worker thread, and delivers parsed replies to registered
 * listeners on the main thread. Native replies arrive in onRecvCallBack as a head id, event id and
 * JSON string, and PlatformApiParser turns them into a PlatResult. handleResult then updates
 * session state before listeners see the reply: the crypt key, the heartbeat, the session and area
 * ids, and the cached server addresses. InitSDK must run before any reply is parsed, because the
 * parser receives the static context it stores. Server addresses used for sending come from
 * ConfigManager, which appGetBSAddress fills.
 */
package com.obravia.platform.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.contact.NetConnectStatus;
import com.obravia.platform.api.contact.ServerType;
import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.parser.PlatformApiParser;
import com.obravia.platform.api.request.AddSubDeviceRequest;
import com.obravia.platform.api.request.AppGetBSAddressRequest;
import com.obravia.platform.api.request.AppHeartRequest;
import com.obravia.platform.api.request.BindSmartDeviceRequest;
import com.obravia.platform.api.request.CheckAppVersionRequest;
import com.obravia.platform.api.request.CheckDevcieBindStatusRequest;
import com.obravia.platform.api.request.CheckDeviceRegisterRequest;
import com.obravia.platform.api.request.DeleteSubDeviceRequest;
import com.obravia.platform.api.request.ForceUnbindDeviceRequest;
import com.obravia.platform.api.request.GetDevPushStatusRequest;
import com.obravia.platform.api.request.GetDeviceListRequest;
import com.obravia.platform.api.request.GetMsgRequest;
import com.obravia.platform.api.request.GetVerifyCodeRequest;
import com.obravia.platform.api.request.LoginRequest;
import com.obravia.platform.api.request.ModifyDeviceAttrRequest;
import com.obravia.platform.api.request.ModifyPasswordByVerifyRequest;
import com.obravia.platform.api.request.ModifySubDeviceNameRequest;
import com.obravia.platform.api.request.ModifyUserPasswordRequest;
import com.obravia.platform.api.request.QueryMsgInfoRequest;
import com.obravia.platform.api.request.QueryNewerVersionUPSRequest;
import com.obravia.platform.api.request.QuerySubDevReportRequest;
import com.obravia.platform.api.request.RegistPushRequest;
import com.obravia.platform.api.request.RegistRequest;
import com.obravia.platform.api.request.SetDevPushStatusRequest;
import com.obravia.platform.api.request.SetMsgReadedRequest;
import com.obravia.platform.api.request.UnRegistPushRequest;
import com.obravia.platform.api.request.UnbindSmartDeviceRequest;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.task.PlatformApiAnsRunnable;
import com.obravia.platform.api.task.PlatformApiRunnable;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.manager.ThreadManager;
import com.obravia.platform.device.util.LogUtil;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GosSession implements DevSession.OnEventCallback {

    /**
     * Lazily created by getSession and never reset, so every caller shares one native
     * PlatformSession.
     */
    private static GosSession mGosSession;
    /**
     * Static context set by InitSDK and handed to the parser for every reply; it stays null until
     * InitSDK runs.
     */
    private static Context mContext;
    /**
     * A concurrent queue lets postResult iterate on the main thread while other threads add or
     * remove listeners, without a ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<OnPlatformEventCallback> eventCallbacks = new ConcurrentLinkedQueue<OnPlatformEventCallback>();
    /**
     * Long-running pool behind submit; every request runnable and the heartbeat start run here
     * instead of on the caller's thread.
     */
    protected ThreadManager.ThreadPoolProxy manager = ThreadManager.getLongPool();
    /**
     * Bound to the main looper so listener callbacks for native replies run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Base timeout of 10 * 1000 = 10000 handed to the Ans runnables and native sends; selected
     * command types use three times this, 30000.
     */
    protected int TIME_OUT = 10 * 1000;
    protected int cmsPort = 6001;
    private PlatformSession mPlatformSession;
    /**
     * Set by login and loginAns before the request goes out, and cleared again by handleResult
     * when the login reply carries a non-zero code.
     */
    protected String mUserName;
    /**
     * Both filled only from a login reply with response code 0; they keep their earlier values
     * after a failed login.
     */
    protected String mSessionId, mAreaId;

    private GosSession() {
        // Passing this registers the session as the native event callback, so native replies come
        // back into onRecvCallBack.
        mPlatformSession = new PlatformSession(this);
    }

    public static void InitSDK(Context ct, String logPath) {
        // Stores the context first, so a native reply that arrives after the network layer starts
        // can already be parsed.
        mContext = ct;
        PlatformSession.NativeNetInit(logPath);
    }

    public static void UninitSDK() {
        // Shuts down only the native network layer; the singleton, its listeners and the stored
        // context are left as they are.
        PlatformSession.NativeNetUninit();
    }

    /**
     * Synchronized on the class so two threads racing on the first call still end up with the same
     * instance.
     */
    public synchronized static GosSession getSession() {
        if (mGosSession == null) {
            mGosSession = new GosSession();
        }
        return mGosSession;
    }

    public PlatformSession getPlatformSession() {
        return mPlatformSession;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getAreaId() {
        return mAreaId;
    }

    /**
     * Encodes the given text through the native session; empty input is returned unchanged.
     */
    private String encodeData(String psw) {
        // Both null and "" skip the native call, which is given the text length in chars.
        if (!TextUtils.isEmpty(psw)) {
            return mPlatformSession.NativeGetEncCryptKey(psw, psw.length());
        }
        return psw;
    }

    public void addOnPlatformEventCallback(OnPlatformEventCallback listener) {
        // The contains check keeps one listener from being registered twice and then called twice
        // for each result.
        if (!eventCallbacks.contains(listener)) {
            eventCallbacks.add(listener);
        }
    }

    public void removeOnPlatformEventCallback(OnPlatformEventCallback listener) {
        eventCallbacks.remove(listener);
    }

    @Override
    public boolean onEventCallback(int channel, int headId, int eventId, String responseJSON) {
        return false;
    }

    @Override
    public boolean onRecvCallBack(int headId, int eventId, String responseJSON) {
        // The parser returns null for events it does not map; those are reported back as unhandled
        // with false.
        PlatResult result = PlatformApiParser.parser(mContext, headId, eventId, responseJSON);
        boolean isCallback = false;
        if (result == null) {
            return isCallback;
        } else {
            // handleResult runs on the calling native thread, so session state is updated before
            // any listener is scheduled.
            isCallback = handleResult(result, responseJSON);
            if (isCallback) {
                // The result is captured in a ResultRunnable so the main-thread task still has it
                // after this callback returns.
                mHandler.post(new ResultRunnable(result, responseJSON) {
                    @Override
                    public void run() {
                        postResult(platResult);
                    }
                });
            }
        }
        // Any parsed result is reported as handled, including those that handleResult kept away
        // from listeners.
        return true;
    }


    /**
     * Usually runs on the main thread through mHandler, but appGetBSAddress calls it directly on
     * the caller's thread for the cached address result.
     */
    private void postResult(PlatResult platResult) {
        for (OnPlatformEventCallback callback : eventCallbacks) {
            callback.OnPlatformEvent(platResult);
        }
    }

    /**
     * Updates the session state from a parsed result.
     *
     * @param result parsed platform result
     * @param json   raw response json
     * @return whether the result should be passed on to the listeners
     */
    private boolean handleResult(PlatResult result, String json) {
        // Results pass to listeners by default; only a lost connection and the address reply in
        // cache mode turn this off.
        boolean isCallback = true;
        switch (result.getPlatCmd()) {
            case netConnect:
                NetConnectResult res = (NetConnectResult) result;
                // Only a successful connection with response code 0 installs the crypt key, when
                // encryption is on, and then queues the heartbeat; a non-zero code is passed on
                // with neither step.
                if (res.getConnectStatus() == NetConnectStatus.CONN_SUCCESS) {//连接成功
                    if (res.getResponseCode() == 0) {
                        if (isEncrypt()) {
                            mPlatformSession.NativeSetKey(mPlatformSession.cryptKey, mPlatformSession.cryptKey.length());
                        }
                        startHeartBeat();
                    }
                } else if (res.getConnectStatus() == NetConnectStatus.CONN_LOST) {
                    // A lost connection updates nothing and is hidden from listeners; every other
                    // connect status still reaches them.
                    isCallback = false;
                }
                break;
            case login:
                LoginResult loginResult = (LoginResult) result;
                if (result.getResponseCode() == 0) {
                    mSessionId = loginResult.getSessionId();
                    mAreaId = loginResult.getAreaId();
                } else {
                    mUserName = null;
                }
                break;
            case appGetBSAddress:
                // With ConfigManager.isCache set, listeners do not see the fresh address reply,
                // but a successful reply still updates the key and stored servers below.
                if (ConfigManager.isCache) {
                    isCallback = false;
                } else {
                    isCallback = true;
                }
                if (result.getResponseCode() == 0) {
                    AppGetBsAddressResult appGetResult = (AppGetBsAddressResult) result;
                    if (!TextUtils.isEmpty(appGetResult.cryptKey)) {
                        // The key is handed to the native session with its char length; an empty
                        // or missing key leaves the native key untouched.
                        mPlatformSession.decCrypKey(appGetResult.cryptKey, appGetResult.cryptKey.length());
                    }
                    // The raw JSON is kept together with the parsed server list; appGetBSAddress
                    // later rebuilds a result from the JSON returned by getIpAddress.
                    ConfigManager.getInstance().putIpAddress(json);
                    ConfigManager.getInstance().saveIpServers(appGetResult.getServerInfos());
                }
                break;
            default:
                break;
        }
        return isCallback;
    }


    protected void submit(Runnable run) {
        // Fire-and-forget: the callers below return right after queuing, and send failures are
        // reported only through later native replies.
        manager.execute(run);
    }


    public boolean netConnect(int serverType) {
        // Only CGSA is connected; any other server type returns false without calling native code.
        int tag = 0;
        if (ServerType.CGSA == serverType) {
            String cgsIp = "";
            int cgsPort = 0;
            // With no cached CGSA entry the native connect still runs, with "" and port 0; the
            // outcome arrives later as a netConnect event.
            ServerInfo serverInfo = ConfigManager.getInstance().getServerInfo(ServerType.CGSA);
            if (serverInfo != null) {
                cgsIp = serverInfo.serverAddress;
                cgsPort = serverInfo.serverPort;
            }
            mPlatformSession.NativeNetConnect(cgsIp, cgsPort, serverType);
            tag = 1;
        }
        return tag != 0;
    }

    public boolean netClosse(int serverType) {
        // Closes the connection for the given server type and reports true whatever the native
        // call does.
        mPlatformSession.NativeNetClose(serverType);
        return true;
    }

    public int startHeartBeat() {
        // The heartbeat JSON is built and the native heartbeat started on a pool thread, so the
        // returned 0 says nothing about whether it started.
        submit(new Runnable() {
            @Override
            public void run() {
                AppHeartRequest request = new AppHeartRequest();
                String strBuf = request.toJSON();
                mPlatformSession.NativeStartHeartBeat(strBuf);
            }
        });
        return 0;
    }

    public int stopHeartBeat() {
        // Stops the heartbeat directly on the caller's thread, unlike startHeartBeat.
        mPlatformSession.NativeStopHeartBeat();
        return 0;
    }

    private boolean isEncrypt() {
        // Encryption needs both a non-empty key on the native session and the global ConfigManager
        // switch; either one alone sends in the clear.
        return (!TextUtils.isEmpty(mPlatformSession.cryptKey) && ConfigManager.IS_ENCRYPT);
    }

    public int transmissionDataDev(String msgType, int cmdType, String jsonData) {
        // Example: cmdType 988 gives 10000 * 3 = 30000, while cmdType 100 keeps 10000.
        int timeOut = TIME_OUT;
        // these commands get a longer timeout
        if (988 == cmdType ||
                1555 == cmdType ||
                1924 == cmdType ||
                1926 == cmdType ||
                974 == cmdType) {
            timeOut = TIME_OUT * 3;
        }
        String cgsIp = "";
        int cgsPort = 0;
        // The CGSA address is read from the cache on each call; with none stored, the send goes
        // out with "" and port 0.
        ServerInfo serverInfo = ConfigManager.getInstance().getServerInfo(ServerType.CGSA);
        if (serverInfo != null) {
            cgsIp = serverInfo.serverAddress;
            cgsPort = serverInfo.serverPort;
        }
        // The key and its length go out only when isEncrypt holds; otherwise null and 0 tell the
        // native send not to encrypt.
        return mPlatformSession.NativeNetSend(cgsIp, cgsPort,
                jsonData, jsonData.length(), timeOut,
                isEncrypt() ? mPlatformSession.cryptKey : null,
                isEncrypt() ? mPlatformSession.cryptKey.length() : 0);
    }

    public int transmissionDataDevAns(String msgType, int cmdType, String jsonData) {
        // Example: cmdType 1920 or 1922 gives 30000; any other command type uses 10000.
        int timeOut = TIME_OUT;
        // these commands get a longer timeout
        if (1920 == cmdType
                || 1922 == cmdType) {
            timeOut = TIME_OUT * 3;
        }
        // Unlike transmissionDataDev, this routes by server type and message type and leaves the
        // address choice to the native side.
        return mPlatformSession.NativeNetSendPlat(ServerType.CGSA,
                msgType, jsonData, timeOut);
    }

    public boolean getAllAreaInfo(String appKey) {
        return true;
    }

    /**
     * Posts the cached server addresses, if any, then requests fresh ones.
     *
     * @param userName
     * @param psw
     * @return
     */
    public boolean appGetBSAddress(String userName, String psw) {
        // Config state is cleared first; if getIpAddress still returns cached JSON, a result
        // rebuilt from it is saved and posted at once, before the fresh request is queued.
        ConfigManager.getInstance().clear();
        String cacheIp = ConfigManager.getInstance().getIpAddress();
        if (!TextUtils.isEmpty(cacheIp)) {
            AppGetBsAddressResult result = new AppGetBsAddressResult(3, 0, cacheIp);
            LogUtil.e("DEV_JNI", "--JAVA--cacheIp=" + result.getServerInfos());
            ConfigManager.getInstance().saveIpServers(result.getServerInfos());
            // Listeners get the cached addresses synchronously on this thread, ahead of any
            // network reply.
            postResult(result);
        }
        // One request asks for both CGSA and UPS addresses and is sent to the CMS server type with
        // the base timeout.
        AppGetBSAddressRequest request = new AppGetBSAddressRequest(userName, psw, new int[]{ServerType.CGSA, ServerType.UPS});
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CMS, request, TIME_OUT));
        return true;
    }

    public boolean regist(int userType, int registWay, String userName, String psw, String phoneNum, String emailAddr, String verifyCode, String areaId) {
        // The signature takes verifyCode before areaId but passes areaId, verifyCode to the
        // request; registAns takes them in the request's order.
        RegistRequest request = new RegistRequest(userType, registWay, userName, encodeData(psw), phoneNum, emailAddr, areaId, verifyCode);
        // The string names the reply this runnable is tied to; each Ans variant passes TIME_OUT in
        // its place.
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "UserRegisterResponse"));
        return true;
    }

    public boolean registAns(int userType, int registWay, String userName, String psw, String phoneNum, String emailAddr, String areaId, String verifyCode) {
        RegistRequest request = new RegistRequest(userType, registWay, userName, encodeData(psw), phoneNum, emailAddr, areaId, verifyCode);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean login(String userName, String psw) {
        // The name is stored before sending so handleResult can clear it if the login reply fails.
        this.mUserName = userName;
        // Only the password goes through encodeData; the user name is sent as given.
        LoginRequest request = new LoginRequest(userName, encodeData(psw));
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "LoginCGSAResponse"));
        return true;
    }

    public boolean loginAns(String userName, String psw) {
        this.mUserName = userName;
        LoginRequest request = new LoginRequest(userName, encodeData(psw));
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean registPush(String userName, String cur, String def, String token, String uuid, String appId) {
        // The platform string "android" is fixed for every push and message request below.
        RegistPushRequest request = new RegistPushRequest("android", cur, def, userName, token, uuid, appId);
        // The reply name given here is "LoginResponse", and unRegistPush gives "LogoutResponse".
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "LoginResponse"));
        return true;
    }

    public boolean unRegistPush(String userName, String token, String appId, String uuid) {
        UnRegistPushRequest request = new UnRegistPushRequest("android", userName, token, appId, uuid);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "LogoutResponse"));
        return true;
    }

    public boolean queryMsgInfo(String userName, String appId, String uuid, List<String> dates) {
        QueryMsgInfoRequest request = new QueryMsgInfoRequest("android", userName, appId, uuid, dates);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "QueryMsgInfoResponse"));
        return true;
    }

    public boolean getMsg(String userName, String appId, String uuid, String date, String msgType, int begin, int end, int step, int direction) {
        GetMsgRequest request = new GetMsgRequest("android", userName, appId, uuid, date, msgType, begin, end, step, direction);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "GetMsgResponse"));
        return true;
    }

    public boolean setMsgReaded(String userName, String appId, String uuid, String date, int msgId) {
        SetMsgReadedRequest request = new SetMsgReadedRequest("android", userName, appId, uuid, date, msgId);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "SetReadedResponse"));
        return true;
    }

    public boolean getDevPushStatus(String userName, String uuid, String token, String appId) {
        GetDevPushStatusRequest request = new GetDevPushStatusRequest("android", userName, uuid, token, appId);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "GetDevicePushStateResponse"));
        return true;
    }

    public boolean setDevPushStatus(String userName, String uuid, String token, String appId, String[] devIds, boolean[] switchs) {
        SetDevPushStatusRequest request = new SetDevPushStatusRequest("android", userName, uuid, token, appId, devIds, switchs);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "SetDevicePushStateResponse"));
        return true;
    }

    public boolean checkAppVersion(String AppName, String PackageName) {
        CheckAppVersionRequest reqeust = new CheckAppVersionRequest(AppName, PackageName);
        // Version checks go to the UPS server type instead of CGSA.
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.UPS, reqeust, TIME_OUT));
        return true;
    }

    public boolean bindSmartDevice(String userName, String deviceID, boolean isOwner, String devName, int devType, String streamUser, String streamPsw, String areaId) {
        // The stream password is passed as given, without encodeData.
        BindSmartDeviceRequest request = new BindSmartDeviceRequest(userName, deviceID, isOwner, devName, devType, streamUser, streamPsw, areaId);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "BindSmartDeviceResponse"));
        return true;
    }

    public boolean bindSmartDeviceAns(String userName, String deviceID, boolean isOwner, String devName, int devType, String streamUser, String streamPsw, String areaId) {
        BindSmartDeviceRequest request = new BindSmartDeviceRequest(userName, deviceID, isOwner, devName, devType, streamUser, streamPsw, areaId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean unbindSmartDevice(String userName, String deviceId) {
        UnbindSmartDeviceRequest request = new UnbindSmartDeviceRequest(userName, deviceId);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "UnbindSmartDeviceResponse"));
        return true;
    }

    public boolean unbindSmartDeviceAns(String userName, String deviceId) {
        UnbindSmartDeviceRequest request = new UnbindSmartDeviceRequest(userName, deviceId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean modifyDeviceAttr(String deviceId, String deviceName, String streamUser, String streamPsw) {
        ModifyDeviceAttrRequest request = new ModifyDeviceAttrRequest(deviceId, deviceName, streamUser, streamPsw);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "ModifyDeviceAttrResponse"));
        return true;
    }

    public boolean modifyDeviceAttrAns(String deviceId, String deviceName, String streamUser, String streamPsw) {
        ModifyDeviceAttrRequest request = new ModifyDeviceAttrRequest(deviceId, deviceName, streamUser, streamPsw);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean getDeviceList(String userName) {
        GetDeviceListRequest request = new GetDeviceListRequest(userName);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "GetUserDeviceListResponse"));
        return true;
    }

    public boolean getDeviceListAns(String userName) {
        GetDeviceListRequest request = new GetDeviceListRequest(userName);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean checkDeviceBindStatus(String userName, String deviceId) {
        CheckDevcieBindStatusRequest request = new CheckDevcieBindStatusRequest(userName, deviceId);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "QueryDeviceBindResponse"));
        return true;
    }

    public boolean checkDeviceBindStatusAns(String userName, String deviceId) {
        CheckDevcieBindStatusRequest request = new CheckDevcieBindStatusRequest(userName, deviceId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean modifyUserPassword(String userName, String oldPassword, String newPassword) {
        // Old and new passwords are each run through encodeData, so an empty one stays empty.
        ModifyUserPasswordRequest request = new ModifyUserPasswordRequest(userName, encodeData(oldPassword), encodeData(newPassword));
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "ModifyUserPasswordResponse"));
        return true;
    }

    public boolean modifyUserPasswordAns(String userName, String oldPassword, String newPassword) {
        ModifyUserPasswordRequest request = new ModifyUserPasswordRequest(userName, encodeData(oldPassword), encodeData(newPassword));
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean getVerifyCode(int type, String userInfo, int verifyWay, int userType) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(type, userInfo, verifyWay, userType);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "GetVerifyCodeResponse"));
        return true;
    }

    public boolean getVerifyCodeAns(int type, String userInfo, int verifyWay, int userType) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(type, userInfo, verifyWay, userType);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean modifyPasswordByVerify(int findType, String userName, String psw, String verifyCode) {
        // Only the new password is encoded; the verify code is sent as given.
        ModifyPasswordByVerifyRequest request = new ModifyPasswordByVerifyRequest(findType, userName, encodeData(psw), verifyCode);
        submit(new PlatformApiRunnable(getPlatformSession(), request, ServerType.CGSA, "ModifyPasswordByVerifyResponse"));
        return true;
    }

    public boolean modifyPasswordByVerifyAns(int findType, String userName, String psw, String verifyCode) {
        ModifyPasswordByVerifyRequest request = new ModifyPasswordByVerifyRequest(findType, userName, encodeData(psw), verifyCode);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    /**
     * From here to the end of the request methods there is only the Ans form, each with the base
     * timeout.
     */
    public boolean checkDeviceRegister(String deviceId, String userName) {
        CheckDeviceRegisterRequest request = new CheckDeviceRegisterRequest(deviceId, userName);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean queryNewerVersion(String devId, String customType, String devType, String softVer, String fwVer, String hardWareVersion) {
        QueryNewerVersionUPSRequest request = new QueryNewerVersionUPSRequest(devId, customType, devType, softVer, fwVer, hardWareVersion);
        // Firmware version queries go to UPS like checkAppVersion; the other Ans-only requests go
        // to CGSA.
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.UPS, request, TIME_OUT));
        return true;
    }

    public boolean forceUnbindDevice(String deviceId) {
        ForceUnbindDeviceRequest request = new ForceUnbindDeviceRequest(deviceId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean querySubDevReport(String deviceId) {
        QuerySubDevReportRequest request = new QuerySubDevReportRequest(deviceId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean addSubDevice(String gwId, String subDeviceId, String subDeviceName, int channelId) {
        AddSubDeviceRequest request = new AddSubDeviceRequest(gwId, subDeviceId, subDeviceName, channelId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean deleteSubDevice(String gwId, String subDeviceId) {
        DeleteSubDeviceRequest request = new DeleteSubDeviceRequest(gwId, subDeviceId);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    public boolean modifySubDeviceName(String gwId, int channelId, String channelNickName) {
        ModifySubDeviceNameRequest request = new ModifySubDeviceNameRequest(gwId, channelId, channelNickName);
        submit(new PlatformApiAnsRunnable(getPlatformSession(), ServerType.CGSA, request, TIME_OUT));
        return true;
    }

    /**
     * Holds the parsed result for the anonymous runnable posted to mHandler, whose run reads
     * platResult.
     */
    private abstract class ResultRunnable implements Runnable {
        public PlatResult platResult;
        public String json;

        public ResultRunnable(PlatResult platResult, String json) {
            this.platResult = platResult;
            this.json = json;
        }

    }


}
