/*
 * Presenter for a device playback screen that passes user actions to the view and shows device
 * readings. Temperature, humidity and WBGT results arrive through onDevEvent and reach the view
 * only when their response code is zero. changeDev sets the current device id and replaces the
 * device module, registering this presenter as its callback; requestWBGTData then uses that
 * module. Recording, audio and talk calls keep small public state fields. onResume and
 * onNetConnectChanged decide whether to close the screen or show a blocking network notice.
 */
package com.mitenix.android.camera.ulifeplus.ui.play.experience;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.DevModule;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.NetUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWbgtResult;
import com.obravia.platform.device.result.GetHumidityResult;
import com.obravia.platform.device.result.GetTempHumWbgtResult;
import com.obravia.platform.device.result.GetTempResult;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class PlayExpPresenter extends BasePresenter<PlayExpContract.View>
        implements PlayExpContract.Presenter {

    /**
     * Built on first need in onNetConnectChanged and reused after that; null until then.
     */
    protected Dialog mDialog;
    public boolean isVideoOpen = true;
    /**
     * Set to a new path by record(false, ...); record(true, ...) reads it to delete or scan the
     * file.
     */
    private String recordPath;
    /**
     * These two hold the last value passed to audio and speak.
     */
    public boolean isAudioStart;
    public boolean isTalk;

    @Override
    public void onDevEvent(String devId, DevResult result) {

        // Each case casts the result to the type for its command, and any other command is
        // ignored. Only response code 0 updates the view.
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (devCmd) {
            case getDevTemperature: {
                GetTempResult tempResult = (GetTempResult) result;
                if (responseCode == 0) {
                    TempInfo tempInfo = tempResult.getTempInfo();
                    mView.setTempInfo(tempInfo);
                }
                break;
            }

            case getHumidity: {
                GetHumidityResult humidityResult = (GetHumidityResult) result;
                if (responseCode == 0) {
                    HumInfo humInfo = humidityResult.getHumInfo();
                    mView.setHumInfo(humInfo);
                }
                break;
            }
            case getDevWbgt: {
                GetDevWbgtResult humidityResult = (GetDevWbgtResult) result;
                if (responseCode == 0) {
                    WbgtInfo wbgtInfo = humidityResult.getWbgtInfo();
                    mView.setWBGTInfo(wbgtInfo);
                }
                break;
            }
            // The combined reply sets all three readings at once and is the reply to the request
            // that requestWBGTData sends.
            case getTempHumWbgt: {
                GetTempHumWbgtResult thwResult = (GetTempHumWbgtResult) result;
                if (responseCode == 0) {
                    WbgtInfo wbgtInfo = thwResult.getWbgtInfo();
                    TempInfo tempInfo = thwResult.getTempInfo();
                    HumInfo humInfo = thwResult.getHumInfo();
                    mView.setWBGTInfo(wbgtInfo);
                    mView.setHumInfo(humInfo);
                    mView.setTempInfo(tempInfo);
                }
                break;
            }
        }
    }

    @Override
    public boolean resetDevice() {
        // If the intent now names another device, the presenter detaches and reattaches to the
        // same view and activity, then returns false. It returns true when the ids match,
        // including when both are null.
        String deviceId = mActivity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.equals(deviceId, mDeviceId)) {
            detachView();
            attachView(mView, mActivity);
            return false;
        }
        return true;
    }

    @Override
    public void requestDeviceData() {
        // Both calls read the activity's static device field and pass it on as is, even when it is
        // null.
        mView.refreshDeviceData(PlayExpActivity.device);
        mView.setDeviceData(PlayExpActivity.device);
    }

    @Override
    public void refreshDeviceData() {
        mView.refreshDeviceData(PlayExpActivity.device);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    public void handleScreenOrientation(int or) {
        // Landscape hides the portrait view, and any other value changes nothing.
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            mView.showPortraitOrFullScreenView(false);
        } else if (or == Configuration.ORIENTATION_PORTRAIT) {
            mView.showPortraitOrFullScreenView(true);
        }
    }

    @Override
    public void isToFourScreen(boolean portrait) {
        // With portrait true, the screen is locked to sensor landscape for the four-way view.
        // Otherwise the sensor controls orientation again and a single view is shown.
        if (portrait) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mView.showFourScreenView();
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mView.showSingleScreenView();
        }
    }

    @Override
    public void capture() {
        // The path is built from the signed-in user name and the current device id, then handed to
        // the view.
        String userName = UlifeplusApp.app.userInfo.userName;
        String picPath = FileUtils.getSnapshotPath(userName, mDeviceId);
        mView.showCaptureView(picPath);
    }

    @Override
    public void record(boolean start) {
        // Same as calling the two-argument form with one_touch false.
        record(start, false);
    }

    @Override
    public void record(boolean start, boolean one_touch) {
        // start true ends a recording: the view gets false, and if it returns false the file at
        // recordPath is deleted. The path is scanned in both cases. start false builds a new path
        // and passes true to the view.
        if (start) {
            if (!mView.showRecordView(false, recordPath, one_touch)) {
                File file = new File(recordPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            FileUtils.scanFile(mActivity, recordPath);
        } else {
            String userName = UlifeplusApp.app.userInfo.userName;
            recordPath = FileUtils.getRecordPath(userName, mDeviceId);
            mView.showRecordView(true, recordPath, one_touch);
        }
    }

    @Override
    public void audio(boolean start) {
        isAudioStart = start;
        mView.showAudioView(start);
    }

    @Override
    public void speak(boolean start) {
        isTalk = start;
        mView.showSpeakView(start);
    }

    @Override
    public void changeDev(String devId, boolean autoPlay) {
        // The old module's callback is removed before a new DevModule is built for the new id. If
        // the id is null or empty, mDevModule still refers to the old module, which no longer has
        // this callback.
        mDeviceId = devId;
        Device itemByDeviceId = DeviceManager.getInstance().findDeviceById(devId);
        handleVideoPlayStatus(autoPlay);
        mView.refreshDeviceData(itemByDeviceId);
        if (mDevModule != null) {
            mDevModule.removeCallback();
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            mDevModule = new DevModule(mDeviceId);
            mDevModule.addCallback(this);
        }
    }

    @Override
    public void requestWBGTData() {
        // Does nothing until changeDev has made a module for a non-empty device id.
        if (mDevModule != null) {
            mDevModule.getTempHumWbgt(0);
        }
    }

    @Override
    public void handleVideoPlayStatus(boolean play) {
        mView.showPlayStateView(play);
    }

    @Override
    public void onResume() {

        // Without a device the activity finishes. Otherwise the view gets the device's online
        // state, and the current network type is checked again.
        Device device = PlayExpActivity.device;
        if (device != null) {
            boolean ifAdd = true;
            mView.handleResumeView(device.isPlatDevOnline(), ifAdd);
            int netType = NetUtil.getNetWorkState(mActivity);
            onNetConnectChanged(netType);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onNetConnectChanged(int netType) {
        // Nothing happens unless the current device is found and online, and the app's package
        // name equals one of the two strings below.
        Device itemByDeviceId = DeviceManager.getInstance().findDeviceById(mDeviceId);
        String common = "com.zaldefen.ulife.smart.cn.goscom";
        String goscomm = "com.zaldefen.ulife.smart.en.goscom";
        String pkgName = mActivity.getPackageName();
        dbg.D("net_chan", "pkgName=" + pkgName);
        // Only these app builds warn when the device is online and the phone is not on wifi
        if (itemByDeviceId != null
                && itemByDeviceId.isPlatDevOnline()
                && (TextUtils.equals(pkgName, common) || TextUtils.equals(pkgName, goscomm))) {
            // Type 0 shows the notice and builds it only the first time. Any other type dismisses
            // it if it is showing.
            if (netType == 0) {
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    // Back presses and outside taps cannot close it, so the confirm button is the
                    // only way to close it.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    mDialog.findViewById(R.id.btn_confirm)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                }
                mDialog.show();
            } else {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }
}
