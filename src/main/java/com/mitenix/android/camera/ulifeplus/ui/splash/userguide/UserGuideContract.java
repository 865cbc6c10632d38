/*
 * Pairs the guide screen with its presenter: the presenter builds the pages and leaves for the
 * next screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash.userguide;

import android.widget.ImageView;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class UserGuideContract {
    interface View {
        void initViewPager(List<ImageView> viewList);
    }

    interface Presenter extends IPresenter<View> {
        void loadImageList(int width, int height);

        void jumpToOtherPage();
    }
}
