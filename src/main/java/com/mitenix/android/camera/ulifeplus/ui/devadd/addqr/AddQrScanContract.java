/*
 * Links the LAN scan screen and its presenter: the view shows scanning, timeout and success
 * states, and the presenter starts, stops and releases scanning and can schedule a stream-password
 * request.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddQrScanContract {


     interface View {

         void showScanDevTimeOut();

         void startScanDevView();

         void showBindDevSuccView();

         void showSetWifiSuccView();
    }



     interface Presenter extends IPresenter<View> {

        void startScanLan();
        void stopScanLan();

        void releaseScanLan();
        void checkStreamPsw();
    }
}
