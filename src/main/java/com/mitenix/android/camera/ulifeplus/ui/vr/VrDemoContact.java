/*
 * Pairs the presenter call that fetches a stream file with the view callbacks for its success or
 * failure.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.mitenix.android.camera.ulifeplus.ui.base.IView;

public class VrDemoContact {
    interface View extends IView {
        void downSuccess(String path);

        void downFaile();
    }

    interface Presenter extends IPresenter<View> {
        void startDownH264(String url, String path);
    }

}
