/*
 * Runs the smart-connection search that lets a camera join Wi-Fi, and then binds the camera to the
 * user's account. startScanLan builds a single SmartConnection from AddDeviceInfo the first time
 * it is called, then starts it. The connection's callbacks report a match or a timeout, and each
 * is posted to the main thread before the view is touched. A match either binds the device
 * directly or, when ybind is 1 and the device supports it, forces an unbind first and binds once
 * that reply arrives. OnPlatformEvent turns the platform's replies into view states, dialogs or a
 * toast.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class AddWifiPresenter extends BasePresenter<AddWifiContract.View>
        implements AddWifiContract.Presenter , SmartConnection.SmartConnectionCallback{
    /**
     * This value is passed to SmartConnection.start as the search timeout.
     */
    private final int SMART_CONNECTION_TIME_OUT = 120;
    /**
     * The handler is bound to the main looper, so callback work reaches the views on the UI
     * thread, whatever thread the connection calls back on.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    SmartConnection conn;
    /**
     * isStartScan tracks whether conn is running, so start and stop are never repeated. isMatch is
     * set on the first plugged match and never cleared here, so later matches are ignored.
     * ybingTag keeps the ybind value from that match for the unbind and -10101 decisions.
     */
    boolean isStartScan, isMatch;
    int ybingTag;

    @Override
    public void onDevEvent(String requestUid, DevResult result)
    {
    }

    @Override
    public void startScanLan() {
        mView.startScanDevView();
        // The same uid serves as the config's match filter and as the argument to start.
        String uid = AddDeviceInfo.getInfo().devUid;

        // The connection is built and configured only once; after stopScanLan it is reused as it
        // is, and only releaseScanLan makes the next call build a new one.
        if (conn == null)
        {
            int smartWifiModule = AddDeviceInfo.getInfo().smartWifiModule;
            conn = SmartConnection.select(smartWifiModule);
            SmartConfig cfg = conn.getConfig();
            if (cfg == null)
                cfg = new SmartConfig();

            // 必要参数
            UserInfo userInfo = UlifeplusApp.app.userInfo;
            // Without a logged-in user, a fixed fallback name is sent.
            cfg.usr = userInfo == null ? "zaldefen" : userInfo.userName;
            cfg.matchUid = uid;
            AddDeviceInfo info = AddDeviceInfo.getInfo();
            // Empty or null Wi-Fi fields become empty strings, while localIp is copied unchanged.
            cfg.ssid = TextUtils.isEmpty(info.ssid) ? "" : info.ssid;
            cfg.pwd = TextUtils.isEmpty(info.wifiPsw) ? "" : info.wifiPsw;
            cfg.bssid = TextUtils.isEmpty(info.bssid) ? "" : info.bssid;
            cfg.phoneMac = TextUtils.isEmpty(info.phoneMac) ? "" : info.phoneMac;
            cfg.localIp = info.localIp;
            // build runs before config, so the connection receives the finished settings.
            cfg.build();

            conn.config(cfg);
        }

        if (!isStartScan)
        {
            conn.start(mActivity, uid, SMART_CONNECTION_TIME_OUT, this);
            isStartScan = true;
        }
    }

    @Override
    public void stopScanLan() {
        if (isStartScan && conn != null)
        {
            conn.stop();
            isStartScan = false;
        }
    }

    @Override
    public void releaseScanLan() {
        if (conn != null)
        {
            conn.release();
            conn = null;
        }
    }

    @Override
    public void onSmartConnectionMatched(String uid, boolean isPlugged, long timeInMill, int ybind)
    {
        dbg.D("ADD", "MATCHED :: uid="+uid+";matched="+isPlugged+";costInMill="+timeInMill+";ybind="+ybind);
        // Reports where isPlugged is false are only logged; a plugged match stops the search at
        // once, even when isMatch shows binding has already begun.
        if (isPlugged)
        {
            stopScanLan();
            if (!isMatch)
            {
                isMatch = true;
                this.ybingTag = ybind;
                handler.post(new Runnable() {
                    @Override public void run() {
                        mView.startBindDevView();
                        // For example, ybind 1 on a device that supports a hard unbind calls
                        // forceUnbindDevice, and its reply in OnPlatformEvent then calls
                        // bindSmartDevice; every other case binds directly.
                        if (ybingTag == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind)
                            mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                        else
                        {
                            String devName = AddDeviceInfo.getInfo().devName;
                            int devType = AddDeviceInfo.getInfo().devType;
                            String devUid = AddDeviceInfo.getInfo().devUid;
                            mPlatModule.bindSmartDevice(devUid, true, devName, devType);
                        }
                    }});
            }
        }
    }

    @Override
    public void onSmartConnectionTimeout(String uid)
    {
        // Stopping first clears isStartScan, so a later startScanLan calls start again on the
        // existing connection.
        stopScanLan();
        handler.post(new Runnable() {
            @Override public void run() {
                mView.showScanDevTimeOut();
            }});
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();

        // Only replies to bind and force-unbind requests are handled here; all other replies are
        // ignored.
        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            if (responseCode == 0) {
                mView.showBindDevStatusView(true);
            } else if (responseCode == -10101 && ybingTag == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                // The dialog cannot be cancelled, so the only way out is the confirm button, which
                // leads back to Wi-Fi setup.
                Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View v = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(v);

                v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(ConfigWifiActivityCM.class);
                    }
                });
                dialog.show();
            } else if (responseCode == -10091) {
                Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View v = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                ((TextView) v.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(v);

                v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(MainActivityCM.class);
                    }
                });

                dialog.show();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mView.showBindDevStatusView(false);
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {
            // Code -10093 is treated like success, so binding goes ahead; any other code ends the
            // flow by closing the activity after a toast.
            if (responseCode == 0 || responseCode == -10093)
            {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;
                mPlatModule.bindSmartDevice(devUid, true, devName, devType);
            }
            else
            {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mActivity.finish();
            }
        }
    }
}
