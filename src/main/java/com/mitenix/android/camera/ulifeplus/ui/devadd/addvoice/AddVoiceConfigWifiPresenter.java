/*
 * Reads the phone's current Wi-Fi details into the shared record returned by
 * AddDeviceInfo.getInfo() and pushes the network name to the view. It refreshes these whenever the
 * network connection changes. nextStep validates the name and password the user entered, stores
 * them with the chosen frequency in the same record, and opens the scan screen. The platform and
 * device event callbacks do nothing here.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.WifiAdmin;
import com.mitenix.android.camera.ulifeplus.utils.WifiUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class AddVoiceConfigWifiPresenter extends BasePresenter<AddVoiceConfigWifiContract.View> implements AddVoiceConfigWifiContract.Presenter {


    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    /**
     * The raw SSID passes through WifiUtils.removeDoubleQuotes before it is stored and shown. If
     * getWifiInfo returns null, the record keeps its earlier values and the view receives null,
     * which clears the name field.
     */
    public void initWifiInfo() {
        WifiAdmin wa = new WifiAdmin(mActivity);

        if (wa.getWifiInfo() != null) {
            String wifiName = WifiUtils.removeDoubleQuotes(wa.getWifiInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = wifiName;
            AddDeviceInfo.getInfo().bssid = wa.getBSSID();
            AddDeviceInfo.getInfo().localIp = wa.getIPAddress();
            AddDeviceInfo.getInfo().phoneMac = wa.getMacAddress();
            mView.setSSID(wifiName);
        } else {
            mView.setSSID(null);
        }
    }

    @Override
    public void onNetConnectChanged(int state) {
        super.onNetConnectChanged(state);
        // Runs after the base handler, so every connection change re-reads the Wi-Fi info and
        // rewrites the name field, replacing whatever the user had typed there.
        initWifiInfo();
    }

    /**
     * The checks run in order and stop at the first failure, showing one toast. Password length
     * must be 8 to 64 characters as typed, so 7 and 65 are rejected. Only valid input is stored
     * and moves on to the scan screen.
     */
    public void nextStep(String ssid, String psw, int hz) {
        if (TextUtils.isEmpty(ssid)) {
            showToast(mActivity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(mActivity.getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(mActivity.getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(mActivity.getString(R.string.psw_length_more_than_));
        } else {
            //下一步
            AddDeviceInfo.getInfo().ssid = ssid;
            // The typed name replaces the one stored by initWifiInfo, while bssid, localIp and
            // phoneMac keep the values it stored.
            AddDeviceInfo.getInfo().wifiPsw = psw;
            AddDeviceInfo.getInfo().voiceHZ = hz;
            readyGo(AddVoiceScanActivity.class);
        }
    }
}
