/*
 * Resets a device's clock in two device round trips: resetTime shows loading and requests the time
 * info, then a successful reply triggers resetDevTime with the phone's current time and that info.
 * Loading is dismissed only when a step fails or the reset reply arrives, and a toast reports the
 * outcome.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.time;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.ResetDevTimeResult;

import ulife.zaldefen.com.loglib.dbg;

public class TimeSettingPresenter extends BasePresenter<TimeSettingContract.View> implements TimeSettingContract.Presenter {

    @Override
    public void onDevEvent(String deviceId, DevResult event) {
        DevResult.DevCmd cmd = event.getDevCmd();
        int errorCode = event.getResponseCode();
        if (DevResult.DevCmd.getTimeInfo == cmd) {
            if (errorCode == 0) {
                GetTimeInfoResult res = (GetTimeInfoResult) event;
                dbg.D("TimeSettingPresenter", " res.getDevTimeInfo()=" +res.getDevTimeInfo().toString());
                // Returns without dismissing loading, because the resetDevTime reply still has to
                // arrive and will close it.
                mDevModule.resetDevTime(0, System.currentTimeMillis(), res.getDevTimeInfo());
                return;
            }
            dismissLoading();
        } else if (DevResult.DevCmd.resetDevTime == cmd) {
            dismissLoading();
            if (errorCode == 0) {
                ResetDevTimeResult res = (ResetDevTimeResult) event;
                // Success needs both a zero response code and a zero result code; a zero response
                // with a nonzero result still reaches the failure toast below.
                if (res.getResultCode() == 0) {
                        ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_success,mActivity.getString(R.string.time_setting_reset_time_success),R.dimen.w_22px);
                    return;
                }
            }
        }
        ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_failed,mActivity.getString(R.string.time_setting_reset_time_failed),R.dimen.w_22px);
    }

    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    @Override
    public void resetTime() {
        showLoaing();
        mDevModule.getDevTimeInfo(0);

    }
}
