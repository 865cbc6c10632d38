/*
 * Contract for offline Wi-Fi configuration, whose only view callback, setSSID, fills in the
 * network name.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ConfigContract {

    interface Presenter extends IPresenter<View> {
    }

    interface View {
        void setSSID(String ssid);

    }
}
