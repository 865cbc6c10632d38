/*
 * Binds the activity's annotated view fields to their layout views and sends clicks on the scan
 * button, name field and next-step button to the activity's onClick. The constructor must run
 * before those fields are used. unbind undoes every field assignment and listener, so the binding
 * no longer ties the activity to its views.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ScanDevInfoActivity_ViewBinding implements Unbinder {
  private ScanDevInfoActivity target;

  private View ibtnQrScanView;

  private View etDeviceNameView;

  private View btnAddDevNextStepView;

  @UiThread
  public ScanDevInfoActivity_ViewBinding(ScanDevInfoActivity target) {
    // With no explicit root, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDevInfoActivity_ViewBinding(final ScanDevInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change fails at binding time rather than later.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
    // Views that carry click handlers are also kept in fields of this binding, so unbind can
    // remove their listeners after the activity's fields are cleared.
    view = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
    target.mIbtnQrScan = Utils.castView(view, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
    ibtnQrScanView = view;
    // The debouncing listener drops further debounced clicks until the main thread has moved on,
    // so a quick double tap does not open two scanner screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDevInfoActivity target = this.target;
    // A second unbind finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtDeviceId = null;
    target.mIbtnQrScan = null;
    target.mEtDeviceName = null;
    target.mBtnAddDevNextStep = null;

    // Removing the listeners means the views no longer reach the old activity through the inner
    // click classes.
    ibtnQrScanView.setOnClickListener(null);
    ibtnQrScanView = null;
    etDeviceNameView.setOnClickListener(null);
    etDeviceNameView = null;
    btnAddDevNextStepView.setOnClickListener(null);
    btnAddDevNextStepView = null;
  }
}
