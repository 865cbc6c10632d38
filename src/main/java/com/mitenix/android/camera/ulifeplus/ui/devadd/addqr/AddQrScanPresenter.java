/*
 * Scans the local network for the device, then binds it to the account and reacts to the
 * platform's reply. startScanLan hands LanScanUtil this object as its callback, which then
 * receives onLanScanMatched or onLanScanTimeOut. On a match with addType 5 it only reports Wi-Fi
 * success. Otherwise it shows loading and either force-unbinds first, when ybind is 1 and hard
 * unbind is supported, or binds directly. OnPlatformEvent turns a successful force-unbind into a
 * bind, and a bind result into success, a dialog, or a toast followed by closing the screen.
 * ybingTag carries the match's ybind value into the handling of the bind result.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.LanScanUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class AddQrScanPresenter extends BasePresenter<AddQrScanContract.View> implements
        AddQrScanContract.Presenter, LanScanUtil.DLanScanCallback, Runnable {

    /**
     * Keeps start and stop paired: each runs only when this flag shows the opposite state.
     */
    boolean isScanStart;

    /**
     * Created with the presenter on that thread's looper; it is used to run this object's run
     * after REQ_DELAY, which is 2000 ms.
     */
    Handler handler = new Handler();
    final int REQ_DELAY = 2000;

    /**
     * Stays 0 until a non-type-5 match stores the scan's ybind value.
     */
    int ybingTag;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            // Loading is dismissed before any outcome of the bind result is handled.
            dismissLoading();
            if (0 == code) {
                mView.showBindDevSuccView();
            } else if (-10101 == code && 0 == ybingTag && AddDeviceInfo.getInfo()
                    .isSupportHardUnbind) {
                final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(ConfigWifiActivityCM.class);
                    }
                });
                dialog.show();
            } else if (-10091 == code) {
                final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_msg);
                tv.setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                // Any other non-zero code shows the text from ErrorCodeUtil and closes the screen.
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mActivity.finish();
            }

        } else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) {
            // Codes 0 and -10093 both go on to bind with the same arguments as the direct path.
            // Loading stays shown until the bind result arrives.
            if (0 == code || -10093 == code) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devId = AddDeviceInfo.getInfo().devUid;
                mPlatModule.bindSmartDevice(devId, true, devName, devType);
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mActivity.finish();
            }

        }


    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {


    }

    @Override
    public void startScanLan() {
        // Does nothing if a scan is already running. Otherwise it updates the view and scans for
        // devUid with this object as the callback.
        if (!isScanStart) {

            dbg.D("ADD_DEV", "start_scan_lan");

            mView.startScanDevView();

            String devUid = AddDeviceInfo.getInfo().devUid;

            LanScanUtil.getUtil().startScanLan(devUid, this);
            isScanStart = true;
        }
    }

    @Override
    public void stopScanLan() {
        // Only a running scan is stopped; clearing the flag lets a later startScanLan run again.
        if (isScanStart) {

            dbg.D("ADD_DEV", "stop_scan_lan");

            LanScanUtil.getUtil().stopScanLan();
            isScanStart = false;
        }
    }

    @Override
    public void releaseScanLan() {
        // Releases the LanScan instance and removes every pending run from the handler.
        // isScanStart is not changed here.
        LanScan.getInstance().release();
        handler.removeCallbacks(this);
    }

    @Override
    public void checkStreamPsw() {
        // Each call queues one more delayed run, so repeated calls can request the password
        // several times.
        handler.postDelayed(this, REQ_DELAY);
    }

    @Override
    public void run() {
        mDevModule.getStreamPsw(0);
    }

    @Override
    public void onLanScanMatched(boolean isMatched, String scanDevId, String devId, int ybind) {
        // Unmatched results are ignored. Stopping first keeps further scan callbacks from arriving
        // while the bind is in progress.
        if (isMatched) {
            stopScanLan();
            int addType = AddDeviceInfo.getInfo().addType;
            if (5 == addType) {
                mView.showSetWifiSuccView();
            } else {
                showLoaing();
                ybingTag = ybind;

                // In this case binding is deferred to the forceUnbindDevice result in
                // OnPlatformEvent.
                if (ybingTag == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                } else {
                    String devName = AddDeviceInfo.getInfo().devName;
                    int devType = AddDeviceInfo.getInfo().devType;
                    String devUid = AddDeviceInfo.getInfo().devUid;
                    mPlatModule.bindSmartDevice(devUid, true, devName, devType);
                }
            }

        }
    }

    @Override
    public void onLanScanTimeOut() {
        // Stopping resets isScanStart, so the view's retry button can start a fresh scan.
        stopScanLan();
        mView.showScanDevTimeOut();
    }
}
