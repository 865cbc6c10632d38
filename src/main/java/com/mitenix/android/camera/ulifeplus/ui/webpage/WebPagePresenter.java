/*
 * Holds the local fallback URI for the web page screen and applies its WebView settings; the
 * platform and device callbacks do nothing.
 */
package com.mitenix.android.camera.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class WebPagePresenter extends BasePresenter<WebPageContract.View> implements WebPageContract.Presenter {
    private String localUri;

    public WebPagePresenter() {
    }

    @Override
    public void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        // 是否使用预览模式加载界面，设置页面大小是否适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持缩放 .
        webSettings.setSupportZoom(true);
        //是否启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        //支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储与application Cache功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in the activity's external cache directory, so mActivity must be set
        // before this is called.
        String appCachePath = mActivity.getExternalCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void setLocalUri(String localUri) {
        // Read back by the activity's error callbacks and back-key check; a null or empty value
        // disables the fallback.
        this.localUri = localUri;
    }

    @Override
    public String getLocalUri() {
        return localUri;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {}

    @Override
    public void onDevEvent(String devId, DevResult devResult) {}

}
