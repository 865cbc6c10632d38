/*
 * Declares the save-clip screen's contract: View receives the minute and second wheel lists with
 * selected positions, the duration text and the save name. Presenter, bound to View through
 * IPresenter, takes the launch Intent, wheel picks and the save request, and is released on exit.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public interface SaveVideoContract {
    interface View {
        void setDefaultDataToView(List<String> minuteList, List<String> secondList, int minute, int second);

        void setDataToSecondWheelView(List<String> secondList, int currentIndex);

        void setTime(String continueTimeText);

        void setSaveName(String saveName);
    }

    interface Presenter extends IPresenter<View> {
        void setExtraInfo(Intent intent);

        /**
         * 保存剪辑视频
         */
        void saveVideo(String fileName);

        void loadDefaultWheelViewData();

        void reloadSecondWheelViewData();

        String getSaveName();

        void setMinute(String minute);

        void setSecond(String second);

        void release();

        String getStartTime();
    }
}
