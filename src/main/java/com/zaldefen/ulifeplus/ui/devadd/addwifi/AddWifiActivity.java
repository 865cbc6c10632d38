/*
 * Drives the screen that scans the local network for a new camera and binds it, showing progress
 * on three step indicators. The presenter starts scanning on resume, stops on stop and is released
 * on destroy, and it reports back through the view callbacks. Those callbacks set each step's
 * status code and show or hide the scan button. A timeout or failed bind brings back a retry
 * button, and a timeout also opens a help dialog. A successful bind moves on after one second.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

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
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi.AddWifiContract;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi.AddWifiPresenter;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.mitenix.android.camera.ulifeplus.views.BindStatusView;

public class AddWifiActivity extends BaseActivity<AddWifiPresenter> implements
    AddWifiContract.View {

  @BindView(R.id.back_img) ImageView mBackImg;
  @BindView(R.id.text_title) TextView mTextTitle;
  @BindView(R.id.right_img) ImageView mRightImg;
  @BindView(R.id.btn_lan_scan) Button mBtnLanScan;
  @BindView(R.id.bsv_wifi_step_1) BindStatusView mBsvWifiStep1;
  @BindView(R.id.bsv_wifi_step_2) BindStatusView mBsvWifiStep2;
  @BindView(R.id.bsv_wifi_step_3) BindStatusView mBsvWifiStep3;
  @BindView(R.id.tv_time_out) TextView mTvTimeOut;
  @BindView(R.id.tv_txtTimeOut_before) TextView tv_txtTimeOut_before;
  @BindView(R.id.tv_wifi_scan_notice) TextView tv_wifi_scan_notice;
  Dialog dialog;

  @Override protected int getLayoutId() {
    return R.layout.activity_add_wifi;
  }

  /**
   * This screen reads nothing from the launching intent.
   */
  @Override protected void getIntentExtras(Intent extras) {

  }

  /**
   * Only the header is set up here; scanning begins in onResume.
   */
  @Override protected void initEventAndData(Bundle savedInstanceState) {

    mRightImg.setVisibility(View.INVISIBLE);
    mTextTitle.setText(R.string.add_dev_wifi_smart);
  }

  @OnClick({ R.id.back_img, R.id.btn_lan_scan, R.id.tv_time_out, R.id.tv_txtTimeOut_before })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_lan_scan:
        // Lets the user restart a scan after the button reappears on a timeout or a failed bind.
        mPresenter.startScanLan();
        break;

      case R.id.back_img:
        finish();
        break;

      case R.id.tv_txtTimeOut_before:
        showHelpDialog();
        break;
    }
  }

  /**
   * Resets all steps to 100 and hides them, then re-enables the button as a retry and opens the
   * help dialog.
   */
  @Override public void showScanDevTimeOut() {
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
   * Step codes advance 100, then 101, then 102: a scan start sets 101/100/100, a bind start sets
   * 102/101/100 and success sets 102/102/102.
   */
  @Override public void startScanDevView() {
    mBsvWifiStep1.setBindStatus(101);
    mBsvWifiStep2.setBindStatus(100);
    mBsvWifiStep3.setBindStatus(100);
    mBsvWifiStep1.setVisibility(View.VISIBLE);
    mBsvWifiStep2.setVisibility(View.VISIBLE);
    mBsvWifiStep3.setVisibility(View.VISIBLE);

    mBtnLanScan.setText(R.string.scan_starting_connect);
    mBtnLanScan.setEnabled(false);
    // The button stays disabled and invisible while the scan runs, and GONE removes the timeout
    // text from the layout.
    mBtnLanScan.setVisibility(View.INVISIBLE);
    mTvTimeOut.setVisibility(View.GONE);
  }

  /**
   * Leaves the button as the scan start set it, still hidden and disabled.
   */
  @Override public void startBindDevView() {
    mBsvWifiStep1.setBindStatus(102);
    mBsvWifiStep2.setBindStatus(101);
    mBsvWifiStep3.setBindStatus(100);
    mBsvWifiStep1.setVisibility(View.VISIBLE);
    mBsvWifiStep2.setVisibility(View.VISIBLE);
    mBsvWifiStep3.setVisibility(View.VISIBLE);
  }

  @Override public void showBindDevStatusView(boolean isBindSucc) {
    if (!isBindSucc) {

      mBsvWifiStep1.setBindStatus(100);
      mBsvWifiStep2.setBindStatus(100);
      mBsvWifiStep3.setBindStatus(100);
      mBsvWifiStep1.setVisibility(View.INVISIBLE);
      mBsvWifiStep2.setVisibility(View.INVISIBLE);
      mBsvWifiStep3.setVisibility(View.INVISIBLE);

      // A failed bind shows the same reset state as a timeout but with different retry text and no
      // help dialog.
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
      // The no-argument Handler posts to the current thread's looper, and the completed indicators
      // stay on screen for 1000 ms before bindSuccessGoTo runs.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          bindSuccessGoTo();
        }
      }, 1000);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A scan restarts each time the screen returns to the foreground and is paired with the stop
    // in onStop.
    if (mPresenter != null) {
      mPresenter.startScanLan();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mPresenter != null) {
      mPresenter.stopScanLan();
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter's scan resources are released before super.onDestroy runs.
    if (mPresenter != null) {
      mPresenter.releaseScanLan();
    }
    super.onDestroy();
  }

  void showHelpDialog() {
    // The dialog is built once and reused, so later calls only show it again.
    if (dialog == null) {
      dialog = new Dialog(this, R.style.Dialog_FS);
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
      TextView textView = (TextView) view.findViewById(R.id.tv_ambarella_tip2);
      textView.setText(R.string.ambarella_setup05_fail_txt2_wifi);
      dialog.setContentView(view);
      // Both buttons dismiss the dialog before navigating, so it is not left open over the next
      // screen.
      view.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          readyGoFinish(ConfigWifiActivityCM.class);
        }
      });
      view.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          goAddWaySelect();
        }
      });
    }
    dialog.show();
  }

  public void goAddWaySelect() {
    readyGoFinish(AddWaySelectActivityCM.class);
  }

}
