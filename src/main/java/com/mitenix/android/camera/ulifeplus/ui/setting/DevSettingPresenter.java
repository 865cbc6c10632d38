/*
 * Presenter for the device settings screen. requestData loads the device's capabilities (from the
 * cached copy or by a query), its switch parameters, its device info and, when enabled, its cloud
 * service status. Replies arrive later through OnPlatformEvent (platform commands) and onDevEvent
 * (device commands), and both update the view. Each toggle method sends one set command and clears
 * a per-switch flag, so repeated taps are ignored until the matching onDevEvent case confirms or
 * reverts the switch. unbindDev sends the platform unbind and a separate server post, and the
 * screen goes back to MainActivityCM only when the unbind reply succeeds.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting;

import android.content.Intent;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ModelRequestUtil;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevRecordDurationResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class DevSettingPresenter extends BasePresenter<DevSettingContract.View> implements DevSettingContract.Presenter {
    /**
     * The state each switch was asked to take by its latest accepted tap. onDevEvent reads it back
     * to show the confirmed state or its opposite.
     */
    boolean camChecked, pirChecked, micChecked, tfChecked, ledChecked, mirrorChecked;
    /**
     * Set by requestData and passed to showDevCapView, so the capability and parameter replies
     * need requestData to have run first.
     */
    Device mDevice;
    /**
     * True while no set command is pending for that switch. The toggle method clears it and the
     * matching onDevEvent case sets it again whatever the result. A switch whose reply never comes
     * stays locked.
     */
    boolean isCamCheckedFinsh = true, isPirCheckedFinsh = true, isMicCheckedFinsh = true,
            isTfCheckedFinsh = true, isLedCheckedFinsh = true, isMirrorCheckedFinsh = true;
    private final String TAG = DevSettingPresenter.class.getSimpleName();


    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd mPlatCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        if (mPlatCmd == PlatResult.PlatCmd.unbindSmartDevice) {
            dismissLoading();
            if (code == 0) {
                // Push messages for the device are removed before the device leaves DeviceManager.
                if (mDeviceId != null && mDataModule != null) {
                    mDataModule.deleteDevicePushMsg(mDeviceId);
                }
                Device delDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
                DeviceManager.getInstance().deleteDevice(delDevice);
                dbg.D("DevSetting","delete dev :"+delDevice+":::"+mDeviceId);
                Intent intent = new Intent(mActivity, MainActivityCM.class);
                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                mActivity.startActivity(intent);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        } else if (mPlatCmd == PlatResult.PlatCmd.getCloudCurrentService){
            if (code == 0){
                GetCloudCurrentServiceResult getCloudSetMenuInfoResult = (GetCloudCurrentServiceResult) platResult;
                CloudSetMenuInfo mCloudSetMenuInfo = getCloudSetMenuInfoResult.getData();
                // Text is shown only when more than zero days remain. For example, 30 days with
                // status "1" shows 30 plus the day string. Status "0" shows out-of-date and "9"
                // shows disabled. Any other status, or zero days, leaves the cloud text unchanged.
                if (mCloudSetMenuInfo != null && mCloudSetMenuInfo.getDateLife()>0){
                    String isService = mCloudSetMenuInfo.getStatus();
                    if ("1".equals(isService)){
                        mView.setCloudInfo(mCloudSetMenuInfo.getDateLife()+mActivity.getResources().getString(R.string.day));
                    } else if ("0".equals(isService)){
                        mView.setCloudInfo(mActivity.getResources().getString(R.string.out_of_date));
                    }
                    else if ("9".equals(isService)){
                        mView.setCloudInfo(mActivity.getResources().getString(R.string.cloud_disable));
                    }
                }
            }
        } else if (mPlatCmd == PlatResult.PlatCmd.queryNewerVersion) {
            if (code == 0) {
                QueryNewerVersionResult queryNewerVersionResult = (QueryNewerVersionResult) platResult;
                QueryVersionInfo versionInfo;
                versionInfo = queryNewerVersionResult.getQueryVersionInfo();
                // hasNewer decides whether the firmware update entry is shown.
                mView.showDevSoftUpdateView(versionInfo.hasNewer);
            }
        }else if (PlatResult.PlatCmd.NotifyDeviceStatus == mPlatCmd) {
            // On a status change the device is matched in the full list by uid. An online device
            // triggers a full refresh through requestData; an offline one gets a null capability
            // so the parameters can't be used.
            Device dev = DeviceManager.getInstance().findDeviceById(mDeviceId);
            if (dev != null) {
                List<Device> list = DeviceManager.getInstance().getDeviceList();
                for (Device device : list) {
                    if (device.deviceUid == dev.deviceUid) {
                        if (device.isPlatDevOnline()) {
                            requestData();
                        } else {
                            //相机相关的参数都不可操作
                            mView.showDevCapView(mDevice,null);
                            // The toast maps the response code of this status notification.
                            showToast(ErrorCodeUtil.handlePlatResultCode(code));
                        }
                    }
                }
            }
        }else if (PlatResult.PlatCmd.getCloudstoreService == mPlatCmd){

            int checkCode = platResult.getResponseCode();
            if (checkCode == 0) {
                GetCloudstoreServiceResult getCloudSetMenuInfoResult = (GetCloudstoreServiceResult) platResult;
                List<CloudSetMenuInfo> mCloudSetMenuInfo = getCloudSetMenuInfoResult.getData();
                boolean ishavePackage = false;
                // ishavePackage ends up true exactly when the list has at least one entry; a
                // failed reply also reports false.
                if (mCloudSetMenuInfo == null || mCloudSetMenuInfo.size() == 0) {
                    ishavePackage = false;
                } else {
                    for (int i = 0; i < mCloudSetMenuInfo.size(); i++) {
                        CloudSetMenuInfo mCloudInfo = mCloudSetMenuInfo.get(i);
                        mCloudInfo.getStatus();
                        ishavePackage = true;
                    }
                }
                mView.isHavePackage(ishavePackage);
            }else {
                mView.isHavePackage(false);
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd mDevCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        GetDevParamInfoResult getDevParamInfoResult;
        DevParamInfo devParamInfo;
        switch (mDevCmd) {

            case getDevParamInfo:
                dismissLoading();
                getDevParamInfoResult = (GetDevParamInfoResult) devResult;
                if (code == 0) {
                    devParamInfo = getDevParamInfoResult.getDevParamInfo();
                    // Each switch is on when its field is 1, but mirror is on only at mirrorMode
                    // 3, matching the 3 or 0 that mirror() sends.
                    mView.cameraSwitchView(devParamInfo.cameraSwitch == 1);
                    // The camera switch state is also stored on the Device held by DeviceManager,
                    // so the device must still be registered there when this reply arrives.
                    DeviceManager.getInstance().findDeviceById(deviceId).setCamSwitchStatus(devParamInfo.cameraSwitch);
                    mView.pirView(devParamInfo.pirDetectSwitch == 1);
                    mView.micView(devParamInfo.micSwitch == 1);
                    mView.tfRecordView(devParamInfo.recordSwitch == 1);
                    mView.ledView(devParamInfo.ledSwitch == 1);
                    mView.mirrorView(devParamInfo.mirrorMode == 3);
                    mView.showDevParamInfo(devParamInfo);
                } else {
                    //相机相关的参数都不可操作
                    mView.showDevCapView(mDevice,null);
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case setDevSwitch:
                dismissLoading();
                if (code != 0) {
                    // On failure the view shows the opposite of the requested state. For example,
                    // a tap to turn on (true) that fails shows the switch off again.
                    mView.cameraSwitchView(!camChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                } else {
                    mView.cameraSwitchView(camChecked);
                    // Only a successful reply writes the new state (1 or 0) to the Device.
                    DeviceManager.getInstance().findDeviceById(deviceId).setCamSwitchStatus(camChecked ? 1 : 0);

                }
                isCamCheckedFinsh = true;
                break;

            case setPirDetect:
                dismissLoading();
                if (code != 0) {
                    mView.pirView(!pirChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));

                } else {
                    mView.pirView(pirChecked);
                }
                isPirCheckedFinsh = true;
                break;

            case setDevMicSwitch:
                dismissLoading();
                if (code != 0) {
                    mView.micView(!micChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                } else {
                    mView.micView(micChecked);
                }

                isMicCheckedFinsh = true;
                break;

            case setDevRecord:
                dismissLoading();
                if (code != 0) {
                    mView.tfRecordView(!tfChecked);
                    // Recording failures use their own error message mapping instead of
                    // handlePlatResultCode.
                    showToast(ErrorCodeUtil.getSetRecordErrorMsgByCode(code));
                } else {
                    mView.tfRecordView(tfChecked);
                }

                isTfCheckedFinsh = true;
                break;

            case setDevLedSwitch:
                dismissLoading();
                if (code != 0) {
                    mView.ledView(!ledChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                } else {
                    mView.ledView(ledChecked);
                }
                isLedCheckedFinsh = true;
                break;

            case setVideoMode:
                dismissLoading();
                if (code != 0) {
                    mView.mirrorView(!mirrorChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                } else {
                    mView.mirrorView(mirrorChecked);
                }
                isMirrorCheckedFinsh = true;
                break;
            case getDevCapability:
                dismissLoading();
                if (code == 0) {
                    GetDevCapabilityResult devCapabilityResult = (GetDevCapabilityResult) devResult;
                    DevCap mDevCap = ModelRequestUtil.parsDevCap(deviceId, devCapabilityResult);
                    // The parsed capabilities are saved on the device, so the next requestData
                    // shows them at once and skips getDevCapability.
                    DeviceManager.getInstance().findDeviceById(mDeviceId).saveDevCap(mDevCap);
                    mView.showDevCapView(mDevice, mDevCap);
                } else {
                    mView.showDevCapView(mDevice, null);
                }
                break;
            case getDevRecordDuration:
                dismissLoading();
                // The duration is passed to the view without checking the response code.
                GetDevRecordDurationResult getDevRecordDurationResult = (GetDevRecordDurationResult) devResult;
                int devDurationInfo = getDevRecordDurationResult.getDuration();
                mView.setRecTimeShow(devDurationInfo);
                break;

            case getDevInfo:
                this.dismissLoading();

                int level = mActivity.getResources().getInteger(R.integer.user_type);
                // user type 9 does not query for newer firmware
                if (code == 0 && level != 9) {
                    GetDevInfoResult devInfoResult = (GetDevInfoResult) devResult;
                    DevInfo devInfo = devInfoResult.getDevInfo();
                    // softwareVer is split on literal dots and needs at least four parts. The
                    // parts are passed in the order 0, 1, 3, 2, so for "a.b.c.d" the query gets a,
                    // b, d, c.
                    String[] softVersionArray = devInfo.softwareVer.split("\\.");
                    mPlatModule.queryNewerVersion(mDeviceId, softVersionArray[0], softVersionArray[1], softVersionArray[3], softVersionArray[2], devInfo.hardwareVer);

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        // mDeviceId must resolve to a device here, because isOwn is read at once. Shared devices
        // only get the shared-device view and send no queries.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        boolean own = mDevice.isOwn;
        if (own) {
            // Several queries go out, and each reply case in onDevEvent dismisses the loading
            // indicator.
            showLoaing();
            DevCap mDevCap = mDevice.getDevCap();
            // Cached capabilities are shown at once; otherwise the query reply fills them in later
            // through onDevEvent.
            if (mDevCap != null) {
                mView.showDevCapView(mDevice, mDevCap);
            } else {
                mDevModule.getDevCapability(0);
            }
            mDevModule.getDevParamInfo(0);
            mActivity.getResources().getInteger(R.integer.user_type);
            mDevModule.getDevInfo(0);
            // Cloud status is queried only when the app-level flag is on and the device supports
            // cloud. Both replies come back through OnPlatformEvent.
            if (UlifeplusApp.app.accessCloudModule) {
                //检查云服务
                if (mDevice.isSuportCloud){
                    PlatModule.getModule().getCloudCurrentService(mDeviceId);
                    PlatModule.getModule().getCloudstoreService(mDeviceId);
                }
            }
        } else {
            mView.showSharedDevView();
        }
    }

    @Override
    public void cameraSwitch(boolean isChecked) {
        // Taps that arrive while a camera switch command is pending are dropped, and the view is
        // not reverted for them.
        if (isCamCheckedFinsh) {
            isCamCheckedFinsh = false;
            showLoaing();
            camChecked = isChecked;
            // The requested state is sent as 1 for on and 0 for off.
            mDevModule.setDevSwitch(0, isChecked ? 1 : 0);

        }
    }

    @Override
    public void pir(boolean isChecked) {
        // Uses the same pending-command guard as cameraSwitch. The reply is handled in the
        // setPirDetect case.
        if (isPirCheckedFinsh) {
            isPirCheckedFinsh = false;
            showLoaing();
            pirChecked = isChecked;
            mDevModule.setPirDetect(0, isChecked ? 1 : 0, 5);
        }
    }

    @Override
    public void mic(boolean isChecked) {
        if (isMicCheckedFinsh) {
            isMicCheckedFinsh = false;
            showLoaing();
            micChecked = isChecked;
            Utils.printLog(TAG, "Switch=>>" + micChecked);
            mDevModule.setDevMicSwitch(0, isChecked ? 1 : 0);

        }
    }

    @Override
    public void net(boolean isChecked) {
    }

    @Override
    public void tfRecord(boolean isChecked) {

        // The reply to the record command is handled in the setDevRecord case, which uses the
        // record-specific error messages.
        if (isTfCheckedFinsh) {
            isTfCheckedFinsh = false;
            showLoaing();
            tfChecked = isChecked;
            mDevModule.setDevRecord(0, isChecked ? 1 : 0);
        }
    }

    @Override
    public void led(boolean isChecked) {
        if (isLedCheckedFinsh) {
            isLedCheckedFinsh = false;
            showLoaing();
            ledChecked = isChecked;
            mDevModule.setDevLedSwitch(0, isChecked ? 1 : 0);

        }
    }

    @Override
    public void mirror(boolean isChecked) {
        if (isMirrorCheckedFinsh) {
            isMirrorCheckedFinsh = false;
            showLoaing();
            mirrorChecked = isChecked;
            // Mirror is sent as 3 for on and 0 for off, the same values getDevParamInfo reports
            // back.
            mDevModule.setVideoMode(0, isChecked ? 3 : 0);
        }
    }



    @Override
    public void unbindDev() {
        // Both deletions start at once: deleteCamera does not wait for the platform unbind result.
        // The loading indicator is dismissed in the unbindSmartDevice branch of OnPlatformEvent.
        showLoaing();
        mPlatModule.unbindSmartDevice(mDeviceId);
        deleteCamera();
    }

    @Override
    public void setRecTime(int time) {
        // Sent with no loading indicator and no pending-command guard, and onDevEvent has no case
        // for its reply, so the reply falls to default.
        mDevModule.setDevRecordDuration(0, time);
    }

    @Override
    public void getRecTime() {
        // For user type 9 no duration is requested, so setRecTimeShow is never called.
        int level = mActivity.getResources().getInteger(R.integer.user_type);
        if (level != 9){
            mDevModule.getDevRecordDuration(0);
        }
    }

    /**
     * Posts the camera removal to the app server. The stored "UserInfoData" JSON must be present,
     * because getUserId is called on the parsed result without a check.
     */
    private void deleteCamera(){
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mActivity, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                // The server response is only logged and errors are ignored, so a failed removal
                // leaves no trace in the UI.
                Utils.printLog(TAG, result);
            }

            @Override
            public void onError(String message) {

            }

        }, true);

        Gson gson = new Gson();
        SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(mActivity);
        Data info = gson.fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);
        String userID = info.getUserId();
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("action", "deleteGoscomCameraToProperty");
        postParams.put("user_id", userID);
        // user_id comes from the stored user info, while property_id comes from the app's
        // in-memory userInfo.
        postParams.put("property_id", UlifeplusApp.app.userInfo.getUserId());
        postParams.put("camera_id", mDeviceId);
        volleyNetworkOperations.pOST_METHOD(mActivity, HostUrl.serverUrl, postParams);
    }
}
