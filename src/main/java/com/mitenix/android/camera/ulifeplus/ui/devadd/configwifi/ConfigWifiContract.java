/*
 * Declares the two calls the presenter makes back into the Wi-Fi screen: moving to the next step
 * and showing the SSID.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ConfigWifiContract {
    interface Presenter extends IPresenter<View> {

    }

    interface View {

        void showNextView(int addType);

        void setSSID(String ssid);
    }
}
