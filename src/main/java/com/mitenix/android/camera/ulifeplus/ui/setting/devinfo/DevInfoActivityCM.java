/*
 * Extends the device-info screen for devices whose productType is 2. After the parent's setup it
 * hides the frequency row, relabels the info header and shows a gateway version row. That row then
 * receives the gateway version text, the new-version tag and the click listener in place of the
 * firmware row. For other devices, or when no device matches the ID, it behaves like the parent.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class DevInfoActivityCM extends DevInfoActivity {
    Device device;
    SettingItemView sivGatewayVer;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // Assigned after super.initEventAndData has already requested data, so any callback that
        // runs before this line sees device as null and falls back to the parent's behaviour.
        device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null && device.productType == 2) {
            mSivShan.setVisibility(View.GONE);
            TextView tvDevInfo = findViewById(R.id.tv_dev_info);
            tvDevInfo.setText(R.string.gate_way_info);
            sivGatewayVer = findViewById(R.id.siv_gate_ver);
            sivGatewayVer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGatewayVersionView(String versionInfo) {
        super.showGatewayVersionView(versionInfo);
        if (device != null && device.productType == 2) {
            sivGatewayVer.setRightText(versionInfo);
        }
    }

    @Override
    public void showDevSoftUpdateView(boolean newVersion) {
        if (device != null && device.productType == 2) {
            sivGatewayVer.isVersionTagVisible(newVersion ? View.VISIBLE : View.GONE);
            if (newVersion) {
                sivGatewayVer.setOnClickListener(this);
            }
        } else {
            super.showDevSoftUpdateView(newVersion);
        }


    }
}
