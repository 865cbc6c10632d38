/*
 * Runs a background service that logs in again with the saved account when it is started other
 * than through start(). The static start() sets isStarting just before startService, so
 * onStartCommand can tell the two kinds of start apart; onStartCommand then clears the flag. For
 * other starts the service registers itself as a platform callback and asks for the server
 * address. OnPlatformEvent then chains the address reply, the saved-account login and the
 * device-list request, and drops the callback when one of these steps fails. A separate thread
 * logs app and device state every five seconds while the service lives.
 */
package com.mitenix.android.camera.ulifeplus.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.utils.Aes128;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CoreService extends Service implements OnPlatformEventCallback {
    private static final String TAG = "CoreService";
    /**
     * Static so the value set by start() is still there when the service instance runs
     * onStartCommand. Only start() sets it true; each onStartCommand and stop() reset it to false.
     */
    private static boolean isStarting;//是否由start()启动
    /** The logging thread of this service: started by the first onStartCommand, ended by onDestroy. */
    private Thread logThread;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        dbg.D(TAG, "onBind");
        // Returning null means the service cannot be bound, so it only runs as a started service.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        dbg.D(TAG, "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbg.D(TAG, "onStartCommand:"+isStarting);
        // This thread logs the time, app instance and device list every 5 seconds until onDestroy
        // interrupts it. Later starts keep the one thread.
        if (logThread == null) {
            logThread = new Thread() {
                @Override
                public void run() {
                    while (!isInterrupted()){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                        String date = simpleDateFormat.format(new Date());
                        dbg.D(TAG, "--date="+date+",appCt="+UlifeplusApp.app);
                        dbg.D(TAG, "Manager="+DeviceManager.getInstance()+",Devs="+DeviceManager.getInstance().getDeviceList());
                        SystemClock.sleep(5*1000);
                    }
                }
            };
            logThread.start();
        }
        /**
         * 不是通过start()启动时，获取服务器地址后用保存的账号重新登录
         */
        if(!isStarting){
            // The callback is registered before the address request so that the reply reaches
            // OnPlatformEvent.
            PlatModule.getModule().addCallback(this);
            PlatModule.getModule().appGetBSAddress();
        }
        // Cleared on every start, so the next start that does not come through start() runs the
        // re-login again.
        isStarting = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (logThread != null) {
            // SystemClock.sleep does not throw on interrupt and keeps the interrupt status, so the
            // loop ends once the current five-second sleep finishes.
            logThread.interrupt();
        }
        super.onDestroy();
    }

    /*
    * 开启核心服务
    * */
    public static void start(Context ct){
        dbg.D(TAG, "start:"+isStarting);
        // The flag is set and startService is called only when the service is not already listed
        // as running, so repeated start() calls do nothing while it runs.
        if(!isServiceRunning(ct)){
            // This must be set before startService so that the coming onStartCommand skips the
            // re-login.
            isStarting = true;
            Intent mIntent = new Intent(ct,CoreService.class);
            ct.startService(mIntent);
        }
    }

    /*
    * 停止核心服务
    * */
    public static void stop(Context ct){
        if(isServiceRunning(ct)){
            Intent intent = new Intent(ct,CoreService.class);
            ct.stopService(intent);
            isStarting = false;
        }
    }

    /*
    * 判断CoreService是否开启
    * */
    private static boolean isServiceRunning(Context appContext) {
        boolean isRuning = false;
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the limit on returned entries. The service counts as running
        // when any entry's class name equals CoreService's fully qualified name.
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(Integer.MAX_VALUE);
        if(lists == null || lists.size()==0){
            isRuning = false;
        }
        for (ActivityManager.RunningServiceInfo rsInfo : lists){
            if(CoreService.class.getName().equals(rsInfo.service.getClassName())){
                isRuning = true;
                break;
            }
        }
        return isRuning;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // The address was obtained. Login happens only if the saved name, password and time are
        // all non-empty; otherwise the chain stops here and the callback stays registered.
        if(PlatResult.PlatCmd.appGetBSAddress == cmd && code == 0) {
            String username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
            String password = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW, "");
            String keyTime = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(keyTime)) {
                // The key is derived from the saved time value, which must parse as a decimal
                // long, or Long.parseLong throws NumberFormatException. The name and the password
                // are decrypted with the same key.
                String key = Aes128.getKey(Long.parseLong(keyTime));
                username = Aes128.decrypt(username, key);
                password = Aes128.decrypt(password, key);

                PlatModule.getModule().login(username, password);
            }
        } else if(PlatResult.PlatCmd.login == cmd && code == 0){
            // Login succeeded: the app status is set to 1 and the device list is requested as the
            // last step of the chain.
            AppManager.getAppManager().setAppStatus(1);
            PlatModule.getModule().getDeviceList();
        }
        else if((PlatResult.PlatCmd.appGetBSAddress == cmd
                || PlatResult.PlatCmd.login == cmd
                || PlatResult.PlatCmd.getDeviceList == cmd)&&code != 0){
            // A non-zero code on any of the three chained commands unregisters this service from
            // platform events. The service itself keeps running.
            PlatModule.getModule().removeCallback(this);
        }
    }
}
