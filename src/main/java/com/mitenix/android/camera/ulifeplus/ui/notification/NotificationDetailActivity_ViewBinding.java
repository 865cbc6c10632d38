/*
 * Binds the activity's view fields by resource id and routes exit and camera button clicks to
 * onViewClicked. The constructor must run before any bound field is used. unbind clears every
 * field and listener and may be called only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this field is what marks the bindings as cleared.
   */
  private NotificationDetailActivity target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View iBtnExitView;
  private View iBtnCameraView;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type. The quoted text names the field
    // in that error.
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msgType, "field 'mTvMsgType'", TextView.class);
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msgTime, "field 'mTvMsgTime'", TextView.class);
    target.mTvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msgFrom, "field 'mTvMsgFrom'", TextView.class);
    target.mTvHumitureValue = Utils.findRequiredViewAsType(source, R.id.tv_humiture_value, "field 'mTvHumitureValue'", TextView.class);
    View view;
    // Both buttons share one click method, and onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iBtn_exit, "field 'mIBtnExit' and method 'onViewClicked'");
    target.mIBtnExit = Utils.castView(view, R.id.iBtn_exit, "field 'mIBtnExit'", ImageButton.class);
    iBtnExitView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iBtn_camera, "field 'mIBtnCamera' and method 'onViewClicked'");
    target.mIBtnCamera = Utils.castView(view, R.id.iBtn_camera, "field 'mIBtnCamera'", ImageButton.class);
    iBtnCameraView = view;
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
    NotificationDetailActivity target = this.target;
    // A second unbind throws here instead of failing on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicture = null;
    target.mTvMsgType = null;
    target.mTvMsgTime = null;
    target.mTvMsgFrom = null;
    target.mTvHumitureValue = null;
    target.mIBtnExit = null;
    target.mIBtnCamera = null;

    // Clearing the listeners drops the views' references back to the activity.
    iBtnExitView.setOnClickListener(null);
    iBtnExitView = null;
    iBtnCameraView.setOnClickListener(null);
    iBtnCameraView = null;
  }
}
