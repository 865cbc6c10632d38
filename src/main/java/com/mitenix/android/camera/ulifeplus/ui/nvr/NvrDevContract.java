/*
 * Defines the calls the device information screen makes on its presenter and the callbacks the
 * presenter makes back on the screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.mitenix.android.camera.ulifeplus.ui.base.IView;
import com.obravia.platform.device.domain.DevInfo;

public class NvrDevContract {

    interface Presenter extends IPresenter<View> {
        void requestData();
        /**
         * true shows a loading indicator; the timed polls pass false.
         */
        void updateSoftNewVersion(boolean isShowDialog);
        void cancelDevUpdate();
    }

    interface View extends IView {
        void refreshInfo(DevInfo devInfo);
        void showSetSoftUpdateSucc(int code);
        void showSetSoftUpdateFailed(int code);
        void showDevSoftUpdateView(boolean hasSoftNewVersion);
    }
}
