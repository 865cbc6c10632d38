/*
 * Presenter for a live-play screen: it reacts to platform events, filters device data and pushes
 * it to the view, and turns capture, record, audio, talk, screen-mode and network changes into
 * view calls. State inherited from the base class (mDeviceId, mView, mActivity, mPlatModule,
 * mDevModule) decides which device every lookup targets, and changeDev or resetDevice is how that
 * target changes. Recording is a two-call sequence: a start call creates recordPath, and the
 * matching stop call finalises or deletes that same file. The no-network dialog is created lazily,
 * reused across network changes and torn down in detachView.
 */
package com.mitenix.android.camera.ulifeplus.ui.play;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.DevModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.QueryOrderResult;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.NetUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayPresenter extends BasePresenter<PlayContract.View> implements PlayContract.Presenter {
    /**
     * Passed as the request tag to the platform module in getCloudSetMenuInfo.
     */
    private final String Tag = PlayPresenter.class.getSimpleName();

    /**
     * 视频是否打开
     */
    public boolean isVideoOpen = true;
    /**
     * 对讲是否开启
     */
    public boolean isTalk;
    /**
     * 音频是否开启
     */
    public boolean isAudioStart;
    /**
     * Set to true only by a queryOrder event whose status is "1"; nothing in this class sets it
     * back to false.
     */
    protected boolean isPaymentSuccessful = false;
    /**
     * Shared by onNetConnectChanged, which creates and reuses it, and detachView, which dismisses
     * and clears it.
     */
    protected Dialog mDialog;
    /**
     * Written when a recording starts and read by the next stop call; null until the first start.
     */
    private String recordPath;

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // Looks up the current device and forwards to the view each list entry whose deviceUid
        // matches it; nothing happens if the current id is no longer known to the manager.
        if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd) {
            Device currentDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
            if ( currentDevice != null) {
                List<Device> devices = DeviceManager.getInstance().getDeviceList();
                for (Device device : devices) {
                    if ( device.deviceUid == currentDevice.deviceUid)
                        mView.setDeviceOnline(device);
                }
            }
        }else if (platResult.getPlatCmd()==PlatResult.PlatCmd.getCloudSetMenuInfo){
            // Only these two response codes show the cloud advert; any other code is ignored.
            if (code== 1200|| code== 1204){
                if (mView !=null)
                    mView.showCloudAdView();
            }
        }else if (platResult.getPlatCmd()==PlatResult.PlatCmd.queryOrder){
            // The cast relies on queryOrder events arriving as QueryOrderResult instances.
            QueryOrderResult orderResult = (QueryOrderResult) platResult;
            if ("1".equals(orderResult.status)) {//支付成功
                isPaymentSuccessful = true;
            }
        }
    }

    @Override
    public void getCloudSetMenuInfo() {
        mPlatModule.getCloudSetMenuInfo(mDeviceId,Tag);
    }

    @Override
    public boolean resetDevice() {
        // Compares the id in the launching intent with the one held; on a change it re-runs detach
        // and attach for the new intent and returns false so the caller knows the device changed.
        String devId = mActivity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        boolean isNotChanged = TextUtils.equals(devId, mDeviceId);

        if (!isNotChanged) {
            detachView();
            attachView(mView, mActivity);
            return false;
        }
        return true;
    }

    @Override
    public void requestDeviceData() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // Works on a copy so that removing entries leaves the manager's own list untouched.
        List<Device> filterDevList = new ArrayList<>(deviceList);

        // keep only online devices of other types, and none when the current device is of type 3
        Iterator<Device> iterator = filterDevList.iterator();
        while (iterator.hasNext()) {
            Device d = iterator.next();
            // Example: with a current device of type 1 and entries (type 1, online), (type 2,
            // online), (type 1, offline), only the first survives; with a current device of type
            // 3, all three are removed.
            if (d.deviceType != 2 &&
                    d.deviceType != 4 &&
                    d.deviceType != 3 &&
                    (device == null || device.deviceType != 3) &&
                    d.isPlatDevOnline())
                continue;

            iterator.remove();
        }
        mView.setDeviceList(filterDevList);
        mView.refreshDeviceData(device);
        mView.setDeviceData(device);
    }

    @Override
    public void refreshDeviceData() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mView.refreshDeviceData(device);
    }

    @Override
    public void handleScreenOrientation(int orientation) {
        // Landscape passes false (full screen) and portrait passes true; any other orientation
        // value leaves the view as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mView.showPortraitOrFullScreenView(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mView.showPortraitOrFullScreenView(true);
        }
    }

    @Override
    public void isToFourScreen(boolean isToFourScreen) {
        // Four-screen mode locks to sensor landscape; single-screen mode lets the orientation
        // follow the sensor again.
        if (isToFourScreen) {
            /*横屏显示*/
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mView.showFourScreenView();
        } else {
            /*竖屏显示*/
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mView.showSingleScreenView();
        }
    }

    @Override
    public void capture() {
        // The snapshot path combines the logged-in user name and the device id; the view performs
        // the capture to that path.
        String account = UlifeplusApp.app.userInfo.userName;
        String path = FileUtils.getSnapshotPath(account, mDeviceId);
        mView.showCaptureView(path);
    }

    @Override
    public void record(boolean isRecord) {
        record(isRecord, false);
    }

    @Override
    public void record(boolean isRecord, boolean isHorizontal) {
        // isRecord means a recording is in progress, so true stops it and false starts a new one.
        if (isRecord) {
            //返回false代表未展示
            if (!mView.showRecordView(false, recordPath, isHorizontal)) {
                // When the view reports that it showed nothing, the file is deleted; the media
                // scan below still runs on the path.
                File file = new File(recordPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            FileUtils.scanFile(mActivity, recordPath);
        } else {
            String account = UlifeplusApp.app.userInfo.userName;
            // Each recording gets a fresh path built from the user name and the device id.
            recordPath = FileUtils.getRecordPath(account, mDeviceId);
            mView.showRecordView(true, recordPath, isHorizontal);
        }
    }

    @Override
    public void audio(boolean isOpenAudio) {
        isAudioStart = isOpenAudio;
        mView.showAudioView(isOpenAudio);
    }

    @Override
    public void speak(boolean isStartSpeak) {
        // Acts only on a change of state; speak and horizontalSpeak share isTalk, so after
        // speak(true) a call to horizontalSpeak(true) does nothing.
        if (isTalk != isStartSpeak) {
            isTalk = isStartSpeak;
            mView.showSpeakView(isStartSpeak);
        }
    }

    @Override
    public void horizontalSpeak(boolean isStartSpeak) {
        if (isTalk != isStartSpeak) {
            isTalk = isStartSpeak;
            mView.showHorizontalSpeakView(isStartSpeak);
        }
    }

    @Override
    public void changeDev(String deviceId, boolean autoStart) {
        // The id is switched before the lookup and before the DevModule is replaced, so every
        // later call targets the new device.
        mDeviceId = deviceId;
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        handleVideoPlayStatus(autoStart);
        mView.refreshDeviceData(device);

        // Callbacks are removed from the old device module first so its events stop reaching this
        // presenter; with an empty id no new module is created.
        if (mDevModule != null) {
            mDevModule.removeCallback();
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            mDevModule = new DevModule(mDeviceId);
            mDevModule.addCallback(this);
        }
    }

    @Override
    public void handleVideoPlayStatus(boolean isPlay) {
        mView.showPlayStateView(isPlay);
    }

    @Override
    public void onResume() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // A device no longer known to the manager closes the screen; otherwise the view is resumed
        // and the current network state is applied as if it had just changed.
        if (device != null) {
            mView.handleResumeView(device.isPlatDevOnline(), true);
            mView.refreshDeviceData(device);
            int netWorkState = NetUtil.getNetWorkState(mActivity);
            onNetConnectChanged(netWorkState);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void detachView() {
        // Dismisses and drops the dialog before the base detach, so a later attach builds a new
        // dialog on the then-current activity.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        super.detachView();
    }

    @Override
    public void onNetConnectChanged(int netType) {
        int user_type = mActivity.getResources().getInteger(R.integer.user_type);

        // A network change has an effect only when the integer resource user_type is 1 or 10.
        if (user_type != 1 && user_type != 10) {
            return;
        }

        // netType 0 shows the notice; the dialog is built once and reused, ignores back and
        // outside touches, and closes only through its confirm button or a later non-zero netType.
        if (netType == 0) {
            if (mDialog == null) {
                mDialog = new Dialog(mActivity, R.style.loading_dialog);
                mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            mDialog.show();
        } else if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }
}
