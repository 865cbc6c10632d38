/*
 * Waits for the device held in AddDeviceInfo to come online, then binds it through the platform
 * module. startScanLan arms a two-minute timeout and asks whether the device is registered. Each
 * offline reply repeats the query while the scan flag is set. The first online reply cancels the
 * timeout and requests the bind. The presenter is itself the timeout Runnable, so the same handler
 * both posts and removes it.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.os.Handler;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.LanScanUtil;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class BindDevicePresenter extends BasePresenter<BindDeviceContract.View> implements
        BindDeviceContract.Presenter, Runnable {

    boolean isScanStart;
    boolean isSuccess;
    Handler handler;
    /**
     * 2 * 60000 = 120000 ms, so run() reports a timeout two minutes after the scan starts.
     */
    final int TIME_OUT = 2 * 60000;

    public BindDevicePresenter() {
        // The no-argument Handler attaches to the looper of the thread that builds the presenter,
        // which is where run() will execute.
        handler = new Handler();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            // Any code other than 0 is turned into a user message by ErrorCodeUtil and reported as
            // a failed bind.
            if (code == 0) {
                showToast(mActivity.getString(R.string.bind_dev_success));
                addDeviceOnMitenixServer();
                AddDeviceInfo.release();
                mView.showBindDevStatusView(true);
            } else {
                String msg = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(msg);
                mView.showBindDevStatusView(false);
            }
        } else if (PlatResult.PlatCmd.checkDeviceRegister == cmd) {
            CheckDeviceRegisterResult result = (CheckDeviceRegisterResult) platResult;
            if (result.isOnline) {
                // Cancel the timeout before binding so run() cannot report a timeout while the
                // bind is in progress.
                handler.removeCallbacks(this);
                mView.startBindDevView();
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, devName, devType);
            } else {
                // On an offline reply, query again at once. The loop ends when the device is
                // online, the timeout fires, or stopScanLan clears the flag.
                if (isScanStart)
                    mPlatModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void startScanLan() {
        isSuccess = false;
        // The guard keeps a second call from arming another timeout and starting a parallel query
        // loop.
        if (!isScanStart) {
            isScanStart = true;
            mView.startScanDevView();

            //120秒超时
            handler.postDelayed(this, TIME_OUT);

            mPlatModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
        }
    }

    @Override
    public void stopScanLan() {
        if (isScanStart) {
            handler.removeCallbacks(this);
            isScanStart = false;
        }
    }

    @Override
    public void releaseScanLan() {
        LanScanUtil.getUtil().releaseScanLan();
    }

    @Override
    public void run() {
        stopScanLan();
        mView.showScanDevTimeOut();
    }
}
