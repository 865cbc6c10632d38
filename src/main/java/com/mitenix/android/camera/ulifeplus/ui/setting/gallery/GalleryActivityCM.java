/*
 * Gallery screen that applies the app's language setting again each time it resumes, after the
 * base resume logic has run.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.gallery;

import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;

public class GalleryActivityCM extends GalleryActivity {

    @Override
    protected void onResume() {
        super.onResume();
        LanguageUtil.initAppLanguage(this);
    }

}
