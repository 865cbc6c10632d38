/*
 * Binds the views of the second add-way layout to AddWaySelectActivity and sends clicks on the
 * five add buttons to its onClick. The constructor first fills ten view fields. It then finds each
 * button, keeps it in a field of this binding and attaches a debouncing listener; the buttons are
 * not fields of the activity. unbind undoes both parts and may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.wayn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {
  private AddWaySelectActivity target;

  /**
   * Buttons held only by this binding, so unbind can detach their listeners.
   */
  private View viewQrScan;
  private View viewWifiSmart;
  private View viewLan;
  private View viewVoice;
  private View viewAp;

  @UiThread
  public AddWaySelectActivity_ViewBinding(AddWaySelectActivity target) {
    // Searches the activity's decor view, which contains the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWaySelectActivity_ViewBinding(final AddWaySelectActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is bound only as a field, and no listener is attached to it here.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mLlQrScan = Utils.findRequiredViewAsType(source, R.id.ll_qr_scan, "field 'mLlQrScan'", LinearLayout.class);
    target.mLlWifiSmart = Utils.findRequiredViewAsType(source, R.id.ll_wifi_smart, "field 'mLlWifiSmart'", LinearLayout.class);
    target.mLlAddLan = Utils.findRequiredViewAsType(source, R.id.ll_add_lan, "field 'mLlAddLan'", LinearLayout.class);
    target.mLlAddVoice = Utils.findRequiredViewAsType(source, R.id.ll_add_voice, "field 'mLlAddVoice'", LinearLayout.class);
    target.mLlAddAp = Utils.findRequiredViewAsType(source, R.id.ll_add_ap, "field 'mLlAddAp'", LinearLayout.class);
    target.mTvAddVoiceTag = Utils.findRequiredViewAsType(source, R.id.tv_add_voice_tag, "field 'mTvAddVoiceTag'", TextView.class);
    target.mIvAddWay = Utils.findRequiredViewAsType(source, R.id.iv_add_way, "field 'mIvAddWay'", ImageView.class);
    // A missing id raises an error naming the onClick method, since no field is tied to these
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "method 'onClick'");
    viewQrScan = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap starts one add flow. doClick passes the view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "method 'onClick'");
    viewWifiSmart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "method 'onClick'");
    viewLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_voice, "method 'onClick'");
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_ap, "method 'onClick'");
    viewAp = view;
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
    AddWaySelectActivity target = this.target;
    // After the first call target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all ten fields the constructor set.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mLlQrScan = null;
    target.mLlWifiSmart = null;
    target.mLlAddLan = null;
    target.mLlAddVoice = null;
    target.mLlAddAp = null;
    target.mTvAddVoiceTag = null;
    target.mIvAddWay = null;

    // Each listener is removed before its view reference is dropped, because each anonymous
    // listener captured the activity.
    viewQrScan.setOnClickListener(null);
    viewQrScan = null;
    viewWifiSmart.setOnClickListener(null);
    viewWifiSmart = null;
    viewLan.setOnClickListener(null);
    viewLan = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewAp.setOnClickListener(null);
    viewAp = null;
  }
}
