/*
 * Pairs the message settings screen with its presenter: the view starts loading and reports switch
 * changes, and the presenter answers with the list to show.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settingsnew;

import com.mitenix.android.camera.ulifeplus.entity.MessagePushStatus;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class MessageSettingsNewContract {

    interface Presenter extends IPresenter<View> {
        void loadDeviceList();

        void setPushMsgOpen(int position, boolean isChecked);


    }

    interface View  {
        void setDataToView(List<MessagePushStatus> messageSettingsList);
    }
}
