/*
 * The class startActivity launches; it reapplies the app language each time it resumes, after the
 * base resume.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.file;

import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;

public class BackPlayFileListActivityCM extends BackPlayFileListActivity {

    @Override
    protected void onResume() {
        super.onResume();
        LanguageUtil.initAppLanguage(this);
    }

}
