/*
 * Declares the two sides of the device-info screen: a View that the presenter fills with device
 * details and with results of updates, and a Presenter that the screen calls to load data, format
 * the card, set the frame rate and start or cancel a software update.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class DevInfoContract {

    interface View {

        void showDevIdView(String deviceId, DevCap devCap);

        void showDevNameView(String devName);

        void showDevSoftVersionView(String hardVer, String softVer);

        void showDevTypeView(String devType);

        void showFangShanView(int zhenLv);

        /**
         * DevInfoPresenter passes sizes already formatted as text by Utils.getStorage, and status
         * 0 after a successful format.
         */
        void showTfInfoView(int tfStatus, String usedSpace, String unUseedSpace);

        void showDevWifiNameView(String wifiName);

        void showGatewayVersionView(String GatewayVersion);

        void showDevSoftUpdateView(boolean isNewSoft);

        void showSetSoftUpdateSucc(int code);

        void showSetSoftUpdateFailed(int code);
    }

    interface Presenter extends IPresenter<View> {

        // 请求设备信息
        void requestData();

        // 格式化tf卡
        void requestFormatTfCard();

        // 设置帧率
        void requestHz(int hz);

        void updateSoftNewVersion(boolean isShowDialog);

        void refreshDevName();

        void cancelDevUpdate();

        void clearDevCap();

    }

}
