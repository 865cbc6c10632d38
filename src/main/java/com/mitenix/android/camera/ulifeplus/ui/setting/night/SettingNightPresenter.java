/*
 * Reads and writes a camera's night-mode flags through the device module and reports the results
 * to the night-mode view. It keeps the values the device last confirmed beside the values it last
 * requested, so a failed write can restore the switches to the confirmed state.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.night;

import android.util.Log;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;

public class SettingNightPresenter extends BasePresenter<SettingNightContract.View> implements SettingNightContract.Presenter {

    /**
     * Last values the device confirmed, with 1 meaning on; they change only on a successful read
     * or write.
     */
    private int nightSwitch = 0;
    private int auto = 0;
    /**
     * Values of the write in flight, set by updateNightSettingInfo and compared with the confirmed
     * values when the reply arrives.
     */
    private int reqSwitch;
    private int reqAuto;

    @Override
    public void onDevEvent(String mDevId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        // Replies to any other command match neither branch and are ignored.
        if (DevResult.DevCmd.getDevNightSwitch == devCmd) {
            dismissLoading();
            GetDevNightSwitchResult result = (GetDevNightSwitchResult) devResult;
            // Any value other than 1 shows the switch unchecked.
            if (code == 0) {
                nightSwitch = result.getDayNight();
                auto = result.getAuto();
                Log.e("auto", "auto" + auto);
                mView.showNightSettingSwitchView(nightSwitch == 1);
                mView.showNightSettingAutoView(auto == 1);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                        ErrorCodeUtil.handlePlatResultCode(code),
                        R.dimen.w_22px);
            }

        } else if (DevResult.DevCmd.setDevNightSwitch == devCmd) {
            // The write shows no loading indicator, so neither branch dismisses one.
            if (code == 0) {
                nightSwitch = reqSwitch;
                auto = reqAuto;
                mView.showSaveSettingView(false);
            } else {
                // Roll the views back to the last confirmed device state
                if (nightSwitch != reqSwitch) {
                    mView.showNightSettingSwitchView(nightSwitch == 1);
                    reqSwitch = nightSwitch;
                }
                if (auto != reqAuto) {
                    mView.showNightSettingAutoView(auto == 1);
                    reqAuto = auto;
                }
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                        ErrorCodeUtil.handlePlatResultCode(code),
                        R.dimen.w_22px);
                mView.showSaveSettingView(false);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }

    @Override
    public void requestNightSettingInfo() {
        showLoaing();
        mDevModule.getDevNightSwitch(0);
    }

    @Override
    public void updateNightSettingInfo(boolean isSwitchChecked, boolean isAutoChecked) {
        reqSwitch = isSwitchChecked ? 1 : 0;
        reqAuto = isAutoChecked ? 1 : 0;
        // The device call takes the auto flag before the switch flag; the first argument is 0, as
        // in getDevNightSwitch.
        mDevModule.setDevNightSwitch(0, reqAuto, reqSwitch);
    }
}
