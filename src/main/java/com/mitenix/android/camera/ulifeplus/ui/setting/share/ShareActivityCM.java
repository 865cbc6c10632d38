/*
 * Extends the sharing screen by replacing the second notice line's text after the base setup has
 * set the title; the share launcher starts this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.share;

import android.os.Bundle;
import android.widget.TextView;

import com.mitenix.android.R;

public class ShareActivityCM extends ShareActivity {




    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);

       TextView tv = (TextView) findViewById(R.id.tv_share_dev_notice_2);
       tv.setText(R.string.share_ste2_tip);
    }
}
