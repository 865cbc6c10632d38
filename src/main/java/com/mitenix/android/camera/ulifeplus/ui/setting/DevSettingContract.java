/*
 * Defines the contract between the device-settings screen and its presenter: the presenter loads
 * and changes device settings and reports the results through the View callbacks. Presenter
 * extends IPresenter typed with this View, which links the two sides.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.obravia.platform.device.domain.DevParamInfo;

public class DevSettingContract {

    public static interface View{
        void showDevParamInfo(DevParamInfo devParamInfo);

        /**
         * Each of these calls passes the on or off state to show for one setting; Presenter has a
         * matching setter for all of them except isHavePackage.
         */
        void cameraSwitchView(boolean isOpen);
        void pirView(boolean isOpen);
        void netView(boolean isOpen);
        void micView(boolean isOpen);
        void tfRecordView(boolean isOpen);
        void ledView(boolean isOpen);
        void mirrorView(boolean isOpen);
        void isHavePackage(boolean isOpen);
        void setCloudInfo(String cloudInfo);

        void showDevCapView(Device device,DevCap cap);
        void showDevSoftUpdateView(boolean hasUpdate);

        void setRecTimeShow(int recTime);

        void showSharedDevView();
    }

    public static interface Presenter extends IPresenter<View> {
        void requestData();
        void pir(boolean isOpen);
        void net(boolean isOpen);
        void mic(boolean isOpen);
        void tfRecord(boolean isOpen);
        void led(boolean isOpen);
        void mirror(boolean isOpen);
        void cameraSwitch(boolean open);
        void unbindDev();
        /**
         * getRecTime() and setRecTime(int) pair with View.setRecTimeShow(int), which receives the
         * recording time to display.
         */
        void getRecTime();
        void setRecTime(int recTime);
    }
}
