/*
 * Pairs the night-mode screen with its presenter: the presenter pushes switch and save states to
 * the View, and the View asks the Presenter to read or write the device settings.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.night;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class SettingNightContract {
    interface View {

        void showNightSettingSwitchView(boolean isSwitchOn);

        void showNightSettingAutoView(boolean isAutoOn);

        void showSaveSettingView(boolean saveSucc);
    }

    interface Presenter extends IPresenter<View> {

        void requestNightSettingInfo();

        void updateNightSettingInfo(boolean isSwitchChecked, boolean isAutoChecked);
    }

}
