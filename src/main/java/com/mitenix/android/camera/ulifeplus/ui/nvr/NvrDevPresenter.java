/*
 * Loads device information, then asks the platform whether newer software exists, and sends update
 * and cancel requests to the device. Answers arrive asynchronously through onDevEvent and
 * OnPlatformEvent and are passed on to the view. A successful device info reply triggers the
 * version query. A successful version query fills versionInfo, whose server address and port every
 * update and cancel request uses.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;

public class NvrDevPresenter extends BasePresenter<NvrDevContract.View> implements NvrDevContract.Presenter {

    protected int curHz;
    protected int reqHz;
    /**
     * Stays null until a version query succeeds; updateSoftNewVersion does nothing while it is
     * null.
     */
    protected QueryVersionInfo versionInfo;

    @Override
    public void requestData() {
        DeviceManager.getInstance().findDeviceById(mDeviceId);
        showLoaing();
        mDevModule.getDevInfo(0);
    }

    @Override
    public void cancelDevUpdate() {
        showLoaing();
        // Reached only from the progress dialog, which appears after an update request that
        // required versionInfo to be set.
        mDevModule.cancelUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
    }

    @Override
    public void updateSoftNewVersion(boolean isShowDialog) {
        if (versionInfo != null) {
            if (isShowDialog) {
                showLoaing();
            }
            mDevModule.setUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        // A failed version query is ignored, so the new version tag stays hidden and updates
        // cannot be started.
        if (cmd == PlatResult.PlatCmd.queryNewerVersion && platResult.getResponseCode() == 0) {
            QueryNewerVersionResult versionResult = (QueryNewerVersionResult) platResult;
            versionInfo = versionResult.getQueryVersionInfo();
            mView.showDevSoftUpdateView(versionInfo.hasNewer);
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        switch (cmd) {
            case getDevInfo: {
                // Every getDevInfo reply ends the loading indicator that requestData started.
                dismissLoading();
                if (code == 0) {
                    GetDevInfoResult result = (GetDevInfoResult) devResult;
                    DevInfo devInfo = result.getDevInfo();
                    mView.refreshInfo(devInfo);
                    // The version query runs only after device info succeeds, because it needs the
                    // software and hardware versions.
                    requestUpdateInfo(devInfo.softwareVer, devInfo.hardwareVer);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            }
            case setUpdate: {
                dismissLoading();
                if (code == 0) {
                    SetUpdateResult result = (SetUpdateResult) devResult;
                    // A zero response code means the request was delivered; the inner result code
                    // then carries the progress or outcome value that the view interprets.
                    mView.showSetSoftUpdateSucc(result.getResultCode());
                } else {
                    mView.showSetSoftUpdateFailed(code);
                }
                break;
            }
            case cancelUpdate: {
                dismissLoading();
                // A successful cancel is silent; the view has already closed its dialog.
                if (code != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            }
        }
    }

    private void requestUpdateInfo(String softVer, String hardwareVer) {
        if (!TextUtils.isEmpty(softVer)) {
            // Software version is split on dots into its parts
            String[] str = softVer.split("\\.");
            mPlatModule.queryNewerVersion(mDeviceId, str[0], str[1], str[3], str[2], hardwareVer);
        }
    }

}
