/*
 * Connects ScanDevInfoActivity's annotated fields and its onClick handler to the views in its
 * layout, and later undoes that link. The constructor looks up each id in a source view, stores
 * the widget in the activity field, and wraps clicks in a debouncing listener. unbind clears those
 * fields and listeners and can run only once per binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

/**
 * 扫描设备信息
 */
public class ScanDevInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is also how a second unbind is detected.
   */
  private ScanDevInfoActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their click listeners after the
   * activity's own fields are nulled.
   */
  private View backImgView;
  private View ibtnQrScanView;
  private View etDeviceNameView;
  private View btnAddDevNextStepView;

  @UiThread
  public ScanDevInfoActivity_ViewBinding(ScanDevInfoActivity target) {
    // Uses the window's decor view as the root, so every id must be somewhere in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDevInfoActivity_ViewBinding(final ScanDevInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time with the quoted field and method names if the id is
    // missing from the layout. A wrong widget type fails the same way in castView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // Butterknife's debouncing listener drops a click that follows another too quickly, so a
    // double tap cannot start two scans or two Next steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no stored
    // reference.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
    target.mIbtnQrScan = Utils.castView(view, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
    ibtnQrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name EditText is also a click target: taps go to onClick, which opens the separate name
    // editor.
    view = Utils.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName' and method 'onClick'");
    target.mEtDeviceName = Utils.castView(view, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    etDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    btnAddDevNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlDevName = Utils.findRequiredViewAsType(source, R.id.ll_dev_name, "field 'mLlDevName'", LinearLayout.class);
    target.mTvScanTag = Utils.findRequiredViewAsType(source, R.id.tv_scan_tag, "field 'mTvScanTag'", TextView.class);
    target.mIvScanDevTag = Utils.findRequiredViewAsType(source, R.id.iv_scan_dev_tag, "field 'mIvScanDevTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDevInfoActivity target = this.target;
    // Calling unbind a second time throws because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mEtDeviceId = null;
    target.mIbtnQrScan = null;
    target.mEtDeviceName = null;
    target.mBtnAddDevNextStep = null;
    target.mLlDevName = null;
    target.mTvScanTag = null;
    target.mIvScanDevTag = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    ibtnQrScanView.setOnClickListener(null);
    ibtnQrScanView = null;
    etDeviceNameView.setOnClickListener(null);
    etDeviceNameView = null;
    btnAddDevNextStepView.setOnClickListener(null);
    btnAddDevNextStepView = null;
  }
}
