/*
 * Loads and saves a device's sound detection switch and level through the device module,
 * translating between the device's level codes and the screen's 0, 50 and 100 scale. curChecked
 * and curLevel hold the last values the device confirmed; reqChecked and reqLevel hold a save that
 * is waiting for its reply. Replies come through onDevEvent, which dismisses the loading indicator
 * for both commands and ignores all others.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.sound;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;

public class SettingSoundMotionPresenter extends BasePresenter<SettingSoundMotionContract.View> implements
        SettingSoundMotionContract.Presenter {

    private int curLevel;
    private boolean curChecked;
    private boolean reqChecked;
    private int reqLevel;

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();

        if (DevResult.DevCmd.getAudioDetect == devCmd) {
            dismissLoading();
            if (responseCode == 0) {
                GetAudioDetectResult getAudioDetectResult = (GetAudioDetectResult) devResult;
                // A switch value of 1 means on; any other value reads as off.
                curChecked = getAudioDetectResult.getAudioSwitch() == 1;

                // Device levels 3/2/other map to UI levels 100/50/0
                int level = getAudioDetectResult.getAudioLevel();
                if (level == 3) {
                    level = 100;
                } else if (level == 2) {
                    level = 50;
                } else {
                    level = 0;
                }
                curLevel = level;

                mView.showSoundMotionSwitchView(curChecked);
                mView.showSoundMotionLevelView(curLevel);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(responseCode), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setAudioDetect == devCmd) {
            dismissLoading();

            if (responseCode == 0) {
                // Only a successful reply promotes the requested values, so hasChanged now
                // compares against what was saved.
                curChecked = reqChecked;
                curLevel = reqLevel;
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                mView.showSaveSettingView(true);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(responseCode), R.dimen.w_22px);
                // On failure the controls snap back to the last confirmed values while Save stays
                // visible.
                mView.showSoundMotionSwitchView(curChecked);
                mView.showSoundMotionLevelView(curLevel);
                mView.showSaveSettingView(false);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }

    @Override
    public void requestData() {
        showLoaing();
        mDevModule.getAudioDetect(0);
    }

    @Override
    public void updateSoundMotion(boolean isChecked, int level) {
        showLoaing();

        reqChecked = isChecked;
        reqLevel = level;

        // Maps back to device codes: 100 sends 3, 50 sends 2, and any other level, including 0 or
        // 25, sends 1. A device code of 1 reads back as 0, so a level of 0 survives a round trip.
        int audioLevel = 1;
        if (level == 100) {
            audioLevel = 3;
        } else if (level == 50) {
            audioLevel = 2;
        }

        mDevModule.setAudioDetect(0, reqChecked ? 1 : 0, audioLevel);
    }

    @Override
    public boolean hasChanged(boolean isChecked, int level) {

        // True when either control differs from its last confirmed value; for example, confirmed
        // true and 50 against a screen showing true and 100 returns true.
        return curChecked != isChecked || curLevel != level;
    }
}
