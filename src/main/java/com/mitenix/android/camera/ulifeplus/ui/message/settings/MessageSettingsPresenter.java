/*
 * Copies DeviceManager's device list on a pool thread into mDeviceList, then returns to the UI
 * thread to hide loading and hand that list to the view. Switch changes update the Device at the
 * given index.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settings;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsContract.View>
        implements MessageSettingsContract.Presenter {

    /**
     * This same list object goes to the view and its adapter; loadDeviceList appends to it and
     * does not clear it first.
     */
    private List<Device> mDeviceList =new ArrayList<>();

    @Override
    public void loadDeviceList() {
        showLoaing();
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                // A null or empty result leaves the list unchanged, but the view is still called
                // so loading is dismissed.
                if (null != deviceList && deviceList.size() > 0) {
                    mDeviceList.addAll(deviceList);
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        mView.setDataToView(mDeviceList);
                    }
                });
            }
        });
    }

    @Override
    public void setPushMsgOpen(int position, boolean isChecked) {
        // Position must be a valid index into mDeviceList; only the in-memory Device is changed
        // here.
        mDeviceList.get(position).setPushMsgOpen(isChecked);
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }
}
