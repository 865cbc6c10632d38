/*
 * Connects the activity's fields and clicks to its inflated layout. The constructor looks up each
 * required view by id, casts it, assigns it into the activity, and gives the two clickable views
 * debouncing listeners that forward to onClick. unbind undoes all of this once, clearing fields
 * and listeners.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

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

public class AddVoiceScanActivity_ViewBinding implements Unbinder {
  private AddVoiceScanActivity target;

  private View btnLanScanView;
  private View tvTimeOutView;

  @UiThread
  public AddVoiceScanActivity_ViewBinding(AddVoiceScanActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; each
    // findRequired call throws if its id is missing, and the quoted text names the field in that
    // error.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVoiceScanActivity_ViewBinding(final AddVoiceScanActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
    target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
    // Kept so unbind can detach the listener later.
    btnLanScanView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onClick'");
    target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    tvTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVoiceScanActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mBtnLanScan = null;
    target.mTvTimeOut = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    btnLanScanView.setOnClickListener(null);
    btnLanScanView = null;
    tvTimeOutView.setOnClickListener(null);
    tvTimeOutView = null;
  }
}
