/*
 * Connects the sound settings screen's fields to its layout views and sends the back and Save
 * clicks to its onClick. Each lookup fails if the view is missing or of the wrong type. unbind
 * reverses this work and may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.sound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.MotionLevelView;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class SettingSoundMotionActivity_ViewBinding implements Unbinder {
  private SettingSoundMotionActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view2131756813;

  /**
   * Holds the Save text view for the same reason.
   */
  private View view2131756817;

  @UiThread
  public SettingSoundMotionActivity_ViewBinding(SettingSoundMotionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSoundMotionActivity_ViewBinding(final SettingSoundMotionActivity target,
      View source) {
    this.target = target;

    View view;
    // back_img is looked up as a plain view first because it both fills mBackImg and takes the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.siv_sound_switch, "field 'mSivSoundSwitch'", SettingItemView.class);
    target.mMlvSound = Utils.findRequiredViewAsType(source, R.id.mlv_sound, "field 'mMlvSound'", MotionLevelView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131756817 = view;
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
    SettingSoundMotionActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mSivSoundSwitch = null;
    target.mMlvSound = null;
    target.mRightImg = null;
    target.mRightText = null;

    // Clearing the listeners drops the references from these views back to the activity.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756817.setOnClickListener(null);
    view2131756817 = null;
  }
}
