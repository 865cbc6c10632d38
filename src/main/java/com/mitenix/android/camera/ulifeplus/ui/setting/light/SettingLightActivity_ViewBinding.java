/*
 * Binds the activity's view fields from its layout and sends clicks on four of those views to
 * onViewClicked. unbind then releases both the fields and the listeners. Binding must happen after
 * the layout is inflated, because every lookup here is required and fails if its id is missing.
 * The four clickable views are also kept in fields of this class, so their listeners can be
 * removed later.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.suke.widget.SwitchButton;

public class SettingLightActivity_ViewBinding implements Unbinder {
  private SettingLightActivity target;

  /**
   * These four fields hold the clickable views so unbind can detach their listeners. Their names
   * are used as they stand.
   */
  private View view2131756813;

  private View view2131756817;

  private View view2131756161;

  private View view2131756165;

  @UiThread
  public SettingLightActivity_ViewBinding(SettingLightActivity target) {
    // With no root given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLightActivity_ViewBinding(final SettingLightActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails with the given description, and castView fails if the view is not of the
    // requested type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // Butter Knife's debouncing listener drops a click that arrives too soon after the last one,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131756817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mTvTurnOnLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_left, "field 'mTvTurnOnLeft'", TextView.class);
    target.mIvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_on_right, "field 'mIvTurnOnRight'", ImageView.class);
    target.mTvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_right, "field 'mTvTurnOnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_on, "field 'mBtnTurnOn' and method 'onViewClicked'");
    target.mBtnTurnOn = Utils.castView(view, R.id.btn_turn_on, "field 'mBtnTurnOn'", RelativeLayout.class);
    view2131756161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTurnOffLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_left, "field 'mTvTurnOffLeft'", TextView.class);
    target.mIvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_off_right, "field 'mIvTurnOffRight'", ImageView.class);
    target.mTvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_right, "field 'mTvTurnOffRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_off, "field 'mBtnTurnOff' and method 'onViewClicked'");
    target.mBtnTurnOff = Utils.castView(view, R.id.btn_turn_off, "field 'mBtnTurnOff'", RelativeLayout.class);
    view2131756165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLightActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as released before the fields are cleared.
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mSwitchButton = null;
    target.mTvTurnOnLeft = null;
    target.mIvTurnOnRight = null;
    target.mTvTurnOnRight = null;
    target.mBtnTurnOn = null;
    target.mTvTurnOffLeft = null;
    target.mIvTurnOffRight = null;
    target.mTvTurnOffRight = null;
    target.mBtnTurnOff = null;
    target.mTvRepeat = null;
    target.mRecyclerView = null;

    // Removing the listeners means the views no longer refer to listeners that hold the activity.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756817.setOnClickListener(null);
    view2131756817 = null;
    view2131756161.setOnClickListener(null);
    view2131756161 = null;
    view2131756165.setOnClickListener(null);
    view2131756165 = null;
  }
}
