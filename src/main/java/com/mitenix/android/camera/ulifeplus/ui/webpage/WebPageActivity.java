/*
 * Shows a web page with a title, a loading indicator and a local fallback page. startActivity
 * packs the title, URL and local URI into the intent. getIntentExtras gives the local URI to the
 * presenter, sets the title, configures the WebView through the presenter and starts loading. When
 * the page fails, or its title looks like an error page, the view switches to the local URI, and
 * the Back key walks the WebView history until that local page is reached.
 */
package com.mitenix.android.camera.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

import ulife.zaldefen.com.loglib.dbg;

public class WebPageActivity extends BaseActivity<WebPagePresenter> implements WebPageContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.back_img)
    ImageView mBackImg;

    public static void startActivity(Activity activity, String pageTitle, String url, String localUri) {
        // The intent targets the WebPageActivityCM subclass, so that class is what gets launched;
        // the extra keys must match those read in getIntentExtras.
        Intent intent = new Intent(activity, WebPageActivityCM.class);
        intent.putExtra("EXTRA_PAGE_TITLE", pageTitle);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_LOCAL_URI", localUri);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent extras) {
        // The local URI is stored before the clients are set, since both error callbacks read it
        // from the presenter.
        mPresenter.setLocalUri(extras.getStringExtra("EXTRA_LOCAL_URI"));
        mTextTitle.setText(extras.getStringExtra("EXTRA_PAGE_TITLE"));
        //ui
        mPresenter.configureWebSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dbg.D("WebPageActivity","onPageStarted");
                // Dismissing before showing closes any indicator left from an earlier start before
                // a new one appears.
                dismissLoading();
                super.onPageStarted(view, url, favicon);
                showLoaing();
                dbg.D("WebPageActivity","showLoading");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dbg.D("WebPageActivity","onPageFinished");
                super.onPageFinished(view, url);
                dismissLoading();
                dbg.D("WebPageActivity","dismissLoading");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                dbg.D("WebPageActivity","shouldOverrideUrlLoading");
                // Returning true tells the WebView not to load the navigation itself, and nothing
                // here loads it, so links followed from within a page do not navigate.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dbg.D("WebPageActivity","onReceivedError >>> errorCode=" +errorCode);
                // An empty or missing local URI means there is no fallback, and the error is left
                // as the WebView shows it.
                if (!TextUtils.isEmpty(mPresenter.getLocalUri())) {
                    view.loadUrl(mPresenter.getLocalUri());
                }
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                dbg.D("WebPageActivity","onReceivedTitle >>> title=" +title);
                // For example, a title of "404 Not Found" or "Server Error" triggers the fallback,
                // while an ordinary title does not.
                if (!TextUtils.isEmpty(mPresenter.getLocalUri()) && !TextUtils.isEmpty(title) && (title.contains("404")
                    || title.contains("500") || title.toLowerCase().contains("error"))) {
                    view.loadUrl(mPresenter.getLocalUri());
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                dbg.D("WebPageActivity","onProgressChanged >>> newProgress=" +newProgress);
            }
        });
        mWebView.loadUrl(extras.getStringExtra("EXTRA_URL"));
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dbg.D("WebPageActivity","mWebView.getUrl()=" +mWebView.getUrl());
        dbg.D("WebPageActivity","mPresenter.getLocalUri()=" +mPresenter.getLocalUri());
        // The key goes to default handling when the current page is the local fallback, when it is
        // not Back, or when there is no history. So Back on the fallback page leaves the activity
        // instead of returning to the failed page.
        if (TextUtils.equals(mWebView.getUrl(), mPresenter.getLocalUri()) || keyCode != KeyEvent.KEYCODE_BACK
            || !mWebView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        mWebView.goBack();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass finishes tearing down the activity.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

}
