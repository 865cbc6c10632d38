/*
 * Contract for the web page screen: the presenter sets up the WebView and keeps the fallback URI;
 * the view has no methods.
 */
package com.mitenix.android.camera.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public interface WebPageContract {
    interface View {
    }

    interface Presenter extends IPresenter<View> {
        void configureWebSettings(WebSettings webSettings);

        void setLocalUri(String localUri);

        String getLocalUri();
    }
}
