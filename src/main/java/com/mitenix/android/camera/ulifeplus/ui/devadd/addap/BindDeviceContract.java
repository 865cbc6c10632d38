/*
 * Declares what the device-binding screen must show while waiting for a device and binding it, and
 * the scan commands its presenter must accept.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class BindDeviceContract {
    interface View {
        void startScanDevView();

        /**
         * isSuccess is true only when the platform's bind reply carries response code 0.
         */
        void showBindDevStatusView(boolean isSuccess);

        /**
         * 开始绑定设备
         */
        void startBindDevView();

        void showScanDevTimeOut();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 开始扫描设备
         */
        void startScanLan();

        void stopScanLan();

        void releaseScanLan();
    }
}
