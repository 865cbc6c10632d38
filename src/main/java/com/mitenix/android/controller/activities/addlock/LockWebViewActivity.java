/*
 * Shows lock help pages from the app's assets in a WebView. The starting intent gives a path, a
 * boolean under an empty key and a programming code. When the boolean is true the path is loaded
 * directly. Otherwise lock_wifi.html is read from assets, every "UniqueCode" is replaced with the
 * programming code, and the result is loaded as HTML data. A non-cancelable progress dialog is
 * shown before loading and dismissed when the page finishes or the activity is destroyed.
 */
package com.mitenix.android.controller.activities.addlock;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LockWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView backBtn;
    private String filePath;
    /**
     * Default code, replaced by the intent's "programmingCode" extra whenever a "path" extra is
     * present.
     */
    private String programmingCode = "11111";
    /**
     * Read from the empty-key extra; false, including when absent, selects the templated Wi-Fi
     * page.
     */
    private boolean isWorkingOnInstallationInstruction = false;
    private final String TAG = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.webView);
        // Intent extras must be read before the page is chosen and loaded in
        // showingHtmlFileFromAssetFolderIntoWebView.
        getpathFromPreviousActivity();
        setReference();
        // Sets the WebViewClient and shows the progress dialog before any page starts loading, so
        // onPageFinished can dismiss it.
        webViewSetting();
        initObjects();
        showingHtmlFileFromAssetFolderIntoWebView();
        onListener();
    }

    /**
     * Based On the boolean value we are showing html file in web view
     */
    private void showingHtmlFileFromAssetFolderIntoWebView() {
        if (isWorkingOnInstallationInstruction) {
            webView.loadUrl(filePath);
        } else {
            try {
                // The file name is only logged; the method always reads lock_wifi.html.
                workingOnConnectLockToInternet("lock_wifi.html");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void webViewSetting() {
        webView.requestFocus();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    progressDialog.dismiss();
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getpathFromPreviousActivity() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("path") != null) {
            // Bundle.getBoolean returns false when the extra is absent, which is the case for the
            // Wi-Fi page.
            isWorkingOnInstallationInstruction = getIntent().getExtras().getBoolean("");
            filePath = getIntent().getExtras().getString("path");
            programmingCode = getIntent().getExtras().getString("programmingCode");
            Utils.printLog(TAG, "" + filePath);
            Utils.printLog(TAG, "" + programmingCode);
            Utils.printLog(TAG, "boolean value" + isWorkingOnInstallationInstruction);
        }
    }

    @Override
    protected void setReference() {
        backBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing if the activity ends before the page finishes loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reads the lock wifi page from the assets, replaces "UniqueCode" by the programming code
     * and shows the result in the web view
     *
     * @param filePath file name, only logged
     * @throws IOException
     */

    private void workingOnConnectLockToInternet(String filePath) throws IOException {
        Utils.printLog(TAG, "workingOnConnectLockToInternet()" + filePath);

        StringBuilder buf = new StringBuilder();
        BufferedReader buffreader = null;
        try {
            buffreader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("lock_wifi.html")));
            String str;

            // readLine drops line endings, so the lines are joined with no separators before
            // substitution.
            while ((str = buffreader.readLine()) != null) {
                buf.append(str);
            }
            // Substitution runs only after the whole file is read, so a marker split across lines
            // would not be found.
            replaceString(buf, "UniqueCode", programmingCode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffreader != null) {
                try {
                    buffreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Loads whatever was read, so an asset read failure shows a partial or empty page.
        webView.loadDataWithBaseURL(getString(R.string.empty_string), buf.toString(), "text/html", "UTF-8", getString(R.string.empty_string));
    }

    /**
     * Replaces every occurrence of a string in the provided StringBuilder with the given replacement
     *
     * @param sb          StringBuilder to replace in
     * @param toReplace   String to replace
     * @param replacement The new String
     */

    public void replaceString(StringBuilder sb, String toReplace, String replacement) {
        int index;
        // Searches from the end on each pass until no match remains. For "a UniqueCode b
        // UniqueCode" with "123", the second one is replaced first, then the first, giving "a 123
        // b 123".
        while ((index = sb.lastIndexOf(toReplace)) != -1) {
            Utils.printLog(TAG, "last index" + index);
            sb.replace(index, index + toReplace.length(), replacement);
        }

    }

}
