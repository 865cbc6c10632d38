/*
 * Connects the Wi-Fi configuration screen's fields to the views in its layout and routes taps on
 * the next-step button to its onClick. The one-argument constructor searches the activity window's
 * decor view. unbind reverses every assignment and may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class AddVoiceConfigWifiActivity_ViewBinding implements Unbinder {
  private AddVoiceConfigWifiActivity target;

  /**
   * The button is kept here so unbind can detach the listener added to it.
   */
  private View btnAddDevNextStepView;

  @UiThread
  public AddVoiceConfigWifiActivity_ViewBinding(AddVoiceConfigWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVoiceConfigWifiActivity_ViewBinding(final AddVoiceConfigWifiActivity target,
                                                View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another class, so the layout and the field types must match.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    target.mRgHz = Utils.findRequiredViewAsType(source, R.id.rg_hz, "field 'mRgHz'", RadioGroup.class);
    View view;
    // The button is looked up once as a plain View and then cast, so the same instance receives
    // both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    btnAddDevNextStepView = view;
    // DebouncingOnClickListener drops further taps that arrive before it re-enables itself, which
    // limits a quick double tap to one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVoiceConfigWifiActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvNotice = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mCboxShowPwd = null;
    target.mRgHz = null;
    target.mBtnAddDevNextStep = null;

    // Removing the listener releases the anonymous class, which holds the activity through its
    // captured target.
    btnAddDevNextStepView.setOnClickListener(null);
    btnAddDevNextStepView = null;
  }
}
