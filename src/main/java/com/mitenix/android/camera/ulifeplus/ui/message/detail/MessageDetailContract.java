/*
 * Pairs the detail screen's view and presenter interfaces. View declares no methods, and Presenter
 * reads the message from an intent, loads its image and saves it.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class MessageDetailContract {
    interface View {
    }

    interface Presenter extends IPresenter<View> {
        void detailMessage(Intent intent, String key);

        void loadImage(ImageView imageView);

        void saveImage(Drawable drawable);
    }
}
