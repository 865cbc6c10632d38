/*
 * Wraps the platform session and cloud service singletons behind one lazily created instance, with
 * the user name, password, cloud token and push token kept in static fields. Request methods pass
 * their arguments to GosSession or GosCloud and return whether the call was issued. Results arrive
 * later through OnPlatformEvent, which this instance receives because its constructor registers it
 * with both services. For selected commands that handler updates app state (user info, device
 * list, online and push flags) and then relays the result to the registered listeners. Some cases
 * return early instead, or post the relay to the main thread after a delay. The cloud and push
 * methods send the token and user name stored by the last successful login, so login has to come
 * first.
 */
package com.mitenix.android.camera.ulifeplus.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.cloud.GosCloud;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.NotificationUtil;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

public class PlatModule implements OnPlatformEventCallback {
    /**
     * mUsername and mPsw are set by login before the request goes out, so the login result handler
     * can compare them with the returned user name. mUsername stays null until the first login
     * call.
     */
    private static String mUsername;
    private static String mPsw;
    /**
     * Cloud calls pass this token. It starts empty and is replaced only when a login result for
     * mUsername reports success.
     */
    private static String mToken = "";
    /**
     * Set by registPush, with a null or empty token stored as empty. unRegistPush sends it back so
     * that unregistration names the same token.
     */
    private static String mGoogleToken = "";
    protected static PlatModule mPlatModule;
    /**
     * Picks the login-success branch: a first login opens the network connection, while later ones
     * (heartbeat retries) only restart the heartbeat. logout sets it back to true.
     */
    private static boolean isFirstLogin = true;
    /**
     * A concurrent queue lets listeners be added or removed while an event is being relayed,
     * including from the delayed main-thread runnables, without ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<OnPlatformEventCallback> eventCallbacks = new ConcurrentLinkedQueue<OnPlatformEventCallback>();
    /**
     * Written from the appGetBSAddress result. pushType changes only when that result succeeds, so
     * a failure keeps PushType.MPS or the last value received.
     */
    public static boolean isGetIP=false;
    public static int pushType = PushType.MPS;

    /**
     * Delay in milliseconds before a successful bindSmartDevice result is relayed to listeners.
     */
    private final int DELAY_TIME = 5000;

    private PlatModule() {
        // The handler is created before the instance registers itself, so an event that arrives
        // right after registration finds it set. Because it is bound to the main looper, delayed
        // relays run on the main thread whatever thread delivered the event.
        mHandler = new Handler(Looper.getMainLooper());
        GosSession.getSession().addOnPlatformEventCallback(this);
        GosCloud.getCloud().addOnPlatformEventCallback(this);
    }

    /**
     * Synchronized lazy creation stops two early callers from each building an instance, which
     * would register two handlers with the session and cloud. Every call is logged, including
     * calls that only return the existing instance.
     */
    public synchronized static PlatModule getModule() {
        if (mPlatModule == null)
            mPlatModule = new PlatModule();
        dbg.D("addCallback", "getModule, Module=" + mPlatModule);
        return mPlatModule;
    }

    /**
     * A listener that is already present by equals() is not added again, so it receives each
     * relayed event once.
     */
    public void addCallback(OnPlatformEventCallback callback) {
        if (!eventCallbacks.contains(callback))
            eventCallbacks.add(callback);
        dbg.D("addCallback", "addCallback::" + callback + "::" + eventCallbacks);
    }

    /**
     * Removing a listener that was never added leaves the queue unchanged.
     */
    public void removeCallback(OnPlatformEventCallback callback) {
        dbg.D("addCallback", "removeCallback::" + callback + "::" + eventCallbacks);
        eventCallbacks.remove(callback);
    }

    public boolean appGetBSAddress() {
        // Passes two empty strings. The appGetBSAddress result later sets isGetIP and pushType.
        return GosSession.getSession().appGetBSAddress("", "");
    }

