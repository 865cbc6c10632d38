/*
 * Binds GetPasswordActivity's views to its fields and routes clicks on eight of them to the
 * activity's onClick, using ButterKnife helpers. The constructor looks up each view by id in the
 * source view and casts it to the field's type, failing if a view is missing or of the wrong type.
 * unbind clears every field and click listener. Build the binding after the layout is set, and
 * call unbind at most once, because a second call throws.
 */
package com.mitenix.android.ttlock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class GetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private GetPasswordActivity target;

  /**
   * Clicked views are kept here so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View permanentClickable;
  private View periodClickable;
  private View loopClickable;
  private View onceClickable;
  private View loopValueClickable;
  private View passwordClickable;
  private View startTimeLayoutClickable;
  private View endTimeLayoutClickable;

  @UiThread
  public GetPasswordActivity_ViewBinding(GetPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPasswordActivity_ViewBinding(final GetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView fails if
    // the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.permanent, "field 'permanentView' and method 'onClick'");
    target.permanentView = Utils.castView(view, R.id.permanent, "field 'permanentView'", RadioButton.class);
    permanentClickable = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, then forwards
    // the click to the activity; all eight clickables call the same onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.period, "field 'periodView' and method 'onClick'");
    target.periodView = Utils.castView(view, R.id.period, "field 'periodView'", RadioButton.class);
    periodClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loop, "field 'loopView' and method 'onClick'");
    target.loopView = Utils.castView(view, R.id.loop, "field 'loopView'", RadioButton.class);
    loopClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.once, "field 'onceView' and method 'onClick'");
    target.onceView = Utils.castView(view, R.id.once, "field 'onceView'", RadioButton.class);
    onceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loop_value, "field 'loopValueView' and method 'onClick'");
    target.loopValueView = Utils.castView(view, R.id.loop_value, "field 'loopValueView'", TextView.class);
    loopValueClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The start and end time text views are bound without click handlers.
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeView'", TextView.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordView' and method 'onClick'");
    target.passwordView = Utils.castView(view, R.id.password, "field 'passwordView'", TextView.class);
    passwordClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The loop layout is bound as a plain field with no listener.
    target.loopLayout = Utils.findRequiredViewAsType(source, R.id.loop_layout, "field 'loopLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout' and method 'onClick'");
    target.startTimeLayout = Utils.castView(view, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
    startTimeLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onClick'");
    target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
    endTimeLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // showPwd is bound without a listener.
    target.showPwd = Utils.findRequiredViewAsType(source, R.id.showPwd, "field 'showPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPasswordActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are nulled so the activity no longer refers to the views.
    target.permanentView = null;
    target.periodView = null;
    target.loopView = null;
    target.onceView = null;
    target.loopValueView = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.passwordView = null;
    target.loopLayout = null;
    target.startTimeLayout = null;
    target.endTimeLayout = null;
    target.showPwd = null;

    // Each stored clickable has its listener removed, which drops the listener's reference to the
    // activity, and is then nulled.
    permanentClickable.setOnClickListener(null);
    permanentClickable = null;
    periodClickable.setOnClickListener(null);
    periodClickable = null;
    loopClickable.setOnClickListener(null);
    loopClickable = null;
    onceClickable.setOnClickListener(null);
    onceClickable = null;
    loopValueClickable.setOnClickListener(null);
    loopValueClickable = null;
    passwordClickable.setOnClickListener(null);
    passwordClickable = null;
    startTimeLayoutClickable.setOnClickListener(null);
    startTimeLayoutClickable = null;
    endTimeLayoutClickable.setOnClickListener(null);
    endTimeLayoutClickable = null;
  }
}
