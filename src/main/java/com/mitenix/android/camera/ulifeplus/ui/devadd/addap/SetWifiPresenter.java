/*
 * Supplies the Wi-Fi setup screen with nearby networks. It takes the manager's latest scan
 * results, orders them strongest first, filters them through WifiUtils.selectWifi and pushes the
 * result to the view. Platform and device events are ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.WifiUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetWifiPresenter extends BasePresenter<SetWifiContract.View> implements SetWifiContract.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void getWifiList(WifiManager wifiManager) {
        List<ScanResult> wifilist = wifiManager.getScanResults();

        Collections.sort(wifilist, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                // Sorts descending by level. With levels -40 and -70, -70 - (-40) = -30, which
                // puts the -40 network first.
                return o2.level - o1.level;
            }
        });

        wifilist = WifiUtils.selectWifi(wifilist);

        mView.refreshWifiList(wifilist);
    }
}
