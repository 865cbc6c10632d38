/*
 * Wires the instruction screen's nine view fields to their layout views and sends taps on both
 * next buttons to its onClick(View), which tells the buttons apart by id. Every view is looked up
 * whatever type the screen shows, so the layout must contain both variants. unbind clears the
 * fields and both listeners, and can run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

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

public class AddVoiceGifActivity_ViewBinding implements Unbinder {
  private AddVoiceGifActivity target;

  /**
   * Both buttons are kept here so unbind can detach the listeners added to them.
   */
  private View viewBtnANext;

  private View viewBtnBNext;

  @UiThread
  public AddVoiceGifActivity_ViewBinding(AddVoiceGifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVoiceGifActivity_ViewBinding(final AddVoiceGifActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another class.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvAConfig = Utils.findRequiredViewAsType(source, R.id.iv_a_config, "field 'mIvAConfig'", ImageView.class);
    target.mIvBConfig = Utils.findRequiredViewAsType(source, R.id.iv_b_config, "field 'mIvBConfig'", ImageView.class);
    target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'mLayoutStart'", RelativeLayout.class);
    target.mLayoutNoCam = Utils.findRequiredViewAsType(source, R.id.layout_no_cam, "field 'mLayoutNoCam'", RelativeLayout.class);
    target.mTvAConfig = Utils.findRequiredViewAsType(source, R.id.tv_a_config, "field 'mTvAConfig'", TextView.class);
    target.mTvBConfigA = Utils.findRequiredViewAsType(source, R.id.tv_b_config_a, "field 'mTvBConfigA'", TextView.class);
    target.mTvBConfigB = Utils.findRequiredViewAsType(source, R.id.tv_b_config_b, "field 'mTvBConfigB'", TextView.class);
    target.mTvBConfigC = Utils.findRequiredViewAsType(source, R.id.tv_b_config_c, "field 'mTvBConfigC'", TextView.class);
    View view;
    // Each button gets its own debouncing listener, but both pass the tapped view to the same
    // onClick, which relies on getId() to choose the action.
    view = Utils.findRequiredView(source, R.id.btn_a_next, "method 'onClick'");
    viewBtnANext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_b_next, "method 'onClick'");
    viewBtnBNext = view;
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
    AddVoiceGifActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvAConfig = null;
    target.mIvBConfig = null;
    target.mLayoutStart = null;
    target.mLayoutNoCam = null;
    target.mTvAConfig = null;
    target.mTvBConfigA = null;
    target.mTvBConfigB = null;
    target.mTvBConfigC = null;

    // Detaching both listeners drops the anonymous classes that hold the activity through the
    // captured target.
    viewBtnANext.setOnClickListener(null);
    viewBtnANext = null;
    viewBtnBNext.setOnClickListener(null);
    viewBtnBNext = null;
  }
}
