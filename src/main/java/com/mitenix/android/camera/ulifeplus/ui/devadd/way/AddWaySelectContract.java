/*
 * Pairs a view that opens the screen for an add type with a presenter that first records that
 * type.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.way;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddWaySelectContract {

    interface View {
        void setAddWayType(int addWay);
    }

    interface Presenter extends IPresenter<View> {
        void setAddWayType(int addType);
    }
}
