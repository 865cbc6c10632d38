/*
 * Splits the Wi-Fi add screen into a view that shows the scan and bind stages, and a presenter
 * that starts, stops and releases the local search.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddWifiContract {
    public interface View {
        void showScanDevTimeOut();
        void startScanDevView();
        void startBindDevView();
        void showBindDevStatusView(boolean bindSucc);
    }

    public interface Presenter extends IPresenter<AddWifiContract.View> {
        void startScanLan();
        void stopScanLan();
        void releaseScanLan();
    }
}
