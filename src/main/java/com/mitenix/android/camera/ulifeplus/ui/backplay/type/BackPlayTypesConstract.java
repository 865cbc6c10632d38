/*
 * Pairs an empty presenter interface with a view that opens a file list by type and day.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.type;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class BackPlayTypesConstract {
    interface Presenter extends IPresenter<View> {

    }

    interface View {

        void toFileListAct(int fileType, String dateTime);
    }
}
