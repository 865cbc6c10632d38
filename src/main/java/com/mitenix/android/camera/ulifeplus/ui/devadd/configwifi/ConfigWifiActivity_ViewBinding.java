/*
 * Connects ConfigWifiActivity's view fields to the views in its layout and forwards clicks on the
 * back image, the SSID image button and the Next button to the activity's onClick. Every lookup is
 * required, so the constructor has to run after the layout is set. unbind clears the fields and
 * the listeners once, and a second unbind call throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ConfigWifiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private ConfigWifiActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View backImgView;
  private View ibtnWifiSsidView;
  private View btnAddDevNextStepView;

  @UiThread
  public ConfigWifiActivity_ViewBinding(ConfigWifiActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigWifiActivity_ViewBinding(final ConfigWifiActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and the method in the error raised when the id is
    // missing from source or the view cannot be cast to the field's type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener debounces repeated clicks and passes the clicked view on, so the
    // activity's switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_wifi_ssid, "field 'mIbtnWifiSsid' and method 'onClick'");
    target.mIbtnWifiSsid = Utils.castView(view, R.id.ibtn_wifi_ssid, "field 'mIbtnWifiSsid'", ImageButton.class);
    ibtnWifiSsidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    btnAddDevNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWifiNotice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_notice, "field 'mTvWifiNotice'", TextView.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigWifiActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtWifiSsid = null;
    target.mIbtnWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mBtnAddDevNextStep = null;
    target.mTvWifiNotice = null;
    target.mCboxShowPwd = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    ibtnWifiSsidView.setOnClickListener(null);
    ibtnWifiSsidView = null;
    btnAddDevNextStepView.setOnClickListener(null);
    btnAddDevNextStepView = null;
  }
}
