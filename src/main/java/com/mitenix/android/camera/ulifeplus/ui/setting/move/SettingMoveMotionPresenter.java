/*
 * Presenter that reads and writes a device's motion detection settings and translates levels
 * between the device scale and the screen scale. requestData asks the device for its settings and
 * shows the stored snapshot. The reply in onDevEvent fills the cur fields, which hold the last
 * values the device confirmed. A save stores the requested values in the req fields and copies
 * them into cur only when the device reports success, so hasChanged compares against confirmed
 * values.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.move;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.contact.MotionDetectMode;
import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;

import java.util.Arrays;

public class SettingMoveMotionPresenter extends BasePresenter<SettingMoveMotionContract.View> implements SettingMoveMotionContract.Presenter {

    private boolean curChecked = false;
    private int curLevel = 0;
    private boolean[] curStatus = new boolean[16];

    /**
     * Pending values from the last save request, kept until its reply decides whether they become
     * current.
     */
    private boolean reqChecked;
    private int reqLevel;
    private boolean[] reqStatus;


    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult event) {
        DevResult.DevCmd cmd = event.getDevCmd();
        int errorCode = event.getResponseCode();
        if (DevResult.DevCmd.getMotionDetect == cmd) {
            dismissLoading();
            if (errorCode == 0) {
                GetMotionDetectResult result = (GetMotionDetectResult) event;
                MotionDetectInfo info = result.getDetectInfo();
                // Device level 30 maps to view level 100 and 60 maps to 50; any other value, such
                // as 90, becomes 0.
                curChecked = info.detectSwitch == 1;
                int level = info.level;
                int newLevel = 0;
                if (level == 30) {
                    newLevel = 100;
                } else if (level == 60) {
                    newLevel = 50;
                }
                curLevel = newLevel;
                // The device's array replaces the 16-entry default, so later comparisons use
                // whatever length the device returned.
                curStatus = info.selectedStatus;
                mView.showSettingMoveMotionView(curChecked, curLevel, curStatus);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(errorCode));
            }
        } else if (DevResult.DevCmd.setMotionDetect == cmd) {
            dismissLoading();
            if (errorCode == 0) {
                curChecked = reqChecked;
                curLevel = reqLevel;
                curStatus = reqStatus;
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                mView.showSaveSettingView(true);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(errorCode), R.dimen.w_22px);
                // On failure the screen is reset to the confirmed values, so it does not show
                // settings the device rejected.
                mView.showSettingMoveMotionView(curChecked, curLevel, curStatus);
                mView.showSaveSettingView(false);
            }

        }

    }

    @Override
    public void requestData() {
        showLoaing();
        mDevModule.getMotionDetect(0);
        // 展示图片
        String account = UlifeplusApp.app.userInfo.userName;
        String imagePath = FileUtils.getDeviceSanpshot(account, mDeviceId);
        mView.showMotionPartView(imagePath);
    }

    @Override
    public boolean hasChanged(boolean checked, int level, boolean[] part) {
        // Arrays.equals compares the part flags element by element, so a copy with the same flags
        // counts as unchanged, while a different length counts as changed.
        return !(curChecked == checked && curLevel == level && Arrays.equals(curStatus, part));
    }

    @Override
    public void updateSettingMoveMotion(boolean checked, int level, boolean[] part) {
        reqChecked = checked;
        reqLevel = level;
        reqStatus = part;

        showLoaing();
        // This local shadows the curLevel field and leaves the confirmed level untouched; view
        // level 100 becomes device level 30, 50 becomes 60, and anything else, including 0,
        // becomes 90.
        int curLevel;
        if (reqLevel == 100) {
            curLevel = 30;
        } else if (reqLevel == 50) {
            curLevel = 60;
        } else {
            curLevel = 90;
        }

        mDevModule.setMotionDetect(0,
                reqChecked ? 1 : 0,
                curLevel,
                MotionDetectMode.AUTO,
                3,
                reqStatus);
    }
}
