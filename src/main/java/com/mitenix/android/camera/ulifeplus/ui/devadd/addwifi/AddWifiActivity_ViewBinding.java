/*
 * Connects the fields and click handling of AddWifiActivity to the views in its layout, and undoes
 * that on unbind. The constructor looks up each required view by its id and stores it in the
 * activity's field. For the four clickable views it also keeps the view here and sends their taps
 * to the activity's onClick through a debouncing listener. unbind clears the fields and those
 * listeners, and can run only once for each binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.BindStatusView;

public class AddWifiActivity_ViewBinding implements Unbinder {
  private AddWifiActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View backImgView;
  private View btnLanScanView;
  private View tvTimeOutView;
  private View tvTxtTimeOutBeforeView;

  @UiThread
  public AddWifiActivity_ViewBinding(AddWifiActivity target) {
    // Binding is done against the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWifiActivity_ViewBinding(final AddWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description, which names
    // the field and the method, goes into that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener ignores further taps until the previous one has been dispatched,
    // then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and cast in one call.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
    target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
    btnLanScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onClick'");
    target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    tvTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_txtTimeOut_before, "field 'tv_txtTimeOut_before' and method 'onClick'");
    target.tv_txtTimeOut_before = Utils.castView(view, R.id.tv_txtTimeOut_before, "field 'tv_txtTimeOut_before'", TextView.class);
    tvTxtTimeOutBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_wifi_scan_notice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_scan_notice, "field 'tv_wifi_scan_notice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWifiActivity target = this.target;
    // target also serves as the bound flag: it is cleared first, so a second unbind throws instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mBtnLanScan = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mTvTimeOut = null;
    target.tv_txtTimeOut_before = null;
    target.tv_wifi_scan_notice = null;

    // Detaching the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnLanScanView.setOnClickListener(null);
    btnLanScanView = null;
    tvTimeOutView.setOnClickListener(null);
    tvTimeOutView = null;
    tvTxtTimeOutBeforeView.setOnClickListener(null);
    tvTxtTimeOutBeforeView = null;
  }
}
