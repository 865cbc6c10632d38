/*
 * Specializes the cloud playback screen. After the base setup it hides the device control view. It
 * replaces the missing-storage-card notice with a one-button dialog that closes the screen. It
 * gives the tool-bar show, hide and reset hooks empty bodies, so base-class calls to them change
 * nothing, and it reports the horizontal tools as shown in every case.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play;

import android.os.Bundle;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.utils.DialogUtil;

public class CloudPlayActivityCM extends CloudPlayActivity {

    /**
     * Runs the base setup before hiding, so the hide is the last change made to the device control
     * view during setup.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        hideDeviceControlView();
    }

    @Override
    public void refreshDeviceData(Device device) {
        super.refreshDeviceData(device);
        int productType = device.productType;
        if (productType == 2) {
        }
    }

    @Override
    public void noCloudStorageNotice(int msgId) {
        Device device = DeviceManager.getInstance().findDeviceById(((CloudPlayPresenter) mPresenter).mDeviceId);
        boolean isOwn = device.isOwn;
    }

    @Override
    public void noTfCardNotice(int msgId) {
        // Shows the given message with one confirm button. Tapping it dismisses the dialog and
        // then finishes the activity, so the user is taken off this screen rather than left on it.
        DialogUtil.createDialog(
                this,
                -1,
                msgId,
                false,
                -1,
                null,
                -1,
                null,
                R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    /**
     * Constant true, so any base-class check of this flag treats the horizontal tools as visible,
     * while the hooks below still do nothing.
     */
    @Override
    public boolean isHorizontalToolsViewShown() {
        return true;
    }

    @Override
    public void showHorizontalToolsView() {
    }

    @Override
    public void hideHorizontalToolsView() {

    }

    @Override
    public void showVerticalToolsView() {
    }

    @Override
    public void hideVerticalToolsView() {

    }

    @Override
    public void resetLandscapeAudioButtonStatus() {
    }

    @Override
    public void resetLandscapeBackPlayModeButtonStatus() {
    }
}
