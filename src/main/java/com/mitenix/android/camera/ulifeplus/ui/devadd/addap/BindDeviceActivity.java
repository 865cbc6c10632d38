/*
 * Shows the progress of finding and binding a device over the local network while
 * BindDevicePresenter does the work. The presenter's LAN scan starts when the screen opens, when
 * the retry button is pressed and on each network-change event. showScanDevTimeOut,
 * startBindDevView and showBindDevStatusView set the three step indicators and the retry button. A
 * timeout, or a tap on the timeout link, opens a help dialog that sends the user back to
 * AddDevActivityCM's Wi-Fi selection. The scan stops in onStop and is released in onDestroy, where
 * the EventBus registration from initEventAndData is also undone.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.events.MessageEvent;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.views.BindStatusView;
import com.mitenix.android.camera.ulifeplus.views.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindDeviceActivity extends BaseActivity<BindDevicePresenter> implements BindDeviceContract.View {


  @BindView(R.id.tv_time_out)
  TextView mTvTimeOut;
  @BindView(R.id.bsv_wifi_step_1)
  BindStatusView mBsvWifiStep1;
  @BindView(R.id.bsv_wifi_step_2)
  BindStatusView mBsvWifiStep2;
  @BindView(R.id.bsv_wifi_step_3)
  BindStatusView mBsvWifiStep3;
  @BindView(R.id.btn_lan_scan)
  Button mBtnLanScan;
  /**
   * Help dialog, rebuilt each time showHelpDialog runs.
   */
  private Dialog mBindDlg;

  /**
   * Launches the CM subclass, with no extras.
   */
  public static void startAct(Context context) {
    Intent intent = new Intent(context, BindDeviceActivityCM.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_device;
  }


  @Override
  protected void getIntentExtras(Intent intent) {
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    // This registration must be matched by the unregister in onDestroy; onNetChange receives
    // events only while the screen is registered.
    EventBus.getDefault().register(this);
    setTitles(R.string.set_wifi);
    //搜索局域网设备
    mPresenter.startScanLan();
    startScanDevView();
  }

  @OnClick({R.id.btn_lan_scan, R.id.tv_time_out})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_lan_scan:
        mPresenter.startScanLan();
        startScanDevView();
        break;
      case R.id.tv_time_out:
        //超时
        showHelpDialog();
        break;
    }
  }


  /**
   * Inflates the failure help dialog. Its heard_tv button opens AddDevActivityCM with from set to
   * 1, so Wi-Fi scanning starts there at once, and then finishes this screen.
   */
  private void showHelpDialog() {
    View dlgview = LayoutInflater.from(this).inflate(R.layout.dialog_bind_faile, null);
    ImageView gifImg = (ImageView) dlgview.findViewById(R.id.gif_img);
    Glide.with(this).load(R.drawable.voice).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifImg);

    mBindDlg = CommonDialog.Builder(this, dlgview);
    mBindDlg.show();
    dlgview.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mBindDlg.dismiss();
        AddDevActivityCM.startAct(BindDeviceActivity.this, 1);
        BindDeviceActivity.this.finish();
      }
    });
  }

  /**
   * Resets all three steps to the same values as a failed bind and hides them. The button is
   * re-enabled as a scan retry before the help dialog opens.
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
   * Only step one differs from 100 here. The button is hidden and disabled so a new scan cannot
   * start mid-scan, and the timeout link is shown.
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
  }

  /**
   * Step two now takes the value step one had during the scan, and step one moves to 102.
   * Visibility is set again because a timeout may have hidden the steps.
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

  /**
   * On failure the steps reset and hide, and the button offers a retry that restarts the scan
   * through the btn_lan_scan case. On success all three steps show 102 and bindSuccessGoTo runs
   * after 1000 ms.
   */
  @Override
  public void showBindDevStatusView(boolean isBindSucc) {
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
      // The delay keeps the completed steps on screen for a second before bindSuccessGoTo runs.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          bindSuccessGoTo();
        }
      }, 1000);

    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mPresenter != null) {
      // Stopping here means a scan started on open or by retry ends when the screen leaves view.
      mPresenter.stopScanLan();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);

    if (mPresenter != null) {
      mPresenter.releaseScanLan();
    }
  }

  /**
   * On a network change the scan is stopped and started again so it runs on the new connection;
   * the step views are not reset here.
   */
  @Subscribe
  public void onNetChange(MessageEvent.NotifyNet netChange) {
    if (mPresenter != null) {
      mPresenter.stopScanLan();
      mPresenter.startScanLan();
    }
  }
}
