/*
 * Waits for the device to appear on the local network after pairing, and sends the user on
 * according to the result reported by AddQrScanPresenter. Scanning follows the lifecycle: it
 * starts in onResume, stops in onStop and is released in onDestroy. The presenter drives the
 * screen through the contract: starting a scan disables the retry button, a timeout re-enables it
 * and opens a failure dialog, a bind success moves on after a delay, and a Wi-Fi success goes to
 * the main screen. The addType read from AddDeviceInfo decides which failure dialog appears and
 * where its buttons lead.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;

public class AddQrScanActivity extends BaseActivity<AddQrScanPresenter> implements
        AddQrScanContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_lan_scan)
    TextView mTvLanScan;

    /**
     * Both failure dialogs are built lazily on first use and then reused on later failures.
     */
    Dialog mSettingWifiDialog;

    Dialog mAddDevDialog;

    /**
     * Read once in initEventAndData; a value of 5 selects the Wi-Fi-setting failure dialog, and
     * any other value selects the add-device one.
     */
    int addType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr_scan;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        addType = AddDeviceInfo.getInfo().addType;
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.connecting_router);
    }


    /**
     * A timeout shows a toast, turns the button into an enabled retry button and opens the failure
     * dialog.
     */
    @Override
    public void showScanDevTimeOut() {
        showToast(getString(R.string.scan_dev_time_out));
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        showFailedDialog();
    }

    /**
     * The button is disabled while a scan runs; the presenter also ignores a second start through
     * isScanStart.
     */
    @Override
    public void startScanDevView() {
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
    }

    @Override
    public void showBindDevSuccView() {

        // The handler is tied to the calling thread's looper and runs bindSuccessGoTo after 1000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                bindSuccessGoTo();
            }
        }, 1000);

    }

    @Override
    public void showSetWifiSuccView() {
        readyGoFinish(MainActivityCM.class);
    }

    @OnClick({R.id.btn_lan_scan, R.id.tv_lan_scan, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // A retry has no effect while a scan is already running, because the presenter checks
            // isScanStart.
            case R.id.btn_lan_scan:
                mPresenter.startScanLan();
                break;

            // This text opens the failure dialog at once, without waiting for the timeout.
            case R.id.tv_lan_scan:
                showFailedDialog();
                break;

            case R.id.back_img:
                finish();
                break;

        }

    }

    /**
     * The scan restarts whenever the screen comes back to the foreground, for example on returning
     * from ConfigActivityCM.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mPresenter) {
            mPresenter.startScanLan();
        }
    }

    /**
     * Stopping here resets isScanStart, so the next onResume can start a new scan.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mPresenter) {
            mPresenter.stopScanLan();
        }
    }

    /**
     * The scan is released before super.onDestroy; releaseScanLan also removes any pending
     * stream-password request.
     */
    @Override
    protected void onDestroy() {
        if (null != mPresenter) {
            mPresenter.releaseScanLan();
        }

        super.onDestroy();
    }


    void showFailedDialog() {

        // For type 5 the dialog offers Wi-Fi configuration for devUid through ConfigActivityCM,
        // which keeps this screen open, or a return to the main screen, which finishes this one.
        if (5 == addType) {
            if (null == mSettingWifiDialog) {
                mSettingWifiDialog = new Dialog(this, R.style.Dialog_FS);
                mSettingWifiDialog.setCancelable(true);
                mSettingWifiDialog.setCanceledOnTouchOutside(true);
                final View view = View.inflate(this, R
                        .layout.dialog_wifi_qr_setting_wifi_failed, null);
                mSettingWifiDialog.setContentView(view);

                view.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSettingWifiDialog.dismiss();
                        String devId = AddDeviceInfo.getInfo().devUid;
                        ConfigActivityCM.startActivity(AddQrScanActivity.this, devId);
                    }
                });
                view.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSettingWifiDialog.dismiss();
                        readyGoFinish(MainActivityCM.class);
                    }
                });
            }
            mSettingWifiDialog.show();
        } else {
            // For other types the dialog offers a new Wi-Fi configuration through
            // ConfigWifiActivityCM or a return to way selection through goAddWaySelect; both
            // finish this screen.
            if (null == mAddDevDialog) {
                mAddDevDialog = new Dialog(this, R.style.Dialog_FS);
                mAddDevDialog.setCancelable(true);
                mAddDevDialog.setCanceledOnTouchOutside(true);
                final View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed,
                        null);
                TextView tvTip2 = (TextView) view.findViewById(R.id.tv_ambarella_tip2);
                tvTip2.setText(R.string.ambarella_setup05_fail_txt2_qr);
                mAddDevDialog.setContentView(view);
                view.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAddDevDialog.dismiss();
                        readyGoFinish(ConfigWifiActivityCM.class);
                    }
                });
                view.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAddDevDialog.dismiss();
                        goAddWaySelect();
                    }
                });
            }

            mAddDevDialog.show();
        }
    }

    /**
     * Public so that subclasses can choose a different selection screen; the base version goes to
     * AddWaySelectActivityCM.
     */
    public void goAddWaySelect() {
        readyGoFinish(AddWaySelectActivityCM.class);
    }
}
