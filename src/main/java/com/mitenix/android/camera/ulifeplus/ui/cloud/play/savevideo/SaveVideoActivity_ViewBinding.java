/*
 * Binds SaveVideoActivity's views and clicks through ButterKnife. The constructor looks up each
 * required view by id in the source view, casts it to the field's type and assigns it to the
 * activity. For four clickable ids it attaches a DebouncingOnClickListener that forwards to
 * onViewClicked. Those four views are also kept in fields so unbind can detach their listeners.
 * unbind nulls every activity field and listener and can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mitenix.android.R;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null check in unbind uses it to detect a
   * repeat call.
   */
  private SaveVideoActivity target;

  /**
   * This and the next three fields hold the four clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131756813;

  private View view2131756817;

  private View view2131755666;

  private View view2131755671;

  @UiThread
  public SaveVideoActivity_ViewBinding(SaveVideoActivity target) {
    // Using the window's decor view as the source means the lookups search the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, which keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and cast in
    // one step.
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131756817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvSaveNameTip = Utils.findRequiredViewAsType(source, R.id.tv_save_name_tip, "field 'mTvSaveNameTip'", TextView.class);
    target.mEtSaveName = Utils.findRequiredViewAsType(source, R.id.et_save_name, "field 'mEtSaveName'", EditText.class);
    target.mTvSaveStartTime = Utils.findRequiredViewAsType(source, R.id.tv_save_startTime, "field 'mTvSaveStartTime'", TextView.class);
    target.mTvSaveContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_save_continueTime, "field 'mTvSaveContinueTime'", TextView.class);
    target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelPicker.class);
    target.mWheelViewSecond = Utils.findRequiredViewAsType(source, R.id.wheelView_second, "field 'mWheelViewSecond'", WheelPicker.class);
    target.mLlWheelViewRooter = Utils.findRequiredViewAsType(source, R.id.ll_WheelViewRooter, "field 'mLlWheelViewRooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_save_continueTimeRooter, "field 'mRlSaveContinueTimeRooter' and method 'onViewClicked'");
    target.mRlSaveContinueTimeRooter = Utils.castView(view, R.id.rl_save_continueTimeRooter, "field 'mRlSaveContinueTimeRooter'", RelativeLayout.class);
    view2131755666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveCutVideoClip, "field 'btnSaveCutVideoClip' and method 'onViewClicked'");
    target.btnSaveCutVideoClip = Utils.castView(view, R.id.btnSaveCutVideoClip, "field 'btnSaveCutVideoClip'", Button.class);
    view2131755671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call finds it null and throws.
    this.target = null;

    // Nulling the fields keeps the activity from holding view references after unbinding.
    target.mBackImg = null;
    target.mLeftText = null;
    target.text_title = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mToolBar = null;
    target.mTvSaveNameTip = null;
    target.mEtSaveName = null;
    target.mTvSaveStartTime = null;
    target.mTvSaveContinueTime = null;
    target.mWheelViewMinute = null;
    target.mWheelViewSecond = null;
    target.mLlWheelViewRooter = null;
    target.mRlSaveContinueTimeRooter = null;
    target.btnSaveCutVideoClip = null;

    // The anonymous listeners capture the activity, so removing them also drops those references
    // from the views.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756817.setOnClickListener(null);
    view2131756817 = null;
    view2131755666.setOnClickListener(null);
    view2131755666 = null;
    view2131755671.setOnClickListener(null);
    view2131755671 = null;
  }
}
