/*
 * Records the add type chosen on the selection screen and hands it back to the view, which picks
 * the next screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.way;

import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class AddWaySelectPresenter extends BasePresenter<AddWaySelectContract.View> implements AddWaySelectContract.Presenter {

    @Override
    public void onDevEvent(String devId, DevResult pResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void setAddWayType(int addType) {
        // The shared record is released first, and addType is written afterwards on whatever
        // getInfo() returns.
        AddDeviceInfo.release();
        AddDeviceInfo.getInfo().addType = addType;
        mView.setAddWayType(addType);
    }


}
