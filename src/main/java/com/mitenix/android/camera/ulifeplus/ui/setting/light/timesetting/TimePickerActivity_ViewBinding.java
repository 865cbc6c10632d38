/*
 * Binds the six views declared in the activity layout to the fields of TimePickerActivity. Clicks
 * on the left and right texts are routed to onViewClicked through DebouncingOnClickListener. The
 * constructor looks up each view by id and type, and throws if one is missing. unbind clears the
 * fields and removes both click listeners, and it may run only once per binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.wx.wheelview.widget.WheelView;

public class TimePickerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TimePickerActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View viewLeftText;

  private View viewRightText;

  @UiThread
  public TimePickerActivity_ViewBinding(TimePickerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // A single lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.left_text, "field 'mLeftText' and method 'onViewClicked'");
    target.mLeftText = Utils.castView(view, R.id.left_text, "field 'mLeftText'", TextView.class);
    viewLeftText = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
    target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mWheelViewHour = null;
    target.mWheelViewMinute = null;

    // Removing the listeners stops the views from referring back to the activity.
    viewLeftText.setOnClickListener(null);
    viewLeftText = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
