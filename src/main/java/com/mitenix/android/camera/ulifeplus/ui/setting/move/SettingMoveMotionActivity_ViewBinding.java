/*
 * Connects SettingMoveMotionActivity's annotated fields to views in its layout, and routes clicks
 * on the back image, the select-all button and the right text to its onClick. The constructor
 * looks up every view by id and fails at once if a required one is missing or of the wrong type.
 * It keeps the three clickable views so that unbind can later detach their listeners and clear
 * every field it set.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.move;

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
import com.mitenix.android.camera.ulifeplus.views.MotionLevelView;
import com.mitenix.android.camera.ulifeplus.views.MoveMotionSelectView;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
  private SettingMoveMotionActivity target;

  /**
   * Holds the back image so unbind can remove its click listener; the two fields below do the same
   * for the select-all button and the right text.
   */
  private View view2131756813;

  private View view2131756177;

  private View view2131756817;

  @UiThread
  public SettingMoveMotionActivity_ViewBinding(SettingMoveMotionActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // this constructor runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMoveMotionActivity_ViewBinding(final SettingMoveMotionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // The debouncing listener drops clicks that arrive right after one was handled, so a quick
    // double tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    target.mMmsvSelectView = Utils.findRequiredViewAsType(source, R.id.mmsv_select_view, "field 'mMmsvSelectView'", MoveMotionSelectView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
    view2131756177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131756817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
    target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMoveMotionActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMlvMove = null;
    target.mMmsvSelectView = null;
    target.mBtnSelectAll = null;
    target.mSivMoveSwitch = null;
    target.mRightText = null;
    target.mTvMoveDescription = null;
    target.mIvSelectedView = null;

    // Listeners are removed from the kept views so they stop referring to the activity after
    // release.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756177.setOnClickListener(null);
    view2131756177 = null;
    view2131756817.setOnClickListener(null);
    view2131756817 = null;
  }
}
