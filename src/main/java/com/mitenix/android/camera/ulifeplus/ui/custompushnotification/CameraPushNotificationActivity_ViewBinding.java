/*
 * Fills CameraPushNotificationActivity's view fields by looking up each id in a source view, and
 * connects the back arrow's clicks to the activity's onClick through a debouncing listener. unbind
 * clears the fields and the listener, and may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.custompushnotification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class CameraPushNotificationActivity_ViewBinding implements Unbinder {
  private CameraPushNotificationActivity target;

  /**
   * Holds the back-arrow view so unbind can remove its click listener.
   */
  private View view2131755196;

  @UiThread
  public CameraPushNotificationActivity_ViewBinding(CameraPushNotificationActivity target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPushNotificationActivity_ViewBinding(final CameraPushNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.pauseSpinner = Utils.findRequiredViewAsType(source, R.id.pauseSpinner, "field 'pauseSpinner'", Spinner.class);
    target.frequencySpinner = Utils.findRequiredViewAsType(source, R.id.frequencySpinner, "field 'frequencySpinner'", Spinner.class);
    target.pnListView = Utils.findRequiredViewAsType(source, R.id.pnListView, "field 'pnListView'", ListView.class);
    // Each lookup fails if the id is missing from the layout, and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.toolbar_Image_backArrow, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.toolbar_Image_backArrow, "field 'backBtn'", ImageView.class);
    view2131755196 = view;
    // A debouncing listener drops extra clicks that arrive close together before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'titleTextView'", TextView.class);
    target.tvPropertyAddress = Utils.findRequiredViewAsType(source, R.id.tvCameraPropertyAddress, "field 'tvPropertyAddress'", TextView.class);
    target.tv_PauseSelected = Utils.findRequiredViewAsType(source, R.id.tv_PauseSelected, "field 'tv_PauseSelected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPushNotificationActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pauseSpinner = null;
    target.frequencySpinner = null;
    target.pnListView = null;
    target.backBtn = null;
    target.titleTextView = null;
    target.tvPropertyAddress = null;
    target.tv_PauseSelected = null;

    view2131755196.setOnClickListener(null);
    view2131755196 = null;
  }
}
