/*
 * Pairs the four screen updates the presenter drives with the calls the activity makes: init
 * before startScan, then stopScan and releaseScanLan on teardown.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddVoiceScanContract {

    interface View {
        void showScanDevTimeOut();

        void startScanDevView();

        void startBindDevView();

        void showBindDevStatusView(boolean isBindSucc);
    }

    interface Presenter extends IPresenter<View> {
        void init();

        void startScan();

        void stopScan();

        void releaseScanLan();
    }

}
