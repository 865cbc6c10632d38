/*
 * Pairs the settings screen's interfaces: the presenter loads devices and records switch changes,
 * and the view receives the device list.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settings;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class MessageSettingsContract {
    interface View {
        void setDataToView(List<Device> deviceList);
    }

    interface Presenter extends IPresenter<View> {
        void loadDeviceList();

        void setPushMsgOpen(int position, boolean isChecked);
    }
}
