/*
 * Loads a page from the app's assets into a WebView and closes when the toolbar's back arrow is
 * tapped.
 */
package com.mitenix.android.controller.activities.ebooks;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;

/**
 * Shows the buyer's e-book (the guide shipped in the app's assets), opened from the book icon of
 * the buyer home.
 */
public class EbookActivity extends BaseActivity implements View.OnClickListener {

    public static final String EBOOK_URL = "file:///android_asset/buyer_ebook.html";

    private ImageView imgBack;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        // The views are found before initObjects loads the page into the WebView.
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        imgBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initObjects() {
        webView.loadUrl(EBOOK_URL);
    }

    @Override
    protected void onListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so only its id leads to finish.
        if (v.getId() == R.id.toolbar_Image_backArrow) {
            finish();
        }
    }
}
