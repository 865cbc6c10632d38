/*
 * Declares empty view and presenter interfaces linking the capture screen to its presenter.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class CaptureContract {
    interface View {
    }

    interface Presenter extends IPresenter<View> {
    }
}
