/*
 * Binds BackPlayActivity's views to its fields by id, using ButterKnife's Utils helpers, which
 * check each view's presence and type. The play and photo images also get debouncing click
 * listeners that route to onViewClicked. unbind reverses this: it nulls the target and its fields,
 * detaches both listeners, and throws if called twice.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class BackPlayActivity_ViewBinding implements Unbinder {
  private BackPlayActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131755477;

  private View view2131755478;

  @UiThread
  public BackPlayActivity_ViewBinding(BackPlayActivity target) {
    // Uses the activity's decor view as the root in which to look up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackPlayActivity_ViewBinding(final BackPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'mPlayImg' and method 'onViewClicked'");
    target.mPlayImg = Utils.castView(view, R.id.play_img, "field 'mPlayImg'", ImageView.class);
    view2131755477 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the current one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img, "field 'mPhotoImg' and method 'onViewClicked'");
    target.mPhotoImg = Utils.castView(view, R.id.photo_img, "field 'mPhotoImg'", ImageView.class);
    view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPlayActivity target = this.target;
    // Clearing target first makes a second unbind call fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mPlayImg = null;
    target.mPhotoImg = null;
    target.mTimeTv = null;
    target.mSeekBar = null;
    target.mPlayTime = null;

    view2131755477.setOnClickListener(null);
    view2131755477 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
  }
}
