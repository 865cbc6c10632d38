/*
 * Links the QR screen and its presenter: the view receives the prompt and bitmap callbacks, and
 * the presenter handles setup, the prompt preference and navigation.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import android.graphics.Bitmap;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddQrContract {


    interface View {
        void showPromptView();

        void setQrBitmapView(int width, int height, Bitmap bitmap);
    }


    interface Presenter extends IPresenter<View> {

        void initData();

        void setPromptViewShow(boolean isShow);

        void nextStep();
    }
}
