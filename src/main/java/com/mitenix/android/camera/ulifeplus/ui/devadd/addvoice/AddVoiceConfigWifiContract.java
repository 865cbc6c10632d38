/*
 * Declares the screen's one view callback, setSSID, and a presenter type that adds nothing to
 * IPresenter.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddVoiceConfigWifiContract {
    public AddVoiceConfigWifiContract() {
    }
    interface View {
        void setSSID(String ssid);
    }


    interface Presenter extends IPresenter<View> {

    }
}
