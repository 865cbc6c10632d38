/*
 * Links the TF-record screen with its presenter: the presenter shows the switch state and save
 * outcome, and the view asks the presenter to fetch, compare and save the recording state.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.record;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class TFRecordContract {
    interface View {
        void showSaveSettingView(boolean saveSucc);
        void tfRecordView(boolean open);
    }

    interface Presenter extends IPresenter<View> {

        void requestData();
        boolean hasChanged(boolean open);
        void tfRecord(boolean open);
    }

}
