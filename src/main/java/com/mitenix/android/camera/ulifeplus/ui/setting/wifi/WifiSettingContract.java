/*
 * Empty presenter and view contracts for the Wi-Fi setting menu screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class WifiSettingContract {
    interface Presenter extends IPresenter<View>{
    }

    interface View {
    }
}
