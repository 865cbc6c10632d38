/*
 * Declares empty view and presenter interfaces that link the Alexa screen to its presenter.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.alexa;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AlexaContract {
    interface View{

    }
    interface Presenter extends IPresenter<View> {

    }
}
