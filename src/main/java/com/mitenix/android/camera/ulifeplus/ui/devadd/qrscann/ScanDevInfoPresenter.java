/*
 * Checks a scanned device QR code, records what the device supports in the shared AddDeviceInfo
 * singleton and chooses how adding goes on. checkDevInfoByCode either rejects the scan or asks the
 * platform module to bind a shared device or to check the bind status; the replies come back
 * through OnPlatformEvent. If the device is already installed elsewhere, the HTTP server is asked
 * where, and a dialog offers to unbind it and delete it there, which ends in a fresh bind-status
 * check. nextStep then reads the same shared state to open the next screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.os.Handler;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.obravia.platform.api.domain.BindStatusInfo;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.View> implements ScanDevInfoContract.Presenter
{

    private final String TAG = ScanDevInfoPresenter.class.getSimpleName();

    /**
     * Only two platform commands are handled. A bind reply is ignored unless the current add is a
     * share add, so a bind with that flag unset never closes this screen.
     */
    @Override
    public void OnPlatformEvent(PlatResult result)
    {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd)
        {
            case bindSmartDevice:
            {
                if(AddDeviceInfo.getInfo().isShareAdd)
                {
                    dismissLoading();
                    if (code == 0) {
                        showToast(mActivity.getString(R.string.bind_dev_success));

                        // The one second delay lets the success toast show before the main screen,
                        // opened with extra value 1001, replaces this one; the final call runs
                        // after finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mActivity, MainActivityCM.class);
                                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                                addDeviceOnMitenixServer();
                            }
                        }, 1000L);


                    } else {
                        // A failed share bind shows the error text and closes the screen, so the
                        // user must start over.
                        showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                        mActivity.finish();
                    }
                }
            }
            break;
            case checkDevcieBindStatus:
            {
                dismissLoading();
                CheckDevcieBindStatusResult tmpResult = (CheckDevcieBindStatusResult) result;
                // Bind status is only read when the response code is 0.
                if (result.getResponseCode() == 0) {
                    BindStatusInfo status = tmpResult.getBindStatusInfo();
                    // Status 0 shows the ID from the shared state. Statuses 1 and 2 clear it with
                    // the same already-bound message. Status 3 starts the server lookup for the
                    // current install. Statuses 4, 5 and any other value leave the field as it
                    // was.
                    switch (status.bindStatus) {
                        case 0:
                            mView.setDeviceUid(AddDeviceInfo.getInfo().devUid);
                            break;
                        case 1:
                            mView.setDeviceUid(null);
                            showToast(mActivity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 2:
                            mView.setDeviceUid(null);
                            showToast(mActivity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 3:
                            getPropertyOfCameraFromMitenixServer();
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                    }
                } else {
                    // A failed check keeps the field unchanged and only shows the error text.
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                }
            }
            break;
        }
    }

    @Override
    public void onDevEvent(String ID, DevResult result)
    {

    }

    /**
     * 拦截处理设备名称
     * @return
     */
    private String handleDeviceName()
    {

        // Builds the default name from the localized camera string plus one more than the highest
        // number found after it in existing device names. Example: with base name C, devices named
        // C, C2 and Cx give 0, 2 and a skipped parse failure, so the result is C3. With no
        // matching device, the bare base name is returned.
        List<Device> list = DeviceManager.getInstance().getDeviceList();
        Integer maxSum = null;
        String defDevName = mActivity.getResources().getString(R.string.camera);
        for (Device device : list)
        {
            String devName = device.deviceName;
            // Empty names and names not starting with the base are skipped; an exact match counts
            // as index 0.
            if (TextUtils.isEmpty(devName) || !devName.startsWith(defDevName))
            {
                continue;
            }

            String idxStr = TextUtils.equals(devName, defDevName) ? "0" : devName.substring(defDevName.length());
            try
            {
                int idx = Integer.parseInt(idxStr);
                if (maxSum == null || idx > maxSum)
                {
                    maxSum = idx;
                }
            }
            catch (Exception e)
            {

            }
        }

        if (maxSum != null)
        {
            defDevName = defDevName + (maxSum+1);
        }

        return defDevName;
    }

    /**
     * Returns true when a platform request was started and false when the code was rejected; each
     * rejection also clears the ID field. The activity does not read the return value.
     */
    public boolean checkDevInfoByCode(String code)
    {
        dbg.E("check_code", "code=" + code);
        QRCodec devInfo = QRCodec.newRecognizedQRC(code);
        dbg.E("check_code", "qrCodec=" + devInfo);
        // The code is rejected when the codec cannot parse the text, the ID is empty or equals the
        // raw text, the code is neither a factory code nor a sharing code, or the ID is not 15 or
        // 28 characters long. Example: a 20 character ID fails the last test.
        if (devInfo == null || TextUtils.isEmpty(devInfo.szDevID) || TextUtils.equals(devInfo.szDevID, code) || (!devInfo.isFactoryProduction() && !devInfo.isIPCSharing()) || (devInfo.szDevID.length() != 28 && devInfo.szDevID.length() != 15))
        {
            showCodeError();
            mView.setDeviceUid(null);

            return false;
        }

        /* Filter English and Chinese cameras by app language and server type */
        Locale locale = mActivity.getResources().getConfiguration().locale;
        // This flag is true when the language code ends in zh; it is combined with the server type
        // integer from resources to reject IDs by their first letter.
        boolean isEnlish = locale.getLanguage().endsWith("zh");
        int currentServerType = mActivity.getResources().getInteger(R.integer.server_type);
        // Example: an ID starting with A is rejected on server type 101, or on type 100 when the
        // flag is false, while type 97 rejects every ID whatever its first letter. IDs starting
        // with Z are rejected on types 102 and 98, or on 100 when the flag is true.
        if (((devInfo.szDevID.startsWith("A")) && ((!isEnlish && currentServerType == 100) || currentServerType == 101)) || currentServerType == 97)
        {
            showToast(mActivity.getString(R.string.dev_not_support_en_app));
            mView.setDeviceUid(null);
            return false;
        }
        else if ((devInfo.szDevID.startsWith("Z")) && ((isEnlish && currentServerType == 100) || currentServerType == 102 || currentServerType == 98))
        {
            showToast(mActivity.getString(R.string.dev_not_support_cn_app));
            mView.setDeviceUid(null);
            return false;
        }

        // The accepted ID and capabilities go into the shared AddDeviceInfo, which nextStep and
        // later screens read; setData clears it again.
        AddDeviceInfo.getInfo().devUid = devInfo.szDevID;
        AddDeviceInfo.getInfo().smartWifiModule = devInfo.getSmartWifiModule();

        // Device type codes 200, 180 and 300 map to devType 2, 4 and 3; anything else becomes 1.
        // In nextStep, devType 4 and 3 send AP-capable devices straight to the AP add screen.
        if (devInfo.c_device_type == 200)
        {
            AddDeviceInfo.getInfo().devType = 2;
        }
        else if (devInfo.c_device_type == 180)
        {
            AddDeviceInfo.getInfo().devType = 4;
        }
        else if (devInfo.c_device_type == 300)
        {
            AddDeviceInfo.getInfo().devType = 3;
        }
        else
        {
            AddDeviceInfo.getInfo().devType = 1;
        }

        // Each flag comes from the parsed codec; the raw text argument these helpers take is not
        // read.
        AddDeviceInfo.getInfo().isSupportWIFI = handleTypeWifi(devInfo, code);
        AddDeviceInfo.getInfo().isSupportQR = handleTypeCode(devInfo, code);
        AddDeviceInfo.getInfo().isSupportLAN = handleTypeLan(devInfo, code);
        AddDeviceInfo.getInfo().isSupportAP = handleTypeAp(devInfo);
        AddDeviceInfo.getInfo().isShareAdd = handleTypeShare(devInfo);
        AddDeviceInfo.getInfo().isSupportVOICE = handleTypeVoice(devInfo);
        AddDeviceInfo.getInfo().isSupportHardUnbind = devInfo.isSupportHardUnbind();

        // 共享
        if (AddDeviceInfo.getInfo().isShareAdd)
        {
            // A shared device is bound at once, with no bind-status check; the reply is handled
            // under bindSmartDevice in OnPlatformEvent.
            showLoaing();
            dbg.E("Device info","isSHared=true");
            mView.setDeviceUid(AddDeviceInfo.getInfo().devUid);
            mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
            mView.setDeviceUid(AddDeviceInfo.getInfo().devUid);
        }
        else if (AddDeviceInfo.getInfo().isSupportWIFI
                || AddDeviceInfo.getInfo().isSupportQR
                || AddDeviceInfo.getInfo().isSupportLAN
                || AddDeviceInfo.getInfo().isSupportAP
                || AddDeviceInfo.getInfo().isShareAdd
                || AddDeviceInfo.getInfo().isSupportVOICE)

        {
            dbg.E("Device info","Support wifi=true");
            // Both branches start a bind-status check; only with hard-unbind support is the ID
            // shown before the reply comes.
            if (AddDeviceInfo.getInfo().isSupportHardUnbind)
            {
                mView.setDeviceUid(AddDeviceInfo.getInfo().devUid);
                showLoaing();
                mPlatModule.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
            }
            else
            {
                dbg.E("Device info","check device bind status=true");
                showLoaing();
                mPlatModule.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
            }

        }
        else
        {
            // A code that offers no add method is handled like an unreadable one.
            mView.setDeviceUid(null);
            showCodeError();
            return false;
        }

        return true;
    }

    @Override
    public void nextStep(String devName)
    {
        // Stored in the shared state so that the add screens opened next can read it.
        AddDeviceInfo.getInfo().devName = devName;

        // Share adds bind again here with the devType from the scan; the reply goes through
        // OnPlatformEvent like the bind started at scan time.
        if (AddDeviceInfo.getInfo().isShareAdd)
        {
            showLoaing();
            mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
        } else if (AddDeviceInfo.getInfo().isSupportAP) {
            // Of the AP-capable devices, only devType 4 and 3 skip the method chooser and open the
            // AP add screen; every other device opens the chooser.
            if (AddDeviceInfo.getInfo().devType == 4 || AddDeviceInfo.getInfo().devType == 3)
            {
                readyGo(AddDevActivityCM.class);
            } else {
                readyGo(AddWaySelectActivity.class);
            }
        } else {
            readyGo(AddWaySelectActivity.class);
        }
    }

    private boolean handleTypeWifi(QRCodec devInfo, String qr)
    {
        // Wi-Fi pairing is only offered for factory codes, so a sharing code always gives false
        // here.
        if (!devInfo.isFactoryProduction())
        {
            return false;
        }

        return devInfo.hasSmartWifi();
    }

    private boolean handleTypeCode(QRCodec devInfo, String qr)
    {
        // Example: with the view returning true, a code without the scan-QR Wi-Fi capability gives
        // false; with it, the result is true unless the code is a sharing code.
        if (!devInfo.hasScanQrConWifi() && mView.isSupportCheckQrAdd())
        {
            return false;
        }

        return !devInfo.isIPCSharing();
    }

    private boolean handleTypeLan(QRCodec devInfo, String qr)
    {
        return devInfo.hasEthernetSlot();
    }

    private boolean handleTypeShare(QRCodec devInfo)
    {
        return devInfo.isIPCSharing();
    }

    private boolean handleTypeAp(QRCodec devInfo)
    {
        return devInfo.hasAp();
    }

    private boolean handleTypeVoice(QRCodec devInfo)
    {
        return devInfo.hasVoice();
    }

    /**
     * 提示二维码错误
     */
    private void showCodeError()
    {
        showToast(mActivity.getString(R.string.add_dev_qr_error));
    }

    @Override
    public void setData()
    {
        // Clears the shared add state before working out the name, so each call also drops any
        // earlier scan.
        AddDeviceInfo.release();
        mView.setDeviceName(handleDeviceName());
    }

    /**
     * Asks the server where the device is installed. On a reply whose result field equals success,
     * ignoring case, the address and email fields feed the transfer dialog. Any other reply, a
     * parse failure or a network error only hides the loading indicator.
     */
    public void getPropertyOfCameraFromMitenixServer() {
        showLoaing();
        VolleyNetworkOperations operations = new VolleyNetworkOperations(mActivity, new VolleyResponseCallback() {
            @Override
            public void onResponse(String string) {
                Utils.printLog(TAG, string);
                // Loading is hidden before parsing, so it also goes away when the reply is not
                // valid JSON.
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("success")) {
                        String address = jsonObject.getString("address");
                        String goscomEmail = jsonObject.getString("goscom_email");
                        showExistingAlertPopup(address, goscomEmail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }
        }, true);

        Map<String, String> params = new HashMap<>();
        params.put("action", "getPropertyForGoscomCamera");
        params.put("camera_id", AddDeviceInfo.getInfo().devUid);
        operations.pOST_METHOD(mActivity, HostUrl.serverUrl, params);
    }

    private void showExistingAlertPopup(String address, String goscomEmail) {
        Gson gson = new Gson();
        SharedPreferenceSetGet preferenceSetGet = new SharedPreferenceSetGet(mActivity);
        // The property the user is adding to is read from JSON cached in shared preferences under
        // property_model_for_camera.
        PropertiesInfoModel propertiesInfoModel = gson.fromJson(preferenceSetGet.getResponse("property_model_for_camera", null), PropertiesInfoModel.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Back and outside touches cannot close the dialog, so the user must choose: yes starts
        // the unbind and delete, no clears the ID field.
        builder.setCancelable(false);
        // The message joins the installed-at text, the address from the server and the cached
        // property's address.
        builder.setMessage(mActivity.getString(R.string.camera_installed_change_text) + address + ". Would you like to install this camera at: " + propertiesInfoModel.getExistingPropertyAddress() + "?");
        builder.setPositiveButton(mActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCamera(goscomEmail);
            }
        });
        builder.setNegativeButton(mActivity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mView.setDeviceUid(null);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Asks the platform to unbind the device from the account behind the email, then asks the
     * server to delete the camera from its property. When the server answers, the bind status is
     * checked again; if it now reports status 0, OnPlatformEvent shows the ID.
     */
    private void deleteCamera(String goscomEmail) {
        showLoaing();
        mPlatModule.unbindSmartDeviceOfParticularUser(goscomEmail, AddDeviceInfo.getInfo().devUid);
        try {
            VolleyNetworkOperations operations = new VolleyNetworkOperations(mActivity, new VolleyResponseCallback() {
                @Override
                public void onResponse(String response) {
                    Utils.printLog(TAG, response);
                    mPlatModule.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                }

                @Override
                public void onError(String error) {
                    // On a server error, only the loading indicator is hidden and no recheck
                    // follows.
                    dismissLoading();
                }
            }, true);
            Gson gson = new Gson();
            SharedPreferenceSetGet preferenceSetGet = new SharedPreferenceSetGet(mActivity);
            Data data = gson.fromJson(preferenceSetGet.getResponse("UserInfoData", null), Data.class);
            String userId = data.getUserId();
            // The property id is the text between the first underscore and the first @ in the
            // email. Example: a_42@host gives 42; with no underscore, the cut starts at index 0.
            String propertyId = goscomEmail.substring(goscomEmail.indexOf("_") + 1, goscomEmail.indexOf("@"));
            Map<String, String> params = new HashMap<>();
            params.put("action", "deleteGoscomCameraToProperty");
            params.put("user_id", userId);
            params.put("property_id", propertyId);
            params.put("camera_id", AddDeviceInfo.getInfo().devUid);
            operations.pOST_METHOD(mActivity, HostUrl.serverUrl, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
