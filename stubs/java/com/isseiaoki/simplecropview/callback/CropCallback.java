/* Stand-in for com.isseiaoki.simplecropview.callback.CropCallback (SimpleCropView 1.1.x, not served). */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
