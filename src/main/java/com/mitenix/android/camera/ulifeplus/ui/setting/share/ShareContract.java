/*
 * Pairs the sharing screen with its presenter: the view asks for a QR code of a given width and
 * gets back a success flag with the bitmap.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.share;

import android.graphics.Bitmap;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ShareContract {

    public interface Presenter extends IPresenter<View> {
        //创建二维码
        void createQRcode(String mDeviceID, int mQRcodeWidth);

    }

    public interface View {

        void loadImage(boolean bool, Bitmap bitmap);

    }

}
