/*
 * Pairs an empty view interface with a presenter interface typed to that view.
 */
package com.mitenix.android.camera.ulifeplus.ui.feedback;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public interface FeedbackContract {

    interface View {
    }

    interface Presenter extends IPresenter<FeedbackContract.View> {
    }

}
