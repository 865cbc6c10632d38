/*
 * Pairs the scan screen's view callbacks (QR support flag, showing ID and name) with the
 * presenter's default-name and next-step actions.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ScanDevInfoContract {

    interface View{
        boolean isSupportCheckQrAdd();
        void setDeviceUid(String uid);
        void setDeviceName(String name);
    }

    interface Presenter extends IPresenter<View>{
        void setData();
        void nextStep(String devName);
    }
}
