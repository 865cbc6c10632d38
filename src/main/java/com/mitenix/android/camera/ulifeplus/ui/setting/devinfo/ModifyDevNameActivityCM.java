/*
 * Adds the duplicate-name check used by both start helpers of ModifyDevNameActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;

import java.util.List;

public class ModifyDevNameActivityCM extends ModifyDevNameActivity {
    @Override
    public boolean checkDevName(String devName, String devId) {
        // 检测名称重复
        List<Device> cameras = DeviceManager.getInstance().getDeviceList();
        for (Device camera : cameras) {
            // Case-insensitive and limited to cameras marked isOwn, so "Kitchen" clashes with
            // "kitchen". The camera being renamed is skipped, so it can keep its own name. With a
            // null devId no camera is skipped.
            if (camera.isOwn && camera.deviceName.equalsIgnoreCase(devName) && !camera.deviceUid.equalsIgnoreCase(devId)) {
                showToast(getString(R.string.dev_name_chong_fu));
                return false;
            }
        }
        return true;
    }
}
