/*
 * Pairs the calls the settings screen makes on its presenter (load, compare, save) with the view
 * callbacks the presenter uses to fill the controls, report a save and show the snapshot image.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.move;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class SettingMoveMotionContract {
    interface Presenter extends IPresenter<View> {
        void requestData();

        boolean hasChanged(boolean checked, int level, boolean[] part);

        void updateSettingMoveMotion(boolean checked, int level, boolean[] part);
    }

    interface View {
        void showSettingMoveMotionView(boolean checked, int level, boolean[] part);

        void showSaveSettingView(boolean isSuccess);

        void showMotionPartView(String imagePath);
    }
}
