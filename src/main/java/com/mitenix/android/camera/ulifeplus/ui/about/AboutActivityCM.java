/*
 * Adds a user-agreement button to the about screen. A click opens WebPageActivityCM with a title,
 * URL and local URI taken from string resources.
 */
package com.mitenix.android.camera.ulifeplus.ui.about;

import android.os.Bundle;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.webpage.WebPageActivityCM;

public class AboutActivityCM extends AboutActivity {

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // super runs first, so the inherited title and version are filled in before the extra
        // button gets its listener.
        super.initEventAndData(savedInstanceState);

        findViewById(R.id.btn_user_agreement)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_agreement:
                WebPageActivityCM.startActivity(this,
                        getString(R.string.user_agreement),
                        getString(R.string.user_agreement_url),
                        getString(R.string.local_uri));
                break;
        }
    }
}
