/*
 * Two-way contract for the LAN add screen: the view shows scan start, scan timeout, bind failure
 * and bind success, and the presenter starts, stops and releases the LAN scan.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddLanContract {
    interface View {
        void showScanDevTimeOut();

        void startScanDevView();

        void showBindDevFailedView();

        void showBindDevSuccView();
    }

    interface Presenter extends IPresenter<AddLanContract.View> {
        void startScanLan();

        void stopScanLan();

        void releaseScanLan();
    }
}
