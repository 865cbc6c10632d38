/*
 * Connects the views of the add-way layout to the fields of AddWaySelectActivity and routes clicks
 * on the back arrow and the four add buttons to its onClick. The constructor looks up each id
 * under the source view and stores the clickable views in its own fields, so unbind can later
 * remove their listeners. unbind then clears every view field on the activity. One binding serves
 * one activity; after unbind it holds no target, and a second unbind throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null marks the binding as already released.
   */
  private AddWaySelectActivity target;

  /**
   * Views that carry a listener, kept here so unbind can detach them after the activity's fields
   * are nulled.
   */
  private View viewBackImg;
  private View viewQrScan;
  private View viewWifiSmart;
  private View viewLan;
  private View viewShare;

  @UiThread
  public AddWaySelectActivity_ViewBinding(AddWaySelectActivity target) {
    // For an activity the search root is its window's decor view, so any id in the inflated layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWaySelectActivity_ViewBinding(final AddWaySelectActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error Butter Knife raises when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap is not passed on twice. doClick forwards the view so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "field 'mBtnAddDevQrScan' and method 'onClick'");
    target.mBtnAddDevQrScan = Utils.castView(view, R.id.btn_add_dev_qr_scan, "field 'mBtnAddDevQrScan'", Button.class);
    viewQrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "field 'mBtnAddDevWifiSmart' and method 'onClick'");
    target.mBtnAddDevWifiSmart = Utils.castView(view, R.id.btn_add_dev_wifi_smart, "field 'mBtnAddDevWifiSmart'", Button.class);
    viewWifiSmart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "field 'mBtnAddDevLan' and method 'onClick'");
    target.mBtnAddDevLan = Utils.castView(view, R.id.btn_add_dev_lan, "field 'mBtnAddDevLan'", Button.class);
    viewLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_share, "field 'mBtnAddDevShare' and method 'onClick'");
    target.mBtnAddDevShare = Utils.castView(view, R.id.btn_add_dev_share, "field 'mBtnAddDevShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.llAddByQr = Utils.findRequiredViewAsType(source, R.id.ll_add_by_qr, "field 'llAddByQr'", LinearLayout.class);
    target.llAddByWifi = Utils.findRequiredViewAsType(source, R.id.ll_add_by_wifi, "field 'llAddByWifi'", LinearLayout.class);
    target.llAddByLan = Utils.findRequiredViewAsType(source, R.id.ll_add_by_lan, "field 'llAddByLan'", LinearLayout.class);
    target.llAddByShare = Utils.findRequiredViewAsType(source, R.id.ll_add_by_share, "field 'llAddByShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWaySelectActivity target = this.target;
    // Guards against a second unbind. target is nulled right after, so the check holds for every
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected once the activity is
    // gone.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mToolBar = null;
    target.mBtnAddDevQrScan = null;
    target.mBtnAddDevWifiSmart = null;
    target.mBtnAddDevLan = null;
    target.mBtnAddDevShare = null;
    target.mRightImg = null;
    target.llAddByQr = null;
    target.llAddByWifi = null;
    target.llAddByLan = null;
    target.llAddByShare = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // captured the activity as target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewQrScan.setOnClickListener(null);
    viewQrScan = null;
    viewWifiSmart.setOnClickListener(null);
    viewWifiSmart = null;
    viewLan.setOnClickListener(null);
    viewLan = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
