/*
 * Settings screen variant that DevSettingActivity.startActivity actually launches; after the base
 * layout is applied, it hides both SD-card rows for product type 2.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting;

import android.view.View;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;

public class DevSettingActivityCM extends DevSettingActivity {

    @Override
    public void showDevCapView(Device dev, DevCap devCap) {
        super.showDevCapView(dev, devCap);
        Device devTemp = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // An unknown device id leaves the base layout unchanged.
        if (devTemp != null && devTemp.productType == 2) {
            mSivTfRecord.setVisibility(View.GONE);
            mSivTfRecordClickItem.setVisibility(View.GONE);

        }

    }
}
