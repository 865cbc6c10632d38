/*
 * Pairs a view that can show or hide each add-way row with a presenter that loads those choices
 * and acts on the chosen type.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.wayn;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddWaySelectContract {

    interface View {
        void showTypeQRView(boolean isDisplay);

        void showTypeWifiView(boolean isDisplay);

        void showTypeLanView(boolean isDisplay);

        void showTypeVoiceView(boolean isDisplay);

        void showTypeApView(boolean isDisplay);
    }

    interface Presenter extends IPresenter<View> {
        void initData();

        void setAddWayType(int addType);
    }
}
