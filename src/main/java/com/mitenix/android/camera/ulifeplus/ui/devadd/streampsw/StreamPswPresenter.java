/*
 * Reads the mode from the activity's intent, tells the view which fields to show, checks that the
 * new password matches its repeat, and sends a set or modify request through mDevModule. The
 * password sent is kept in streamPsw until the device event for this device arrives. On success it
 * is written to the cached device after 1500 ms, and the app then opens MainActivityCM (set) or
 * closes the screen (modify).
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class StreamPswPresenter extends BasePresenter<StreamPswContract.View> implements StreamPswContract.Presenter {

    /**
     * Set in setData; until it holds one of the two contract values, handleStreamPsw does nothing.
     */
    protected int type;
    protected String streamPsw;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        // The loading indicator is dismissed for every platform result, whatever its command.
        if (platCmd == platResult.getPlatCmd()) {
            dismissLoading();
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        // Events from other devices are ignored, and commands other than the two password ones
        // fall through the switch.
        if (TextUtils.equals(devId, mDeviceId)) {
            DevResult.DevCmd cmd = devResult.getDevCmd();
            int code = devResult.getResponseCode();
            switch (cmd) {
                case setStreamPsw:
                    dismissLoading();
                    if (code == 0) {
                        showToast(mActivity.getString(R.string.set_success));
                        // During the 1500 ms delay the success toast shows while the cached device
                        // still holds the previous password.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DeviceManager.getInstance().findDeviceById(mDeviceId).setStreamPsw(streamPsw);
                                Intent intent = new Intent(mActivity, MainActivityCM.class);
                                mActivity.startActivity(intent);
                            }
                        }, 1500);
                    } else {
                        showToast(ErrorCodeUtil.handlePlatResultCode(code));
                    }
                    break;

                case modifyStreamPsw:
                    dismissLoading();
                    if (code == 0) {
                        showToast(mActivity.getString(R.string.modify_success));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DeviceManager.getInstance().findDeviceById(mDeviceId).setStreamPsw(streamPsw);
                                mActivity.finish();
                            }
                        }, 1500);
                    } else if (code == -1) {
                        showToast(mActivity.getString(R.string.old_psw_error));
                    } else {
                        showToast(ErrorCodeUtil.handlePlatResultCode(code));
                    }
                    break;
            }
        }
    }

    @Override
    public void setData() {
        // A missing extra defaults to modify mode; a value matching neither constant shows neither
        // layout.
        type = mActivity.getIntent().getIntExtra(StreamPswContract.TYPE_ST_PSW, StreamPswContract.TYPE_MODIFY_PSW);
        if (StreamPswContract.TYPE_MODIFY_PSW == type) {
            mView.showModifyPswView();
        } else if (StreamPswContract.TYPE_SET_PSW == type) {
            mView.showSetPswView();
        }
    }

    @Override
    public void handleStreamPsw(String psw1, String psw2, String psw3) {
        if (StreamPswContract.TYPE_MODIFY_PSW == type) {
            // Modify mode: psw1 is the old password, psw2 the new one and psw3 its repeat. The old
            // password is sent along with the new one.
            if (!TextUtils.equals(psw2,psw3)){
                showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
            }else {
                showLoaing();
                streamPsw = psw2;
                mDevModule.modifyStreamPsw(0, psw1, psw2);
            }
        } else if (StreamPswContract.TYPE_SET_PSW == type) {
            // Set mode compares only psw1 and psw2, and psw3 is ignored. Example: "abc" and "abd"
            // show the psw_bu_yi_zhi message and send nothing.
            if (!TextUtils.equals(psw1,psw2)){
                showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
            }else {
                showLoaing();
                streamPsw = psw1;
                mDevModule.setStreamPsw(0, psw1);
            }
        }

    }
}
