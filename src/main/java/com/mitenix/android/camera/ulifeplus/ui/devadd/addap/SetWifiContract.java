/*
 * Pairs the Wi-Fi setup screen with its presenter. The view takes a ready list of scan results,
 * and the presenter builds that list from a WifiManager.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.mitenix.android.camera.ulifeplus.ui.base.IView;

import java.util.List;

public class SetWifiContract {
    interface View extends IView {
        void refreshWifiList(List<ScanResult> wifiList);
    }

    interface Presenter extends IPresenter<View> {
        void getWifiList(WifiManager wifiManager);
    }
}
