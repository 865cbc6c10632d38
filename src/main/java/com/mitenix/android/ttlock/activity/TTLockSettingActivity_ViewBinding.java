package com.mitenix.android.ttlock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

/**
 * Butter Knife binding for TTLockSettingActivity, in the form the annotation processor gives: the
 * lock's detail views, and the back arrow and firmware row routed to onClick.
 */
public class TTLockSettingActivity_ViewBinding implements Unbinder {
  private TTLockSettingActivity target;

  private View view_rlUpdateFirmWare;
  private View view_toolbar_Image_backArrow;

  @UiThread
  public TTLockSettingActivity_ViewBinding(TTLockSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TTLockSettingActivity_ViewBinding(final TTLockSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvMAcId = Utils.findRequiredViewAsType(source, R.id.tvMAcId, "field 'tvMAcId'", TextView.class);
    target.tvLockNumber = Utils.findRequiredViewAsType(source, R.id.tvLockNumber, "field 'tvLockNumber'", TextView.class);
    target.tvTTLockName = Utils.findRequiredViewAsType(source, R.id.tvTTLockName, "field 'tvTTLockName'", TextView.class);
    target.tvAdminPasscode = Utils.findRequiredViewAsType(source, R.id.tvAdminPasscode, "field 'tvAdminPasscode'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
    target.tvModelNumber = Utils.findRequiredViewAsType(source, R.id.tvModelNumber, "field 'tvModelNumber'", TextView.class);
    target.rlLockTime = Utils.findRequiredViewAsType(source, R.id.rlLockTime, "field 'rlLockTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlUpdateFirmWare, "field 'rlUpdateFirmWare' and method 'onClick'");
    target.rlUpdateFirmWare = Utils.castView(view, R.id.rlUpdateFirmWare, "field 'rlUpdateFirmWare'", RelativeLayout.class);
    view_rlUpdateFirmWare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_Image_backArrow, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.toolbar_Image_backArrow, "field 'mBackBtn'", ImageView.class);
    view_toolbar_Image_backArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'mToolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTLockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMAcId = null;
    target.tvLockNumber = null;
    target.tvTTLockName = null;
    target.tvAdminPasscode = null;
    target.tvBatteryStatus = null;
    target.tvModelNumber = null;
    target.rlLockTime = null;
    target.rlUpdateFirmWare = null;
    target.mBackBtn = null;
    target.mToolBarTitle = null;

    view_rlUpdateFirmWare.setOnClickListener(null);
    view_rlUpdateFirmWare = null;
    view_toolbar_Image_backArrow.setOnClickListener(null);
    view_toolbar_Image_backArrow = null;
  }
}
