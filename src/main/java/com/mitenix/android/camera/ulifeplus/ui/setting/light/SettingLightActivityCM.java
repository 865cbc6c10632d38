/*
 * Variant of the light settings screen that fixes the weekday labels to English.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import android.os.Bundle;

import java.util.Locale;

public class SettingLightActivityCM extends SettingLightActivity {

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // This must come before the parent's setup, which can lead to initView reading getLocale
        // for the adapter.
        mPresenter.setLocale(Locale.ENGLISH);
        super.initEventAndData(savedInstanceState);
    }
}
