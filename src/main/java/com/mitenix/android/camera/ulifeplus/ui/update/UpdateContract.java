/*
 * Pairs the update screen's view, which displays the version name and change notes, with a
 * presenter that receives the UpdateInfo and starts the APK download.
 */
package com.mitenix.android.camera.ulifeplus.ui.update;

import com.mitenix.android.camera.ulifeplus.entity.UpdateInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public interface UpdateContract {
    interface View {
        void setVersionName(String newVersionName);

        void setUpdateContent(String updateContent);
    }

    interface Presenter extends IPresenter<View> {
        void setUpdateInfo(UpdateInfo updateInfo);

        void startDownloadApk();
    }
}
