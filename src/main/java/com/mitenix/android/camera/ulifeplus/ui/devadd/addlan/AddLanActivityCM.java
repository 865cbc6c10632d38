/*
 * LAN add screen that shows the add_lan_notice hint in the first tag view and hides the second tag
 * line before running the base setup.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import android.os.Bundle;
import android.view.View;

import com.mitenix.android.R;

public class AddLanActivityCM extends AddLanActivity{

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTagMsg.setText(R.string.add_lan_notice);
        mTvTagMsg.setVisibility(View.VISIBLE);
        mTvTagMsg1.setVisibility(View.GONE);
        super.initEventAndData(savedInstanceState);
    }
}
