/*
 * Declares the two-way contract between the scan screen and its presenter. The view exposes UI
 * updates plus one capability flag, and the presenter takes scanned codes, typed ids, the initial
 * data request and the Next action.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ScanDevInfoContract {
    interface View {
        /**
         * addType is passed along, but the activity implementation does not use it.
         */
        void setDeviceUid(String deviceUid,int devType,int addType);

        /**
         * 显示共享界面资源
         */
        void showShareDeviceView(boolean isShareView, String txtTag, String devName);

        /**
         * 分享添加失败后要重新添加
         */
        void showShareRetryAddView();

        /**
         * 绑定分享设备成功显示的界面
         */
        void showBindShareDevSuccView();

        /**
         * 是否支持二维码扫描添加设备
         */
        boolean isSupportCheckQrAdd();

        /**
         * The presenter calls this with the add type as the last argument, and the activity
         * switches on that value.
         */
        void nextStep(String uid, String devName, int devType);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Returns true when the code is accepted and a bind check or bind has started.
         */
        boolean checkDevInfoByCode(String code);
        void checkDeviceBindStatus(String devUid);

        void requestData();

        void nextStep(String devUid, String devName, int devType);
    }
}
