/*
 * Links BindDeviceActivity's fields and click method to its layout views, and clears them in
 * unbind. tv_time_out and btn_lan_scan are bound both as fields and as click sources that forward
 * to onViewClicked. Each of these two is kept in a field so unbind can detach its listener. The
 * three step views are bound as fields only. A missing or mistyped required view throws at bind
 * time, naming the field.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.BindStatusView;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  /**
   * tv_time_out view, kept so unbind can remove its listener.
   */
  private View view2131755391;

  /**
   * btn_lan_scan view, kept so unbind can remove its listener.
   */
  private View view2131755324;

  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onViewClicked'");
    target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    view2131755391 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which then
    // switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onViewClicked'");
    target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceActivity target = this.target;
    // Throws on a second call because target is nulled the first time. The fields are then cleared
    // so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeOut = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mBtnLanScan = null;

    view2131755391.setOnClickListener(null);
    view2131755391 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
  }
}
