/*
 * Pairs the view and presenter interfaces for the Wi-Fi configuration screen: the presenter loads
 * networks and sends credentials, and the view shows the list and the password dialog.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

public class ConfigWifiContract {
    interface View {
        void setDataToView(List<DevWifiInfo> ssidList);

        void showConfigDialog(String ssid);
    }

    interface Presenter extends IPresenter<ConfigWifiContract.View> {
        void loadSSIDList();

        void setWifiInfo(String ssid, String password);
    }
}
