/*
 * Drives the screen that adds a camera by sound. On start it has the presenter build its audio
 * objects and begin a scan, and the presenter then reports back through the four view methods.
 * Those methods set the three step indicators to status 100, 101 or 102, show or hide the retry
 * button, and open or close a help dialog. The retry button and the timeout text both route
 * through onClick.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.mitenix.android.camera.ulifeplus.views.BindStatusView;

import ulife.zaldefen.com.loglib.dbg;

public class AddVoiceScanActivity extends BaseActivity<AddVoiceScanPresenter> implements AddVoiceScanContract.View {
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;

    @Override
    protected int getLayoutId() {
        // Adds the keep-screen-on flag while the layout id is requested, so the display stays
        // awake for the whole scan of up to two minutes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_voice_scan;
    }

    /**
     * Nothing is read from the intent; the SSID, password, uid and base frequency the presenter
     * uses come from AddDeviceInfo.getInfo().
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);
        // init must come before startScan, because startScan uses the player and recognizer that
        // init creates.
        mPresenter.init();

        dbg.D("scan", "initEventAndData");
        mPresenter.startScan();
    }

    @Override
    protected void onDestroy() {
        // Stops the recognizer and removes the pending timeout so neither calls back into this
        // view after it is gone. It runs before super.onDestroy, which drops the presenter.
        dbg.D("scan", "onDestroy");
        if (mPresenter != null) {
            mPresenter.stopScan();
            mPresenter.releaseScanLan();
        }
        super.onDestroy();
    }

    /**
     * The retry button is only visible and enabled after a timeout or a failed bind, so pressing
     * it starts a fresh scan; the timeout text opens the help dialog.
     */
    @OnClick({R.id.btn_lan_scan, R.id.tv_time_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lan_scan:
                mPresenter.startScan();
                break;
            case R.id.tv_time_out:
                showHelpDialog();
                break;
        }
    }

    /**
     * Created on first use and reused afterwards; startScanDevView dismisses it if it is showing.
     */
    Dialog dialog;

    void showHelpDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
            view.findViewById(R.id.tv_ambarella_tip2).setVisibility(View.GONE);
            dialog.setContentView(view);

            // Each button dismisses the dialog first, then passes its target screen to
            // readyGoFinish: voice Wi-Fi setup here, way selection below.
            view.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    readyGoFinish(AddVoiceConfigWifiActivity.class);
                }
            });

            view.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    readyGoFinish(AddWaySelectActivity.class);
                }
            });
        }
        dialog.show();

    }

    /**
     * Called when the two-minute timer fires, after the presenter has stopped the scan: all steps
     * go back to 100 and are hidden, the button becomes an enabled retry, and the help dialog
     * opens.
     */
    @Override
    public void showScanDevTimeOut() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);

        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);
        showHelpDialog();
    }

    /**
     * Runs at the start of each scan: step 1 gets 101, steps 2 and 3 get 100, and the button is
     * disabled and hidden so it cannot restart a running scan.
     */
    @Override
    public void startScanDevView() {
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);

        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        mTvTimeOut.setVisibility(View.VISIBLE);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Reached once the heard uid matches: step 1 moves to 102 and step 2 to 101 while the platform
     * bind runs.
     */
    @Override
    public void startBindDevView() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBindDevStatusView(boolean isBindSucc) {
        // Failure resets the steps like a timeout but labels the button differently and opens no
        // dialog; pressing it restarts the whole sound scan.
        if (!isBindSucc) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);

            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);

            mBtnLanScan.setText(R.string.retry_gosscom);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);
        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);

            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // On success all steps show 102 for 1000 ms before bindSuccessGoTo runs, so the
            // finished state stays visible briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindSuccessGoTo();
                }
            }, 1000);

        }
    }
}
