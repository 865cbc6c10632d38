/*
 * Binds NvrFourExpActivity's view fields to the views in its layout and routes clicks on its five
 * clickable images to onViewClicked. The constructor looks up each id under the source view and
 * assigns the result to the activity. It also keeps the clickable views in its own fields so that
 * unbind can detach their listeners. unbind nulls the activity's fields, removes those listeners,
 * and works once per binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr.experience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;

public class NvrFourExpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private NvrFourExpActivity target;

  /**
   * These five references exist only so that unbind can remove the click listeners; the activity's
   * own fields are nulled separately.
   */
  private View rightImgView;
  private View changeScreenView;
  private View playbackImgView;
  private View playbackImgOneView;
  private View changeScreenOneView;

  @UiThread
  public NvrFourExpActivity_ViewBinding(NvrFourExpActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NvrFourExpActivity_ViewBinding(final NvrFourExpActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a wrong view type throws, naming the quoted field in the
    // message, rather than leaving the field null.
    target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // The debouncing listener filters rapid repeat clicks, then hands the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, store and listen steps repeat for each clickable id listed in the
    // activity's OnClick annotation.
    view = Utils.findRequiredView(source, R.id.change_screen, "field 'mChangeScreen' and method 'onViewClicked'");
    target.mChangeScreen = Utils.castView(view, R.id.change_screen, "field 'mChangeScreen'", ImageView.class);
    changeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.playback_img, "field 'mPlaybackImg' and method 'onViewClicked'");
    target.mPlaybackImg = Utils.castView(view, R.id.playback_img, "field 'mPlaybackImg'", ImageView.class);
    playbackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are bound with a single typed lookup and need no stored
    // reference.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.playback_img_one, "field 'mPlaybackImgOne' and method 'onViewClicked'");
    target.mPlaybackImgOne = Utils.castView(view, R.id.playback_img_one, "field 'mPlaybackImgOne'", ImageView.class);
    playbackImgOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_screen_one, "field 'mChangeScreenOne' and method 'onViewClicked'");
    target.mChangeScreenOne = Utils.castView(view, R.id.change_screen_one, "field 'mChangeScreenOne'", ImageView.class);
    changeScreenOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mControlLayoutOne = Utils.findRequiredViewAsType(source, R.id.control_layout_one, "field 'mControlLayoutOne'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.notify_img, "field 'mNotifyImg'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'mNotifyText'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrFourExpActivity target = this.target;
    // A second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.mNvrPlayView = null;
    target.mRightImg = null;
    target.mChangeScreen = null;
    target.mRecyclerView = null;
    target.mPlaybackImg = null;
    target.mToolBar = null;
    target.mControlLayout = null;
    target.mFrameLayout = null;
    target.mPlaybackImgOne = null;
    target.mChangeScreenOne = null;
    target.mControlLayoutOne = null;
    target.mBottomLayout = null;
    target.mNotifyImg = null;
    target.mNotifyText = null;
    target.mTimeTv = null;

    // Each listener is detached before the reference is dropped, so the views no longer hold
    // handlers that point back to the activity.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    changeScreenView.setOnClickListener(null);
    changeScreenView = null;
    playbackImgView.setOnClickListener(null);
    playbackImgView = null;
    playbackImgOneView.setOnClickListener(null);
    playbackImgOneView = null;
    changeScreenOneView.setOnClickListener(null);
    changeScreenOneView = null;
  }
}
