/*
 * Shows a recorder's device information page (name, ID, hardware and software version, type and
 * Wi-Fi name) and drives a software update of the device. On start it reads the ID and name from
 * the launching intent and asks the presenter for data. The presenter answers through refreshInfo
 * and showDevSoftUpdateView. After the user confirms an update, each progress result schedules a
 * new update request three seconds later through the handler. This polling goes on until the
 * progress dialog is dismissed or cancelled, or an outcome code closes it.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.mitenix.android.camera.ulifeplus.views.FileDownLoadDialog;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;
import com.obravia.platform.device.domain.DevInfo;

public class NvrDevActivity extends BaseActivity<NvrDevPresenter> implements NvrDevContract.View {

    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.siv_dev_type)
    SettingItemView mSivDevType;
    @BindView(R.id.siv_dev_id)
    SettingItemView mSivDevId;
    @BindView(R.id.siv_wifi_name)
    SettingItemView mSivWifiName;

    private String mDeviceID;
    private String mDeviceName;

    /**
     * Set only by showDevSoftUpdateView; the software version row offers the update prompt only
     * while this is true.
     */
    private boolean isUpdate;
    private FileDownLoadDialog mFileLoadDialog;      //下载文件进度对话框
    private Dialog mFileSuccDialog;         //下载文件成功对话框
    /**
     * Besides allowing the dialog to be shown, this flag gates scheduling of the next poll; the
     * update confirmation sets it true, and any dismissal or cancel sets it false.
     */
    private boolean isFileLoadDialogShowEnable = false;    //文件下载进度对话框弹出可用
    /**
     * Message what value for the delayed poll; every path that starts or stops polling removes
     * pending messages with this value first.
     */
    private final int REQEUST_UPDATE = 100;


    /**
     * Launches the CM subclass, not this class; the extra keys must match the ones getIntentExtras
     * reads.
     */
    public static void startAct(Context context, String deviceId, String deviceName) {
        Intent intent = new Intent(context, NvrDevActivityCM.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_dev;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDeviceName = intent.getStringExtra("deviceName");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_dev_info);

        // Only the ID and name come from the intent; the other rows stay empty until the presenter
        // calls refreshInfo.
        mSivDevId.setRightText(mDeviceID);
        mSivDevName.setLeftText(mDeviceName);

        mPresenter.requestData();
    }

    @Override
    public void showDevSoftUpdateView(boolean hasSoftNewVersion) {
        this.isUpdate = hasSoftNewVersion;
        mSivXtSoft.isVersionTagVisible(hasSoftNewVersion ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshInfo(DevInfo devInfo) {
        mSivYySoft.setRightText(devInfo.hardwareVer);
        mSivXtSoft.setRightText(devInfo.softwareVer);
        mSivDevType.setRightText(devInfo.devType);
        mSivWifiName.setRightText(devInfo.wifiSSID);
    }

    @Override
    public void showSetSoftUpdateSucc(int code) {
        // Code 0 and codes of 100 or more are progress. Every other value, including negatives, is
        // treated as an outcome and closes the progress dialog.
        if (code == 0 || code >= 100) {
            // Built once and reused, so its listeners are attached only once.
            if (mFileLoadDialog == null) {
                mFileLoadDialog = new FileDownLoadDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal stops the poll loop, including the one the outcome branch
                        // below triggers.
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                    }
                });
                mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFileLoadDialog.dismiss();
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                        // Closing the dialog only stops polling; this call also asks the device to
                        // abort the update.
                        mPresenter.cancelDevUpdate();
                    }
                });
            }
            // Each progress result arms the next poll three seconds later, which makes these
            // callbacks a repeating loop.
            if (isFileLoadDialogShowEnable) {
                mFileLoadDialog.show();
                handler.sendEmptyMessageDelayed(REQEUST_UPDATE, 3 * 1000);
            }
            if (code == 0) {
                mFileLoadDialog.update(code, 100);
            } else {
                // Code 130 advances the bar from its current value rather than jumping to a fixed
                // point. With progress 40 the code becomes 145, shown as 45. With progress 95 it
                // becomes 200, is clamped to 198 and shown as 98. Below 30 it stays 130 and is
                // shown as 30.
                if (code == 130) {
                    int progress = mFileLoadDialog.getProgress();
                    if (progress >= 30) {
                        code = progress + 105;
                    }
                    if (code >= 200) {
                        code = 198;
                    }
                }
                // Progress codes are offset by 100, so 150 is shown as 50 out of 100.
                mFileLoadDialog.update(code - 100, 100);
            }
        } else {
            if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
                mFileLoadDialog.dismiss();
            }
            if (code == 1) {      //参数缺失
                showToast(getString(R.string.update_dev_soft_param_error));
            } else if (code == 2) {
                showToast(getString(R.string.update_dev_soft_thread_error));
            } else if (code == 3) { //校验失败
                showToast(getString(R.string.update_dev_soft_check_error));
            } else if (code == 4 || code == 5) {  //更新成功
                if (mFileSuccDialog == null) {
                    mFileSuccDialog = new Dialog(this, R.style.loading_dialog);
                    mFileSuccDialog.setContentView(R.layout.item_down_load_success_dialog);
                    mFileSuccDialog.setCancelable(false);
                    mFileSuccDialog.setCanceledOnTouchOutside(false);
                    mFileSuccDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFileSuccDialog.dismiss();
                            // The success dialog cannot be cancelled, so leaving it always goes to
                            // the main screen and finishes this page.
                            startActivity(new Intent(NvrDevActivity.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                mFileSuccDialog.show();
            }
        }
    }

    @Override
    public void showSetSoftUpdateFailed(int code) {
        // Called when the update request itself returns a non-zero response code, as opposed to an
        // outcome code inside a successful response.
        showToast(getString(R.string.sofe_update_request_failed));
        if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
            mFileLoadDialog.dismiss();
        }
    }

    /**
     * Each poll calls updateSoftNewVersion(false), so it sends a new update request without the
     * loading indicator, and its result comes back through showSetSoftUpdateSucc.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQEUST_UPDATE) {
                mPresenter.updateSoftNewVersion(false);
            }
        }
    };

    /**
     * siv_yy_soft is routed here but matches no case, so its clicks do nothing.
     */
    @OnClick({R.id.siv_yy_soft, R.id.siv_xt_soft, R.id.siv_dev_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.siv_dev_name:
                ModifyDevNameActivityCM.startActivity(this, mDeviceID);
                break;
            case R.id.siv_xt_soft:
                if (isUpdate) {
                    AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
                    updateBuilder.setTitle(R.string.notice);
                    updateBuilder.setMessage(R.string.sure_dev_soft_update);
                    updateBuilder.setPositiveButton(R.string.update_soft, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing pending polls first keeps a second confirmation from
                            // starting a parallel loop. Enabling the flag before the request lets
                            // the first progress result show the dialog.
                            handler.removeMessages(REQEUST_UPDATE);
                            isFileLoadDialogShowEnable = true;
                            mPresenter.updateSoftNewVersion(true);
                        }
                    });
                    updateBuilder.setNegativeButton(R.string.cancel, null);
                    updateBuilder.show();
                }
                break;
        }
    }
}
