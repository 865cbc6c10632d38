/*
 * Declares empty View and Presenter interfaces that tie the NVR four-pane screen to the base
 * contract types.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.mitenix.android.camera.ulifeplus.ui.base.IView;

/**
 *
 * nvr4分屏界面
 */
public class NvrFourContract {
    interface View extends IView {
    }

    interface Presenter extends IPresenter<View> {
    }
}
