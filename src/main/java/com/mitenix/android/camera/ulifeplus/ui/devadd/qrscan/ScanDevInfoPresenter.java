/*
 * Validates scanned QR codes, checks on the platform whether the device is already bound, and
 * decides which setup path the screen follows. Each step branches on the add type held in the
 * shared AddDeviceInfo. Types 1 to 3 check bind status and then let the user continue with a name.
 * Type 4 (shared device) binds straight after the scan. Async platform replies come back through
 * OnPlatformEvent and are matched to the id, type and add type saved in the fields by the last
 * bind-status request.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan;

import android.goscam.qrcode.QRCodec;
import android.text.TextUtils;
import android.util.Log;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.domain.BindStatusInfo;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Relies on BasePresenter for mView, mActivity, mPlatModule and the toast and loading helpers.
 */
public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.View> implements ScanDevInfoContract.Presenter {
    /**
     * Recorded by checkDeviceBindStatus so the asynchronous reply can fill the view with the
     * queried device's values.
     */
    private String devId;
    /**
     * Device type from the QR code, or 0 for a typed id. Passed to the view once the device is
     * confirmed unbound.
     */
    private int devType;
    /**
     * Add type captured at request time. It decides whether a later bindSmartDevice reply is
     * handled.
     */
    private int addType;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();

        switch (platCmd) {
            case checkDevcieBindStatus:
                // Loading is dismissed before the response code is checked, so it closes on both
                // success and failure.
                dismissLoading();
                CheckDevcieBindStatusResult deviceResult = (CheckDevcieBindStatusResult) result;
                if (result.getResponseCode()==0) {
                    BindStatusInfo bindStatusInfo = deviceResult.getBindStatusInfo();
                    // 0 means unbound and fills the view, which enables Next. 1 and 2 show the
                    // bound-to-yourself toast, 3 shows the bound-elsewhere toast, and other values
                    // do nothing.
                    switch (bindStatusInfo.bindStatus) {
                        case 0://没有被绑定
                            mView.setDeviceUid(devId, devType, addType);
                            break;
                        case 1:
                            showToast(mActivity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 2:
                            showToast(mActivity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 3:
                            showToast(mActivity.getString(R.string.dev_already_bind));
                            break;
                        default:
                            break;
                    }
                    break;
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                    break;
                }

            case bindSmartDevice:
                // Only the share flow (add type 4) handles bind replies here. Other add types bind
                // on later screens, so any reply they cause is ignored.
                if (addType == 4) {
                    dismissLoading();
                    if (responseCode == 0) {
                        showToast(mActivity.getString(R.string.bind_dev_success));
                        addDeviceOnMitenixServer();
                        // Success goes to the view, which waits before leaving. Failure shows the
                        // retry button instead.
                        mView.showBindShareDevSuccView();
                    } else {
                        showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                        mView.showShareRetryAddView();
                    }
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void requestData() {
        // Reads AddDeviceInfo directly, not the field, because no bind check has run yet. Add
        // types outside 1 to 4 leave the view unchanged.
        int addType = AddDeviceInfo.getInfo().addType;
        if (4 == addType) {
            mView.showShareDeviceView(true, null, "");
        } else if (1 == addType || 2 == addType) {
            mView.showShareDeviceView(false, mActivity.getString(R.string.add_dev_qr_scan_ti_shi), handleDeviceName());
        } else if (3 == addType) {
            mView.showShareDeviceView(false, mActivity.getString(R.string.add_dev_lan_ti_shi), handleDeviceName());
        }
    }

    /**
     * Suggests the next free default name. For devices named "Camera", "Camera2" and "CameraX",
     * "Camera" counts as 0, "Camera2" as 2, and "CameraX" fails to parse and is skipped, so the
     * maximum 2 gives "Camera3". With no matching names it returns plain "Camera".
     */
    private String handleDeviceName() {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        Integer maxIndex = null;
        for (Device device : deviceList) {
            String deviceName = device.deviceName;
            String CAMERA = "Camera";
            if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith(CAMERA)) {
                String substring;
                if (TextUtils.equals(deviceName, CAMERA)) {
                    substring = "0";
                } else {
                    substring = deviceName.substring(CAMERA.length());
                }
                try {
                    Integer currIndex = Integer.parseInt(substring);
                    if (maxIndex == null || currIndex > maxIndex) {
                        maxIndex = currIndex;
                    }
                } catch (Exception e) {
                    // Names like "Camera Room" that start with the prefix but do not end in an
                    // integer are ignored.
                    continue;
                }
            }
        }
        if (maxIndex == null) {
            return "Camera";
        } else {
            int index = maxIndex + 1;
            return "Camera" + index;
        }

    }


    @Override
    public boolean checkDevInfoByCode(String code) {
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
        dbg.D("check_code","qrCodec="+qrCodec);
        // Rejects codes that do not decode or whose device id is empty or not exactly 28
        // characters.
        if (qrCodec == null || TextUtils.isEmpty(qrCodec.szDevID) || qrCodec.szDevID.length() != 28) {
            showCodeError();
            return false;
        }
        Locale locale = mActivity.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // A language such as "zh" matches. The region is not part of getLanguage, so locale
        // variants share the result.
        boolean isZh = language.endsWith("zh");
        // Blocks ids starting with "A" when the app language is Chinese and the server_type
        // resource is 101. The next check blocks ids starting with "Z" for other languages when
        // server_type is 102.
        if (qrCodec.szDevID.startsWith("A") && isZh && mActivity.getResources().getInteger(R.integer.server_type) == 101) {
            showToast(mActivity.getString(R.string.dev_not_support_en_app));
            return false;
        }
        if (qrCodec.szDevID.startsWith("Z") && !isZh && mActivity.getResources().getInteger(R.integer.server_type) == 102) {
            showToast(mActivity.getString(R.string.dev_not_support_cn_app));
            return false;
        }
        // Written before the per-type checks, so AddDeviceInfo keeps this id and Wi-Fi module even
        // when the handler below rejects the code.
        AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
        AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
        String TAG = "ScanDevInfoPresenter";
        int addType = AddDeviceInfo.getInfo().addType;
        Log.e(TAG, "Device id " + qrCodec.szDevID + " WifiModule => " + qrCodec.getSmartWifiModule() + " Type => " + addType);
        switch (addType) {
            case 1:
                return handleTypeWifi(qrCodec, code, addType);
            case 2:
                return handleTypeCode(qrCodec, code, addType);
            case 3:
                return handleTypeLan(qrCodec, code, addType);
            case 4:
                // For sharing, the handler fills the view without a platform query, and the bind
                // starts at once with an empty name and type 1. The reply is handled under
                // bindSmartDevice.
                boolean accepted = handleTypeShare(qrCodec, code, addType);
                if (accepted) {
                    showLoaing();
                    mPlatModule.bindSmartDevice(qrCodec.szDevID, false, "", 1);
                }
                return accepted;
        }

        // An add type outside 1 to 4 accepts nothing.
        return false;

    }

    @Override
    public void nextStep(String deviceUid, String deviceName, int devType) {
        // Empty-name checks are skipped only for add type 4, which lets the share retry button
        // reach the bind.
        if (TextUtils.isEmpty(deviceUid)) {
            showToast(mActivity.getString(R.string.device_uid_empty));
            return;
        }
        int addType = AddDeviceInfo.getInfo().addType;
        if (TextUtils.isEmpty(deviceName) && addType != 4) {
            showToast(mActivity.getString(R.string.device_name_empty));
            return;
        }
        AddDeviceInfo.getInfo().devUid = deviceUid;
        AddDeviceInfo.getInfo().devName = "" + deviceName;
        // Maps the QR device type to the stored type: 200 gives 2, 180 gives 4, 300 gives 3, and
        // anything else, including 0 for a typed id, gives 1.
        if (devType == 200) {
            AddDeviceInfo.getInfo().devType = 2;
        } else if (devType == 180) {
            AddDeviceInfo.getInfo().devType = 4;
        } else if (devType == 300) {
            AddDeviceInfo.getInfo().devType = 3;
        } else {
            AddDeviceInfo.getInfo().devType = 1;
        }

        // The add type is passed as the view's last argument, so the view picks its next screen by
        // add method.
        mView.nextStep(deviceUid, deviceName, AddDeviceInfo.getInfo().addType);
    }

    /**
     * 查询设备绑定状态
     */
    @Override
    public void checkDeviceBindStatus(String devUid) {
        // A typed id carries no device type, so the type is reset to its unset value.
        this.devId = devUid;
        this.devType = 0;
        this.addType = AddDeviceInfo.getInfo().addType;
        showLoaing();
        // The reply is handled in OnPlatformEvent, which uses the fields set above.
        mPlatModule.checkDeviceBindStatus(devUid);
    }

    /**
     * Wifi直连添加
     */
    private boolean handleTypeWifi(QRCodec qrCodec, String code, int addType) {
        // A code equal to its decoded id means the QR held only a bare id, which is accepted
        // without capability checks. Otherwise it must be a factory code with the Wi-Fi extension
        // field.
        if (TextUtils.equals(qrCodec.szDevID, code)) {//旧数据
            checkDeviceBindStatus(qrCodec.szDevID, qrCodec.c_device_type, addType);
            return true;

        } else {
            if (qrCodec.isFactoryProduction()) {
                if (qrCodec.hasSmartWifi()) {//有sw拓展字段
                    checkDeviceBindStatus(qrCodec.szDevID, qrCodec.c_device_type, addType);
                    return true;
                } else {//没有sw拓展字段
                    showCodeError();
                    return false;
                }
            } else {
                showCodeError();
                return false;
            }
        }
    }

    /**
     * 二维码添加
     */
    private boolean handleTypeCode(QRCodec qrCodec, String code, int addType) {
        // A bare-id code is allowed only if it still reports factory production. Every code must
        // then pass the QR-connect capability check and must not be a share code.
        if (TextUtils.equals(qrCodec.szDevID, code)) {//旧数据
            if (!qrCodec.isFactoryProduction()) {
                showCodeError();
                return false;
            }

        }
        if (!qrCodec.hasScanQrConWifi() && mView.isSupportCheckQrAdd()) {//判断是否支持二维码添加
            showToast(mActivity.getString(R.string.dev_not_support_qr));
            return false;
        }

        if (!qrCodec.isIPCSharing()) {
            checkDeviceBindStatus(qrCodec.szDevID, qrCodec.c_device_type, addType);
            return true;
        } else {
            showCodeError();
            return false;
        }
    }

    /**
     * 有线添加
     */
    private boolean handleTypeLan(QRCodec qrCodec, String code, int addType) {
        // Same shape as the Wi-Fi handler, but a full code must report an Ethernet port instead of
        // the Wi-Fi extension.
        if (TextUtils.equals(qrCodec.szDevID, code)) {//旧数据
            checkDeviceBindStatus(qrCodec.szDevID, qrCodec.c_device_type, addType);
            return true;
        } else {
            if (qrCodec.isFactoryProduction()) {
                if (qrCodec.hasEthernetSlot()) {//有网口
                    checkDeviceBindStatus(qrCodec.szDevID, qrCodec.c_device_type, addType);
                    return true;
                } else {//没有网口
                    showCodeError();
                    return false;
                }
            } else {
                showCodeError();
                return false;
            }
        }
    }

    /**
     * 添加分享设备
     */
    private boolean handleTypeShare(QRCodec qrCodec, String code, int addType) {
        // Only codes flagged as sharing codes are accepted for add type 4.
        if (qrCodec.isIPCSharing()) {
            checkDeviceBindStatus(qrCodec.szDevID, qrCodec.c_device_type, addType);
            return true;
        } else {
            showCodeError();
            return false;
        }
    }

    /**
     * Stores the values that OnPlatformEvent and nextStep will read. For add type 4 no bind-status
     * query is sent, and the view gets the id at once.
     */
    private void checkDeviceBindStatus(String devId, int devType, int addType) {
        this.devId = devId;
        this.devType = devType;
        this.addType = addType;
        if (4 != addType) {
            showLoaing();
            mPlatModule.checkDeviceBindStatus(devId);
        } else {
            mView.setDeviceUid(devId, devType, addType);
        }
    }

    /**
     * Shared by every rejection path that means the code itself is not valid for the chosen add
     * method.
     */
    private void showCodeError() {
        showToast(mActivity.getString(R.string.add_dev_qr_error));
    }
}
