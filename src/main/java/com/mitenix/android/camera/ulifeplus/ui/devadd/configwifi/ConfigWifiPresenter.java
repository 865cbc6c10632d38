/*
 * Reads the phone's current Wi-Fi connection and validates the user's Wi-Fi entries for adding a
 * device, storing the results in the shared AddDeviceInfo object. initWifiInfo runs whenever
 * onNetConnectChanged is called and pushes the SSID to the view. nextStep is called from the
 * activity's Next button; it saves the SSID and password and then asks the view to move on.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.WifiAdmin;
import com.mitenix.android.camera.ulifeplus.utils.WifiUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

/**
 * 获取手机连接的路由器信息:ssid,bssid...
 */
public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.View> implements ConfigWifiContract.Presenter {

    @Override
    public void onDevEvent(final String deviceId, final DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    public void initWifiInfo() {
        WifiAdmin wifiAdmin = new WifiAdmin(mActivity);
        // When no Wi-Fi info is available, nothing is stored and the view keeps its current SSID
        // text.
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
    public void onNetConnectChanged(int netType) {
        // The base handling runs first, then the Wi-Fi details are read again so that the SSID
        // shown follows the current network.
        super.onNetConnectChanged(netType);
        initWifiInfo();
    }

    /**
     * 点击下一步，进入下一个界面
     */
    public void nextStep(String ssid, String psw) {
        // The checks run in order, and the first failure shows one toast and stops, so an empty
        // SSID is reported before any password error. The password must be 8 to 64 characters
        // inclusive: "1234567" (7 characters) is rejected, while a 64-character password passes.
        if (TextUtils.isEmpty(ssid)) {
            showToast(mActivity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(mActivity.getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(mActivity.getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(mActivity.getString(R.string.psw_length_more_than_));
        } else {
            //保存SSID WifiPsw
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().wifiPsw = psw;
            int addType = AddDeviceInfo.getInfo().addType;
            mView.showNextView(addType);
        }


    }
}
