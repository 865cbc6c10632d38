/* Stand-in for com.isseiaoki.simplecropview.callback.SaveCallback (SimpleCropView 1.1.x, not served). */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
