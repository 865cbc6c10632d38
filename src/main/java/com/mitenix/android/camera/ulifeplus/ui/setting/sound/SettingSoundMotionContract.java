/*
 * Defines the calls between the sound settings screen and its presenter: fetching values, saving
 * the switch and level, checking for unsaved edits, and the view updates sent back. Both
 * interfaces are package-private.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.sound;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class SettingSoundMotionContract {
    interface Presenter extends IPresenter<View> {

        void requestData();

        void updateSoundMotion(boolean switchChecked, int level);

        boolean hasChanged(boolean switchChecked, int level);
    }

    interface View {

        void showSoundMotionLevelView(int level);

        void showSoundMotionSwitchView(boolean isOpen);

        void showSaveSettingView(boolean isSuccess);
    }
}