    public boolean regist(int registWay, String userName, String psw, String phoneNum, String emailAddr, String verifyCode) {
        // UlifeplusApp.userType supplies the account type, and an empty string fills one of the
        // session's arguments.
        return GosSession.getSession().registAns(UlifeplusApp.userType, registWay, userName, psw, phoneNum, emailAddr, "", verifyCode);
    }

    public boolean login(String userName, String psw) {
        return login(userName, psw, false);
    }

    /**
     * A user-initiated login (isRetryLogin false) first releases every device connection, empties
     * the device list and releases DataModule, so nothing from the previous account survives. A
     * retry from the heartbeat handler skips that step and keeps the live devices. The credentials
     * are stored before the request because the login result is checked against mUsername.
     */
    private boolean login(String userName, String psw, boolean isRetryLogin) {
        if (!isRetryLogin) {
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            for (Device device : deviceList) {
                device.getConnection().release();
            }
            DeviceManager.getInstance().clearDeviceList();
            DataModule.Release();
        }
        mUsername = userName;
        mPsw = psw;
        return GosSession.getSession().loginAns(userName, psw);
    }

    /**
     * With unRegist false this is a user logout: it sets the stored flags, unregisters push, tears
     * everything down and opens the login screen. With unRegist true only the shared teardown
     * runs. The method returns true whatever the outcome.
     */
    public boolean logout(Context activity, boolean unRegist) {
        if (!unRegist) {
            SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
            SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);
            // Runs before the session is closed below, while mUsername and mGoogleToken still hold
            // the values used at registration. The 200 ms sleep that follows blocks the calling
            // thread.
            unRegistPush();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        for (Device device : deviceList) {
            device.getConnection().release();
        }
        DeviceManager.getInstance().clearDeviceList();
        DataModule.Release();
        NotificationUtil.getUtil().cancelAllNotification();
        GosSession.getSession().stopHeartBeat();
        GosSession.getSession().netClosse(3);
        // With userInfo cleared, getDeviceList returns false and a heartbeat failure no longer
        // triggers a retry login until the next successful login.
        UlifeplusApp.app.userInfo = null;
        AddDeviceInfo.isAddByAp = false;
        // Resetting the flag makes the next successful login call netConnect again, which in turn
        // leads to push registration.
        isFirstLogin = true;
        if (!unRegist) {
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(activity, LoginActivityCM.class);
            // FLAG_ACTIVITY_NEW_TASK lets a plain Context start the activity. Combined with
            // CLEAR_TASK it also removes the old back stack, so Back cannot return to a logged-in
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        return true;
    }

    public boolean bindSmartDevice(String devId, boolean isByAp, String nickName, int category) {
        // Reads userInfo directly, so it must be called after a successful login. It returns true
        // whatever the session returns, and the real outcome arrives as a bindSmartDevice event.
        String userName = UlifeplusApp.app.userInfo.userName;
        GosSession.getSession().bindSmartDeviceAns(userName, devId, isByAp, nickName, category, "", "", "");
        return true;
    }

    public boolean forceUnbindDevice(String devId) {
        return GosSession.getSession().forceUnbindDevice(devId);
    }

    public boolean unbindSmartDevice(String devId) {
        String userName = UlifeplusApp.app.userInfo.userName;
        // Unbinds the device from the logged-in user. unbindSmartDeviceOfParticularUser below
        // sends the same request for any named user.
        return GosSession.getSession().unbindSmartDeviceAns(userName, devId);
    }

    public boolean unbindSmartDeviceOfParticularUser(String particularUser, String devId) {
        return GosSession.getSession().unbindSmartDeviceAns(particularUser, devId);
    }

    public boolean modifyDeviceAttr(String devId, String nickname) {
        return GosSession.getSession().modifyDeviceAttrAns(devId, nickname, "", "");
    }

    /**
     * Unlike the other user-based calls, this one checks for a missing app or user and returns
     * false instead of issuing the request. A successful result fills DeviceManager in
     * OnPlatformEvent.
     */
    public boolean getDeviceList() {
        Utils.printLog("TAG","== Inside Plat Module Get Device List() =");
        if (UlifeplusApp.app != null && UlifeplusApp.app.userInfo != null) {
            String userName = UlifeplusApp.app.userInfo.userName;
            Utils.printLog("TAG","== Inside Plat Module Get Device List() ="+userName);
            return GosSession.getSession().getDeviceListAns(userName);
        }
        return false;
    }

    public boolean checkDeviceBindStatus(String devId) {
        String userName = UlifeplusApp.app.userInfo.userName;
        return GosSession.getSession().checkDeviceBindStatusAns(userName, devId);
    }

    public boolean modifyUserPassword(String oldPsw, String newPsw) {
        String userName = UlifeplusApp.app.userInfo.userName;
        // mPsw takes the new password before the request. A successful modifyUserPassword result
        // copies it into userInfo.psw, so later heartbeat retry logins use it.
        mPsw = newPsw;
        return GosSession.getSession().modifyUserPasswordAns(userName, oldPsw, newPsw);
    }

    public boolean getVerifyCode(int verifyType, String usr, int type) {
        return GosSession.getSession().getVerifyCodeAns(verifyType, usr, type, UlifeplusApp.userType);
    }

    public boolean modifyPasswordByVerify(int findType, String userName, String newPsw, String rand) {
        return GosSession.getSession().modifyPasswordByVerifyAns(findType, userName, newPsw, rand);
    }

    public boolean queryNewerVersion(String modelStr, String softVer, String cardversion, String sensorVersion, String hardware, String remVN) {
        return GosSession.getSession().queryNewerVersion(modelStr, softVer, cardversion, sensorVersion, hardware, remVN);
    }

    public boolean checkAppVersion(String appName, String appType) {
        return GosSession.getSession().checkAppVersion(appName, appType);
    }

    public boolean getCloudSetMenuInfo(String devId, String devType) {
        // GosCloud calls take mToken and mUsername from the last successful login. Before that,
        // the token is empty and the user name is null.
        return GosCloud.getCloud().getCloudSetMenuInfo(devId, mToken, mUsername, devType);
    }

    public boolean getCloudOssInfo(String devId) {
        return GosCloud.getCloud().getCloudOssInfo(devId, mToken, mUsername);
    }

    public boolean getCloudVideoList(String devId, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getCloudVideoList(devId, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getCloudAlarmList(String devId, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getCloudAlarmList(devId, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getCloudAlarmVideoList(String devId, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getCloudAlarmVideoList(devId, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getAllCloudAlarmVideoList(String devId, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getAllCloudAlarmVideoList(devId, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getLastCloudVideo(String devId, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getLastCloudVideo(devId, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getLastCloudAlarm(String devId, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getLastCloudAlarm(devId, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getPlayFileList(String devId, int type, long lStartTime, long lEndTime) {
        return GosCloud.getCloud().getPlayFileList(devId, type, lStartTime, lEndTime, mToken, mUsername);
    }

    public boolean getPlayFileListAfterTime(String devId, int type, long lStartTime, int maxCount) {
        return GosCloud.getCloud().getPlayFileListAfterTime(devId, type, lStartTime, maxCount, mToken, mUsername);
    }

    public boolean getPlan() {
        return GosCloud.getCloud().getPlan(mToken, mUsername);
    }

    public boolean freePlan(String devId) {
        return GosCloud.getCloud().freePlan(devId, mToken, mUsername);
    }

    public boolean freeOrderCreate(String planId, String devId) {
        return GosCloud.getCloud().freeOrderCreate(planId, devId, mToken, mUsername);
    }

    public boolean paymentFree(String orderNo) {
        return GosCloud.getCloud().paymentFree(orderNo, mToken, mUsername);
    }

    public boolean createOrder(String devId, String planId, String type, String subType) {
        return GosCloud.getCloud().createOrder(devId, planId, type, subType, mToken, mUsername);
    }

    public boolean getAliOrderInfo(String orderNo) {
        return GosCloud.getCloud().getAliOrderInfo(orderNo, mToken, mUsername);
    }

    public boolean verifyAliOrder(String contentParams, String memo, String resultStatus) {
        return GosCloud.getCloud().verifyAliOrder(contentParams, memo, resultStatus, mUsername, mToken);
    }

    public boolean queryOrder(String orderNo) {
        return GosCloud.getCloud().queryOrder(orderNo, mToken, mUsername);
    }

    public boolean createWeixinOrder(String orderNo, String orderNote) {
        return GosCloud.getCloud().createWeixinOrder(orderNo, mToken, mUsername, orderNote);
    }

    public boolean getPaypalToken(String orderNo) {
        return GosCloud.getCloud().getPaypalToken(orderNo, mToken, mUsername);
    }

    public boolean paypalServerPay(String paypalNonce, String productPrice, String orderNo) {
        return GosCloud.getCloud().paypalServerPay(paypalNonce, productPrice, orderNo, mToken, mUsername);
    }

    public boolean getCloudstoreService(String devId) {
        return GosCloud.getCloud().getCloudstoreService(devId, mToken, mUsername);
    }

    public boolean getCloudCurrentService(String devId) {
        return GosCloud.getCloud().getCloudCurrentService(devId, mToken, mUsername);
    }

    public boolean registPush(String token) {
        // TextUtils.isEmpty treats null as empty, so a null token from the netConnect handler is
        // stored as an empty string. Registration still goes ahead with that empty device token.
        dbg.D("registPush", "googleToken=" + token);
        if (TextUtils.isEmpty(token)) {
            mGoogleToken = "";
        } else {
            mGoogleToken = token;
        }
        // The language values are fixed. The phone UUID from Utils.getPhoneUUID and the package
        // name identify this install to the push service.
        String language = "chinese";
        String defaultLanguage = "chinese";
        String devToken = mGoogleToken;
        String appToken = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        dbg.D("registPush", "uuid=" + appToken);
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().registPush(mUsername, language, defaultLanguage, devToken, appToken, APPName);
    }

    public boolean unRegistPush() {
        // Unregisters with the same user, token, UUID and package name that registPush sent. This
        // only lines up if mUsername has not changed since registration.
        String appToken = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().unRegistPush(mUsername, mGoogleToken, APPName, appToken);
    }

    public boolean queryMsgInfo(List<String> queryValues) {
        String UUID = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().queryMsgInfo(mUsername, APPName, UUID, queryValues);
    }

    public boolean getMsg(String msgDate, String getMsg, int lastVideoId, int lastNotifyId, int lastAlarmId, int maxMsgCount) {
        String UUID = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().getMsg(mUsername, APPName, UUID, msgDate, getMsg, lastVideoId, lastNotifyId, lastAlarmId, maxMsgCount);
    }

    /**
     * The phone UUID is sent in two argument positions. The result sets each device's push flag in
     * OnPlatformEvent, and this call also runs automatically after every successful device list.
     */
    public boolean getDevPushStatus() {
        String UUID = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().getDevPushStatus(mUsername, UUID, UUID, APPName);
    }

    public boolean setDevPushStatus(String[] pusheableDevices, boolean[] status) {
        String UUID = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().setDevPushStatus(mUsername, UUID, UUID, APPName, pusheableDevices, status);
    }

    public boolean setMsgReaded(String msgDate, int time) {
        String UUID = com.mitenix.android.camera.ulifeplus.utils.Utils.getPhoneUUID(Zaldefen.getContext());
        String APPName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().setMsgReaded(mUsername, APPName, UUID, msgDate, time);
    }

    /**
     * The result is relayed to listeners 500 ms later on the main thread, not immediately.
     */
    public boolean checkDeviceRegister(String devId) {
        return  GosSession.getSession().checkDeviceRegister(devId, mUsername);
    }

    /******************************************************************************************************************
     *******************************************子设备相关SDK*********************************************************
     *******************************************************************************************************************/

    /**
     * 查询子设备列表
     */
    public boolean querySubDevReport(String gatewayId) {
        return GosSession.getSession().querySubDevReport(gatewayId);
    }

    /**
     * 添加子设备
     */
    public boolean addSubDevice(String gatewayId, String subId, String subName, int alarmLever) {
        return GosSession.getSession().addSubDevice(gatewayId, subId, subName, alarmLever);
    }

    /**
     * 删除子设备
     */
    public boolean deleteSubDevice(String gatewayId, String subId) {
        return GosSession.getSession().deleteSubDevice(gatewayId, subId);
    }

    /**
     * 修改子设备名称
     */
    public boolean modifySubDeviceName(String gatewayId, int chnnlNo, String subName) {
        return GosSession.getSession().modifySubDeviceName(gatewayId, chnnlNo, subName);
    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // The command type selects a case below. Cases that end in break fall through to the
        // immediate relay at the end of the method.
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int result = platResult.getResponseCode();
        switch (platCmd) {
            case login:
                if (platResult.getResponseCode() == 0) {
                    // The current server is saved only when it is non-empty, so a blank value does
                    // not overwrite a stored one.
                    String currentServer = ConfigManager.getCurServer();
                    if (!TextUtils.isEmpty(currentServer)) {
                        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, currentServer);
                    }
                    dbg.D("Logining","serverType="+currentServer);
                    LoginResult loginResult = (LoginResult) platResult;
                    // A result for a different user than the last one passed to login is dropped,
                    // and listeners do not see it. For example, after login("a") and then
                    // login("b"), a late success for "a" returns here.
                    if (!TextUtils.equals(loginResult.userName, mUsername)) {
                        return;
                    }
                    UserInfo userInfo = new UserInfo();
                    userInfo.userName = mUsername;
                    userInfo.psw = mPsw;
                    // From here on, cloud calls use this token.
                    mToken = loginResult.token;
                    dbg.D("login", "token received");
                    UlifeplusApp.app.userInfo = userInfo;
                    // On a first login, the network connection is opened, the logout flag is
                    // cleared and DataModule is released. A retry login instead stops and restarts
                    // the heartbeat.
                    if (isFirstLogin) {
                        GosSession.getSession().netConnect(3);
                        SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, false);
                        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, ConfigManager.getCurServer());
                        DataModule.Release();
                    } else {
                        GosSession.getSession().stopHeartBeat();
                        GosSession.getSession().startHeartBeat();
                    }
                    isFirstLogin = false;
                }
                break;
            case appGetBSAddress:
                AppGetBsAddressResult appGetBsAddressResult = (AppGetBsAddressResult) platResult;
                // Any non-zero response code marks the address as not obtained.
                isGetIP = appGetBsAddressResult.getResponseCode() == 0;
                if (isGetIP) {
                    pushType = appGetBsAddressResult.pushType;
                }
                break;
            case getDeviceList:
                if (result == 0) {
                    List<DeviceEntity> deviceList = ((GetDeviceListResult) platResult).getDeviceEntityList();
                    // The device entities are converted to Device objects. The loop uses the list
                    // that saveDevice returns, not the parsed one.
                    List<Device> devList = com.mitenix.android.camera.ulifeplus.utils.Utils.parseDeviceEntity2Device(deviceList);
                    devList = DeviceManager.getInstance().saveDevice(devList);
                    for (Device device : devList) {
                        dbg.D("Main", "--" + device);
                        // Only devices the platform reports as online are connected. The push
                        // status request that follows fills their push flags once its result
                        // arrives.
                        if (device.isPlatDevOnline()) {
                            device.getConnection().connect(0);
                        }
                    }
                    getDevPushStatus();
                }
                break;
            case NotifyDeviceStatus:
                List<DeviceStatus> deviceStatusList = ((NotifyDeviceStatusResult) platResult).getDeviceStatusList();
                List<Device> devList = DeviceManager.getInstance().getDeviceList();
                // Status updates are ignored when no devices are loaded. The loop condition also
                // guards against a null status list.
                if (devList.size() != 0) {
                    for (int i = 0; deviceStatusList != null && i < deviceStatusList.size(); i++) {
                        DeviceStatus deviceStatus = deviceStatusList.get(i);
                        for (Device device : devList) {
                            // Cache each device's name under its uid
                            SharedPreferencesUtil.putString(device.deviceUid,device.deviceName);
                            // Devices are matched by uid, and only a status of 1 marks a device
                            // online. Any other value sets it offline, and its connection is not
                            // started here.
                            if (TextUtils.equals(device.deviceUid, deviceStatus.deviceId)) {
                                device.setPlatDevOnline(deviceStatus.deviceStatus == 1);
                                if (device.isPlatDevOnline()) {
                                    device.getConnection().connect(0);
                                }
                                // Matching stops at the first device with that uid, so only one
                                // device per status entry is updated.
                                break;
                            }
                        }
                    }
                }
                break;
            case netConnect:
                NetConnectResult netConnectResult = (NetConnectResult) platResult;
                // Either a connect status of 0 or a response code of 0 counts as connected. A
                // Firebase token is fetched only when Google support is detected; otherwise push
                // is registered with an empty token.
                if (netConnectResult.getConnectStatus() == 0 || netConnectResult.getResponseCode() == 0) {
                    String googleToken = "";
                    if (com.mitenix.android.camera.ulifeplus.utils.Utils.isGoogleSupport()) {
                        googleToken = FirebaseInstanceId.getInstance().getToken();
                    }
                    registPush(googleToken);
                }
                break;
            case bindSmartDevice:
                // A successful bind is relayed after DELAY_TIME on the main thread. The return
                // stops a second, immediate relay. A failed bind falls through and is relayed at
                // once.
                if (platResult.getResponseCode() == 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The queue is read when the runnable runs, so listeners added during
                            // the delay receive the event and listeners removed during it do not.
                            for (OnPlatformEventCallback callback : eventCallbacks) {
                                callback.OnPlatformEvent(platResult);
                            }
                        }
                    }, DELAY_TIME);
                    return;
                }
                break;
            case getDevPushStatus:
                if (result == 0) {
                    Map<String, Boolean> getDevPushStatusResult = ((GetDevPushStatusResult) platResult).getDevPushStatus();
                    // An empty or null map changes nothing. Devices missing from the map keep
                    // their current push flag.
                    if (getDevPushStatusResult != null && getDevPushStatusResult.size() > 0) {
                        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                        for (Device device : deviceList) {
                            Boolean aBoolean = getDevPushStatusResult.get(device.deviceUid);
                            if (aBoolean != null) {
                                device.setPushMsgOpen(aBoolean);
                            }
                        }
                    }
                }
                break;
            case modifyUserPassword:
                if (platResult.getResponseCode() == 0) {
                    // On success the password set earlier in mPsw becomes the stored one. This
                    // assumes userInfo is still present.
                    UlifeplusApp.app.userInfo.psw = mPsw;
                }
                break;
            case appHeart:
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                // A response code of -20002 while a user is stored starts a retry login that keeps
                // the device list. Heartbeat results are never relayed to listeners.
                if (platResult.getResponseCode() == -20002 && userInfo != null) {
                    login(userInfo.userName, userInfo.psw, true);
                }
                return;
            case checkDeviceRegister:
                // This delay applies whatever the response code, and the early return keeps the
                // result from also being relayed immediately.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (OnPlatformEventCallback callback : eventCallbacks) {
                            callback.OnPlatformEvent(platResult);
                        }
                    }
                }, 500);
                return;
                default:
                    break;
        }

        // Relays all remaining results on the thread that delivered the event, after the state
        // updates above are done.
        for (OnPlatformEventCallback callback : eventCallbacks)
            callback.OnPlatformEvent(platResult);
    }

    /**
     * Assigned once in the constructor and used only for delayed relays.
     */
    Handler mHandler;
}
