/*
 * Reuses the parent's layout, title and button wiring but replaces the click handler, so the same
 * button opens a different fixed link through ACTION_VIEW.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.alexa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitenix.android.R;

public class AlexaActivityCM extends AlexaActivity {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B076P9T2FQ?deviceType=app&share&refSuffix=ss_copy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               startActivity(intent);
                break;
        }
    }
}
