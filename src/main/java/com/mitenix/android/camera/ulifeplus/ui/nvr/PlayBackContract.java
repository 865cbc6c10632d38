/*
 * Pairs the playback search screen with its presenter. Presenter methods open pickers, and view
 * methods receive the picked date, time, type or channel.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.mitenix.android.camera.ulifeplus.ui.base.IView;

import java.util.Date;

public class PlayBackContract {
    interface View extends IView {
        void setDayTime(Date date);
        void setFromTime(Date date);
        void setToTime(Date date);
        void allType(String label,int type);
        void channelType(String label,int chn);
    }

    interface Presenter extends IPresenter<View> {
        void selectDayTime();
        void selectFromTime();
        void selectToTime();
        void allType();
        void chn();
    }
}
