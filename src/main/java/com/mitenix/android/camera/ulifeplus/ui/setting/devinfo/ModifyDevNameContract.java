/*
 * Pairs the rename screen's view, which only displays a name, with a presenter that loads the
 * name, detects edits and saves them.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ModifyDevNameContract {
    
    interface View {
        void showDevNameView(String name);
    }

    interface Presenter extends IPresenter<View> {
        void requestData();
        boolean hasChanged(String name);
        void updateDevName(String name);
    }
}
