/*
 * Pairs the time screen's presenter, which offers resetTime, with a view that needs no callbacks.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.time;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class TimeSettingContract {

    interface Presenter extends IPresenter<View>{
        void resetTime();
    }

    interface View {

    }
}
