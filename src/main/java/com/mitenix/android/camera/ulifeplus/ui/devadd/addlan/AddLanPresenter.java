/*
 * Finds the target device on the LAN and binds it to the account through the platform module.
 * startScanLan hands AddDeviceInfo's devUid to LanScanUtil, with this presenter as the callback. A
 * match stops the scan, shows loading, and then either force-unbinds first or binds directly,
 * depending on the ybind flag and isSupportHardUnbind. Platform replies arrive in OnPlatformEvent:
 * a force-unbind reply leads to the bind call or to the failure view. A bind reply leads to
 * success, one of two confirm dialogs, or the failure view.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.LanScanUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class AddLanPresenter extends BasePresenter<AddLanContract.View> implements AddLanContract.Presenter, LanScanUtil
        .DLanScanCallback {

    /**
     * Guards start and stop, so repeated calls from onResume, the button or a timeout neither
     * start nor stop the scan twice.
     */
    boolean isScanStart;
    /**
     * ybind value from the last match; it stays 0 until a match arrives and is read again when the
     * bind reply comes back.
     */
    int ybingTag;

    @Override
    public void OnPlatformEvent(PlatResult evet) {
        PlatResult.PlatCmd cmd = evet.getPlatCmd();
        int code = evet.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            // Every bind reply hides the loading indicator that onLanScanMatched showed.
            dismissLoading();
            if (code==0) {
                showToast(mActivity.getString(R.string.bind_dev_success));
                //绑定成功同时向后台发送绑定信息
                addDeviceOnMitenixServer();
                mView.showBindDevSuccView();
            } else if (code == -10101 && ybingTag == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind){
                Dialog dialog=new Dialog(mActivity,R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view=View.inflate(mActivity,R.layout.dialog_dev_un_reset,null);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
                dialog.show();
            } else if (code == -10091) {
                Dialog dialog=new Dialog(mActivity,R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view=View.inflate(mActivity,R.layout.dialog_dev_un_reset,null);
                ((TextView)view.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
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
                // Any other code is turned into a message by ErrorCodeUtil, and the view
                // re-enables retry.
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mView.showBindDevFailedView();
            }
        }else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) {
            // Codes 0 and -10093 both continue to bindSmartDevice, and loading stays up until that
            // bind reply arrives; any other code ends the attempt here.
            if (code!=0&&code!=-10093){
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mView.showBindDevFailedView();
            } else {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devId = AddDeviceInfo.getInfo().devUid;
                // Same bind call as the direct path in onLanScanMatched, with true as the second
                // argument.
                mPlatModule.bindSmartDevice(devId, true, devName, devType);
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void startScanLan() {
        if (!isScanStart) {
            dbg.D("ADD_DEV", "start_scan_lan");
            mView.startScanDevView();
            String devUid = AddDeviceInfo.getInfo().devUid;
            Log.e("ADD_DEV", "startScanLan: " +devUid);
            // Registers this presenter as the DLanScanCallback, so matches and timeouts come back
            // to onLanScanMatched and onLanScanTimeOut.
            LanScanUtil.getUtil().startScanLan(devUid, this);
            isScanStart = true;
        }
    }

    @Override
    public void stopScanLan() {
        if (isScanStart) {
            dbg.D("ADD_DEV", "stop_scan_lan");
            LanScanUtil.getUtil().stopScanLan();
            isScanStart = false;
        }
    }

    @Override
    public void releaseScanLan() {
        // Releases the LanScan singleton whatever isScanStart says.
        LanScan.getInstance().release();
    }

    @Override
    public void onLanScanMatched(boolean isMacthed, String deviceName, String deviceId,int ybind) {
        Log.e("ADD_DEV", "onLanScanMatched: " + deviceId);
        // A non-match is ignored, and the scan keeps running until a match or a timeout.
        if (isMacthed) {
            stopScanLan();
            showLoaing();
            ybingTag = ybind;
            // Example: ybind 1 with hard unbind supported calls forceUnbindDevice; ybind 1 without
            // that support, or ybind 0, binds directly.
            if (ybingTag==1&&AddDeviceInfo.getInfo().isSupportHardUnbind){
                mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
            } else {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devId = AddDeviceInfo.getInfo().devUid;
                mPlatModule.bindSmartDevice(devId, true, devName, devType);
            }
        }
    }

    @Override
    public void onLanScanTimeOut() {
        // Clears isScanStart, so a later startScanLan from the retry button can run again.
        stopScanLan();
        mView.showScanDevTimeOut();
    }
}
