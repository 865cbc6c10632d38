/*
 * Butter Knife binding for SettingNightActivity. The constructor looks up each annotated view
 * under the given root, stores it in the activity's field, and routes clicks on the back image and
 * the right text to onClick. unbind reverses this by clearing the fields and listeners, and it may
 * run only once per binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.night;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class SettingNightActivity_ViewBinding implements Unbinder {
  private SettingNightActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View backImgView;
  private View rightTextView;

  @UiThread
  public SettingNightActivity_ViewBinding(SettingNightActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNightActivity_ViewBinding(final SettingNightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops further clicks until the main thread has finished handling the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mSivNightSwitch = Utils.findRequiredViewAsType(source, R.id.siv_night_switch, "field 'mSivNightSwitch'", SettingItemView.class);
    target.mSivNightAuto = Utils.findRequiredViewAsType(source, R.id.siv_night_auto, "field 'mSivNightAuto'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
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
    SettingNightActivity target = this.target;
    // A second unbind fails here rather than reaching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivNightSwitch = null;
    target.mSivNightAuto = null;
    target.mRightText = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
