/*
 * Reads and writes a camera's TF-card recording switch through the device module, and fetches the
 * current state only for devices marked as owned. curChecked holds the value the device last
 * confirmed and tfChecked holds the value being saved. hasChanged therefore compares against the
 * confirmed state, and a failed save restores the switch.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.record;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;

public class TFRecordPresenter extends BasePresenter<TFRecordContract.View> implements TFRecordContract.Presenter {

    /**
     * Value sent by the latest tfRecord call; it is copied to curChecked only when the device
     * accepts it.
     */
    boolean tfChecked = false;
    /**
     * Last confirmed state; it stays false if no read has succeeded.
     */
    boolean curChecked = false;
    Device mDevice;

    @Override
    public void onDevEvent(String mDevId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        switch (devCmd) {
            case getDevParamInfo:
                dismissLoading();
                GetDevParamInfoResult result = (GetDevParamInfoResult)devResult;
                if(code == 0) {
                    DevParamInfo info = result.getDevParamInfo();
                    // recordSwitch 1 means on, and any other value counts as off.
                    curChecked = (info.recordSwitch==1);
                    mView.tfRecordView(info.recordSwitch==1);
                }else{
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                            ErrorCodeUtil.handlePlatResultCode(code),
                            R.dimen.w_22px);
                    // A failed read shows the error toast and then calls delayedFinishAct.
                    delayedFinishAct();
                }
                break;
            case setDevRecord:
                dismissLoading();
                // On success the confirmed state takes the requested value, so hasChanged reports
                // false for the same switch position afterwards.
                if(code == 0) {
                    curChecked = tfChecked;
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success,
                            mActivity.getString(R.string.set_success),
                            R.dimen.w_22px);
                    mView.showSaveSettingView(true);
                    delayedFinishAct();
                }else {
                    // Puts the switch back to the value the device last confirmed.
                    mView.tfRecordView(curChecked);
                    // A failed save uses the record-specific error message instead of the general
                    // platform message used for a failed read.
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                            ErrorCodeUtil.getSetRecordErrorMsgByCode(code),
                            R.dimen.w_22px);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }

    @Override
    public boolean hasChanged(boolean open) {
        // Example: confirmed off with the switch on gives true; both off gives false.
        return curChecked !=open;
    }

    @Override
    public void tfRecord(boolean open) {
        showLoaing();
        tfChecked = open;
        // The device call gets 1 for on and 0 for off; the first argument is 0, as in
        // getDevParamInfo.
        mDevModule.setDevRecord(0, open ? 1 : 0);
    }

    @Override
    public void requestData() {
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // A device not marked isOwn gets no request, so the switch keeps its initial state and
        // curChecked stays false.
        if (mDevice.isOwn) {
          showLoaing();
          mDevModule.getDevParamInfo(0);
        }
    }
}
