/*
 * Loads a device name into the rename screen and saves the edit, either handing it back to the
 * launching screen or sending it to the platform. requestData must run first, because it sets type
 * and curDevName, which updateDevName and hasChanged read. On the platform path, updateDevName
 * stores reqDevName and calls modifyDeviceAttr. OnPlatformEvent later writes reqDevName into the
 * cached device and closes the screen when the response code is 0.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameContract.View> implements ModifyDevNameContract.Presenter {

    /**
     * Name shown when the screen opened; hasChanged compares edits against it.
     */
    String curDevName;
    /**
     * Name sent in the pending platform request; it is copied to the cached device only on
     * success.
     */
    String reqDevName;
    /**
     * Mode read from the intent. 1004, which is also the default when the extra is absent, means
     * the name comes from the intent and returns through an activity result.
     */
    int type;

    private final String TAG = ModifyDevNamePresenter.class.getSimpleName();

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();

        // Only modifyDeviceAttr responses are handled; other commands leave the loading indicator
        // up.
        if (PlatResult.PlatCmd.modifyDeviceAttr == platCmd) {
            dismissLoading();
            if (code == 0) {
                DeviceManager.getInstance().findDeviceById(mDeviceId).deviceName = reqDevName;
                mActivity.finish();
            } else {
                // On failure the screen stays open and the cached device name is left unchanged.
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
    }

    @Override
    public void requestData() {
        type = mActivity.getIntent().getIntExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);

        if (type == 1004) {
            curDevName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDevNameView(curDevName);
        } else {
            curDevName = DeviceManager.getInstance().findDeviceById(mDeviceId).deviceName;
            mView.showDevNameView(curDevName);
        }
    }

    @Override
    public void updateDevName(String name) {
        if (type == 1004) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTED_DEV_NAME", name);
            // In intent mode the new name goes back with result code 1005, and the platform is
            // never contacted.
            mActivity.setResult(1005, intent);
            mActivity.finish();
        } else {
            showLoaing();
            reqDevName = name;
            mPlatModule.modifyDeviceAttr(mDeviceId, name);
        }
    }

    @Override
    public boolean hasChanged(String name) {
        // The comparison runs only when the is_voxx resource flag is true. Otherwise false is
        // returned, for example "Cam" against "Cam2" gives false.
        if(mActivity.getResources().getBoolean(R.bool.is_voxx)) {
            return !TextUtils.equals(curDevName, name);
        }
        return false;
    }
}
