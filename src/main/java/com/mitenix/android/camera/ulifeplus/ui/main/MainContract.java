/*
 * Pairs the view and presenter interfaces for the main device list screen. The presenter loads the
 * device list, logs out, fetches update info and decides whether exit is allowed, while the view
 * receives the list, device status, load failures and update visibility.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class MainContract {

    interface View {

        void showRequestDeviceListSuccess(List<Device> datas);

        void handleDeviceStatus(List<Device> datas);

        /**
         * The flag lets the view tell a failed pull-to-refresh from another failed load.
         */
        void showRequestDeviceListFailed(boolean isPullToRefresh);

        void showAppVerStatusView(boolean show);
    }

    interface Presenter extends IPresenter<View> {

        void requestDeviceList();

        void logout();

        void getUpdateInfo();

        boolean canExit();
    }
}
