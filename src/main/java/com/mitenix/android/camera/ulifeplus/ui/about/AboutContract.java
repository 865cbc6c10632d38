/*
 * Empty view and presenter interfaces that tie the about screen to its presenter.
 */
package com.mitenix.android.camera.ulifeplus.ui.about;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public interface AboutContract {
    interface View {

    }
    interface Presenter extends IPresenter<View> {

    }
}
