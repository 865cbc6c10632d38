/*
 * Drives the offline Wi-Fi configuration form. initWifiInfo copies the phone's current network
 * details into the shared AddDeviceInfo, shows the network name, and reruns on each network
 * change. nextStep validates the typed credentials, stores them with the device id, and opens
 * AddQrActivityCM. Platform and device events are ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.WifiAdmin;
import com.mitenix.android.camera.ulifeplus.utils.WifiUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class ConfigPresenter extends BasePresenter<ConfigContract.View> implements ConfigContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult event) {

    }

    public void initWifiInfo() {
        WifiAdmin
                wifiAdmin = new WifiAdmin(mActivity);
        // With no Wi-Fi info, nothing is stored and the view's SSID is left as it was.
        if (wifiAdmin.getWifiInfo() != null) {
            String ssid = WifiUtils.removeDoubleQuotes(wifiAdmin.getWifiInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().bssid = wifiAdmin.getBSSID();
            AddDeviceInfo.getInfo().localIp = wifiAdmin.getIPAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiAdmin.getMacAddress();
            mView.setSSID(ssid);

        }
        int addType = AddDeviceInfo.getInfo().addType;
    }
        @Override
    public void onNetConnectChanged(int curState) {
        super.onNetConnectChanged(curState);
        initWifiInfo();
    }

    /**
     * Checks run in order, and the first failure only shows a toast: empty SSID, empty password,
     * then length. Passwords of 8 to 64 characters pass, so 7 is too short and 65 too long.
     */
    public void nextStep(String ssid,String psw) {
        if (TextUtils.isEmpty(ssid)) {
            showToast(mActivity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(mActivity.getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(mActivity.getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(mActivity.getString(R.string.psw_length_more_than_));
        } else {
            // Overwrites ssid with the typed value, replacing any name initWifiInfo stored.
            AddDeviceInfo.getInfo().addType = 5;
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().wifiPsw = psw;
            AddDeviceInfo.getInfo().devUid = mDeviceId;
            WifiAdmin
                    wifiAdmin = new WifiAdmin(mActivity);
            // Without Wi-Fi info, bssid, localIp and phoneMac keep their earlier values, such as
            // those initWifiInfo set.
            if (wifiAdmin.getWifiInfo() != null) {
                AddDeviceInfo.getInfo().bssid = wifiAdmin.getBSSID();
                AddDeviceInfo.getInfo().localIp = wifiAdmin.getIPAddress();
                AddDeviceInfo.getInfo().phoneMac = wifiAdmin.getMacAddress();

            }
            readyGo(AddQrActivityCM.class);
        }
    }
}
