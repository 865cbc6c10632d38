/*
 * Screen with three buttons and a toolbar back icon. onCreate inflates the layout, looks up the
 * views, hides two toolbar icons, and registers the activity as the click handler for all four
 * views. Clicks are routed by view id. Back closes the screen, version shows a dialog with the
 * installed version name, and the other two buttons open web pages in a browser through Utils.
 */
package com.mitenix.android.controller.activities.aboutus;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.utils.Utils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private Button btnVersion, btnTermsPolicies, btnFeedback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setReference, because findViewById returns views only from
        // inflated content.
        setContentView(R.layout.activity_about_us);
        setReference();
        initObjects();
        handleToolbarItemsVisiblity();
        onListener();
    }

    @Override
    protected void setReference() {
        btnVersion = (Button) findViewById(R.id.act_aboutUs_btn_Version);
        btnTermsPolicies = (Button) findViewById(R.id.act_aboutUs_btn_TermsPolicies);
        btnFeedback = (Button) findViewById(R.id.act_aboutUs_btn_FeedBackPolicy);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
    }

    @Override
    protected void initObjects() {

    }

    private void handleToolbarItemsVisiblity() {
        // GONE also frees the space these two toolbar icons would take.
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onListener() {
        btnVersion.setOnClickListener(AboutUsActivity.this);
        btnTermsPolicies.setOnClickListener(AboutUsActivity.this);
        btnFeedback.setOnClickListener(AboutUsActivity.this);
        toolbar_back_image.setOnClickListener(AboutUsActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.act_aboutUs_btn_Version:
                appVersion();
                break;
            case R.id.act_aboutUs_btn_TermsPolicies:
                appTermsPolicy();
                break;
            case R.id.act_aboutUs_btn_FeedBackPolicy:
                appFeedback();
                break;
        }
    }

    /**
     * Despite the method's name, it opens the privacy policy page.
     */
    private void appFeedback() {
        Utils.openBrowser(this, "http://camera-vendor.example/privacy-policy.html");
    }

    private void appTermsPolicy() {
        Utils.openBrowser(this, "http://camera-vendor.example/terms.html");
    }

    private void appVersion() {
        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package with flags 0 to read its version name.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            String version = pInfo.versionName;
            // The message is the localized version label, a space, then versionName, with no
            // title.
            Utils.showAlertMessage(this, null, getString(R.string.app_version) + " " + version, "",
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and no dialog is shown.
            e.printStackTrace();
        }
    }
}
