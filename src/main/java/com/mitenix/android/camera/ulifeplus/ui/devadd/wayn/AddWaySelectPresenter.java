/*
 * Fills the add-way screen with the choices recorded in the shared AddDeviceInfo and starts the
 * flow for the chosen type. initData maps each of five support flags to the view's matching show
 * method. setAddWayType stores the type and opens the next screen. Device and platform events are
 * ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.wayn;

import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.DescriptionActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice.AddVoiceNoticeActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

//提供初始化的数据
public class AddWaySelectPresenter extends BasePresenter<AddWaySelectContract.View> implements AddWaySelectContract.Presenter {

    @Override
    public void onDevEvent(String devId, DevResult pResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void initData() {
        // Each flag is read from getInfo() at call time, so the rows reflect the record as it
        // stands when the screen sets up.
        mView.showTypeQRView(AddDeviceInfo.getInfo().isSupportQR);
        mView.showTypeWifiView(AddDeviceInfo.getInfo().isSupportWIFI);
        mView.showTypeLanView(AddDeviceInfo.getInfo().isSupportLAN);
        mView.showTypeVoiceView(AddDeviceInfo.getInfo().isSupportVOICE);
        mView.showTypeApView(AddDeviceInfo.getInfo().isSupportAP);
    }

    @Override
    public void setAddWayType(int addType) {
        AddDeviceInfo.getInfo().addType = addType;
        // Types 2 and 1 both open ConfigWifiActivityCM, 3 opens the LAN screen, 6 the voice notice
        // and 7 the AP description. Any other value is still stored in addType but opens nothing.
        switch (addType) {
            case 2:
            case 1:
                readyGo(ConfigWifiActivityCM.class);
                return;
            case 3:
                readyGo(AddLanActivityCM.class);
                break;
            case 6:
                readyGo(AddVoiceNoticeActivity.class);
                break;
            case 7:
                readyGo(DescriptionActivityCM.class);
                break;
        }
    }
}
