/*
 * Drives the notification detail screen from a PushMessage. analyticData fills the view's text,
 * then checks the device at once if a user is logged in. Otherwise it starts the chain
 * appGetBSAddress, login, getDeviceList through OnPlatformEvent, which ends in the same device
 * check. That check sets mMsgDeviceUid, which jumpToOtherPage needs before it can open a play
 * page. For show type 11 with alarm type 22 it wakes the screen, disables the keyguard, vibrates
 * and loops the ringtone, then posts itself to stop everything after 10 seconds through release.
 */
package com.mitenix.android.camera.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.DataModule;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.Aes128;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.ParseUtil;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationDetailPresenter extends BasePresenter<NotificationDetailContract.View> implements NotificationDetailContract.Presenter, Runnable{

    /**
     * Set only when the device check finds the message's device, and reset on every analyticData
     * call.
     */
    private String mMsgDeviceUid;
    private PushMessage mPushMessage;
    PowerManager.WakeLock mWakeLock;
    KeyguardManager.KeyguardLock mKeyguardLock;
    Vibrator mVibrator;
    MediaPlayer mMediaPlayer;
    /**
     * Created on the constructing thread; the delayed stop runs there.
     */
    Handler mHandler = new Handler();

    @Override
    public boolean checkUserIsOnline() {
        boolean isOnline = false;
        // When no user is logged in this returns false at once. The login outcome arrives later in
        // OnPlatformEvent.
        if (UlifeplusApp.app.userInfo == null) {
            dbg.D("NotificationDetailPresenter","checkUserIsOnline >>> appGetBSAddress");
            mPlatModule.appGetBSAddress();
        } else {
            dbg.D("NotificationDetailPresenter","UlifeplusApp.app.userInfo !=NULL");
            isOnline = true;
        }
        return isOnline;
    }

    @Override
    public boolean checkDeviceIsExist(String deviceId) {
        dbg.D("NotificationDetailPresenter","checkDeviceIsExist >>>"+" deviceId="+deviceId);
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList) {
                dbg.D("NotificationDetailPresenter","checkDeviceIsExist >>>"+" device="+device.toString());
                if (deviceId.equals(device.deviceUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void analyticData(int type, PushMessage message) {
        // Reset first so a null message, or one whose device is missing, leaves no uid from an
        // earlier message.
        mPushMessage = null;
        mMsgDeviceUid = null;
        if(message != null){
            showLoaing();
            mPushMessage = message;
            String msgType = ParseUtil.parsePushMessageAlarmType(mActivity, message.alarmType);
            // tsDisplay is treated as epoch milliseconds in the default time zone; for example, 0
            // in UTC gives 1970-01-01 00:00:00.
            String msgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.tsDisplay));
            Device device = DeviceManager.getInstance().findDeviceById(message.uid);
            // Falls back to the name carried in the message when the device is not in the local
            // list.
            String deviceName = device == null ? message.name : device.deviceName;
            String msgFrom = String.format(mActivity.getString(R.string.come_from), deviceName);
            mView.setDataToView(msgType, msgTime, msgFrom);
            mView.setHumitureValue(message.humitureValue, message.alarmType);
            if (checkUserIsOnline()) { // true is online
                // The offline path reaches this check only after the device list arrives in
                // OnPlatformEvent.
                checkDeviceIsExist(message);
            }
        }
        // Runs even for a null message, using alarm type 0, which takes the release branch.
        handleAlarmType(type, message != null ? message.alarmType : 0);
    }

    private void handleAlarmType(int type, int alarmType) {
        // Dropping any pending stop means a repeated alert gets a fresh 10 second window.
        mHandler.removeCallbacks(this);
        // For example, type 11 with alarm type 22 starts the alert; type 10 or any other alarm
        // type releases everything.
        if((22 == alarmType) && (11 == type)){
            if(mKeyguardLock == null){
                PowerManager pManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
                mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            }
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
            if (mKeyguardLock == null) {
                KeyguardManager mKeyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
                mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
                mKeyguardLock.disableKeyguard();
            } else {
                mKeyguardLock.disableKeyguard();
            }
            // Repeat index 0 loops this pattern from its start until cancel: wait 1 s, vibrate 1
            // s, over and over.
            long[] pattern = {1000, 1000, 1000, 1000};
            if (mVibrator == null) {
                mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                mVibrator.vibrate(pattern, 0);
            } else {
                if (!mVibrator.hasVibrator()) {
                    mVibrator.vibrate(pattern, 0);
                }
            }
            try {
                if (mMediaPlayer == null) {
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(mActivity, uri);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    // Looping on the ring stream keeps the default ringtone playing until release
                    // stops it.
                    mMediaPlayer.setLooping(true);
                }
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After 10000 ms run calls release and ends the alert.
            mHandler.postDelayed(this, 10000L);
        }else {
            release();
        }
    }

    /**
     * Each resource is freed in its own try block and nulled even if freeing throws. A failure in
     * one does not stop the rest, and a later call skips what is already null.
     */
    public void release(){

        if (mKeyguardLock != null) {
            try {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                mKeyguardLock = null;
            }
        }
        if (mWakeLock != null) {
            try {
                mWakeLock.release();
                mWakeLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                mWakeLock = null;
            }
        }

        if (mVibrator != null) {
            try {
                mVibrator.cancel();
                mVibrator = null;
            } catch (Exception e) {
                e.printStackTrace();
                mVibrator = null;
            }
        }

        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer = null;
        }
    }

    @Override
    public void run() {
        // Ends the alert posted by handleAlarmType.
        release();
        if(mActivity != null && !mActivity.isFinishing()){
        }
    }


    @Override
    public void jumpToOtherPage(boolean hasCustomization) {
        // An empty uid means the device check failed or has not finished, so only a toast is
        // shown.
        if(TextUtils.isEmpty(mMsgDeviceUid)){
            showToast(mActivity.getString(R.string.this_device_is_not_detected)+mPushMessage.name);
            return;
        }else{
            DeviceManager.getInstance().getDeviceList();
            // The device may have left the list since the check, so it is looked up again.
            Device device = DeviceManager.getInstance().findDeviceById(mMsgDeviceUid);
            if(device == null){
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), 0);
                return;
            }
            if(hasCustomization){
                mView.gotoCustomizationPage(device);
            }else {
                // Pages by device type: 2 opens the four-view NVR page, 3 and 4 open the VR page
                // with 1 and 0, and other types open cloud playback only when both cloud flags are
                // set.
                if (device.deviceType == 2) {
                    NvrFourActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                } else if (device.deviceType == 3) {
                    VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 1,
                            device.isPlatDevOnline());
                } else if (device.deviceType == 4) {
                    VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 0,
                            device.isPlatDevOnline());
                } else if (UlifeplusApp.app.accessCloudModule && device.isSuportCloud) {
                    CloudPlayActivityCM.startActivity(mActivity, device.deviceUid);
                }else{
                    PlayActivityCM.startActivity(mActivity, device.deviceUid);
                }
            }
            // The detail screen is closed after handing off, in every branch that reaches this
            // line.
            mActivity.finish();
        }
    }


    private void checkDeviceIsExist(PushMessage message) {
        dbg.D("NotificationDetailPresenter","checkDeviceIsExist >>>"+" dismissLoading");
        // The loading indicator is dismissed here because both the online and the platform paths
        // end in this method.
        dismissLoading();
        if (checkDeviceIsExist(message.uid)) {
            if (!message.isRead) {
                // The read flag is persisted only once, on the first view.
                message.isRead = true;
                DataModule.getModule().updatePushMsg(message, false);
            }
            mMsgDeviceUid = message.uid;
            Device device = DeviceManager.getInstance().findDeviceById(message.uid);
            // NVR snapshots are stored under the uid plus "0"; for example, uid "AB12" looks up
            // "AB120". Types 3 and 4 use the bare uid.
            if (device.deviceType == 2) {
                mView.setImageUrl(FileUtils.getDeviceSanpshot(UlifeplusApp.app.userInfo.userName,
                        device.deviceUid + "0"));
            } else if (device.deviceType == 4
                    || device.deviceType == 3) {
                mView.setImageUrl(FileUtils.getDeviceSanpshot(UlifeplusApp.app.userInfo.userName,
                        device.deviceUid));
            } else {
                // A URL containing this substring is loaded remotely. Otherwise the stored
                // snapshot file is shown only if it exists, and if it is missing no image is set.
                if(message.url.contains("aliyun") ){
                    mView.setImage(Uri.parse(message.url), false);
                }else {
                    final File snapShotFile = new File(FileUtils.getDeviceSanpshot(UlifeplusApp.app.userInfo.userName, mMsgDeviceUid));
                    if (snapShotFile.exists()) {
                        mView.setImage(Uri.fromFile(snapShotFile), true);
                    }
                }
            }
        } else {
            // A message for a device not in the account's list is deleted and then reported.
            DataModule.getModule().deletePushMsg(message);
            showToast(mActivity.getString(R.string.this_device_is_not_detected) + message.name);
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();

        // Chain on success: address, then autoLogin, then the device list, then the device check.
        // An address failure finishes the screen and a login failure opens the login page. A
        // device list failure only shows a toast.
        if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            if (code == 0) {
                autoLogin();
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mActivity.finish();
            }
        } else if (PlatResult.PlatCmd.login == cmd) {
            if (code == 0) {
                mPlatModule.getDeviceList();
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                readyGoFinish(LoginActivityCM.class);
            }
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            if (code == 0) {
                // This cast relies on a successful getDeviceList result being a
                // GetDeviceListResult.
                GetDeviceListResult deviceListResult = (GetDeviceListResult) result;
                List<DeviceEntity> entities = deviceListResult.getDeviceEntityList();
                DeviceManager.getInstance().saveDevice(Utils.parseDeviceEntity2Device(entities));
                // Uses the message saved by analyticData, since the platform result does not carry
                // it.
                checkDeviceIsExist(mPushMessage);
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }

    @Override
    public void autoLogin() {
        String username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        String psw = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW, "");
        String createTime = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
        // The logout flag defaults to true, so a device with no saved state goes to the login
        // page.
        boolean isLogout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);

        // Any empty saved field or the logout flag sends the user to the login page and finishes
        // this screen.
        if (isLogout || TextUtils.isEmpty(username) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(createTime)) {
            readyGoFinish(LoginActivityCM.class);
        } else {
            // createTime must parse as a long or this line throws. The key derived from it
            // decrypts both stored credentials, and the login result comes back through
            // OnPlatformEvent.
            String tmePWDKey = Aes128.getKey(Long.parseLong(createTime));
            String finalName = Aes128.decrypt(username, tmePWDKey);
            String finalPSW = Aes128.decrypt(psw, tmePWDKey);
            mPlatModule.login(finalName, finalPSW);
        }
    }
}
