/*
 * Shows a settings screen with a title and one button that, when tapped, passes a fixed web link
 * to whatever app handles ACTION_VIEW. The static launcher always starts the AlexaActivityCM
 * subclass, so that subclass's onClick override, not the one here, decides which link opens.
 * Layout, title text and listener wiring come from this class through the BaseActivity hooks.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.alexa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class AlexaActivity extends BaseActivity<AlexaPresenter> implements AlexaContract.View,View.OnClickListener{
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.jump_alexa)
    Button mJumpAlexa;

    /**
     * Starts the subclass rather than this class, so every entry through here runs the overridden
     * click handler.
     */
    public static void startActivity(Activity activity) {
         Intent intent=new Intent(activity,AlexaActivityCM.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_alexa;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText("Alexa");
        mJumpAlexa.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B0761R7DZL?deviceType=app&amp;shar&amp;refSuffix=ss_copy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
