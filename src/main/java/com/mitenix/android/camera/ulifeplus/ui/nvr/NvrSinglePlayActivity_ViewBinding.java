/*
 * Wires the views of an NvrSinglePlayActivity layout to its fields and routes clicks on four of
 * them to onViewClicked; unbind undoes all of it. The two-argument constructor looks up each
 * required view by id and casts it to the field's type. For the clickable views it also installs a
 * DebouncingOnClickListener that forwards the clicked view. The four view fields keep those
 * clickable views so that unbind can detach their listeners after clearing the target's fields.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;

public class NvrSinglePlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private NvrSinglePlayActivity target;

  private View view2131755924;

  private View view2131755925;

  private View view2131755926;

  private View view2131755923;

  @UiThread
  public NvrSinglePlayActivity_ViewBinding(NvrSinglePlayActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NvrSinglePlayActivity_ViewBinding(final NvrSinglePlayActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    view2131755924 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap cannot toggle recording twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_tv, "field 'mSpeakTv' and method 'onViewClicked'");
    target.mSpeakTv = Utils.castView(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    view2131755925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view2131755926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onViewClicked'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    view2131755923 = view;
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
    NvrSinglePlayActivity target = this.target;
    // A second unbind call fails here instead of touching the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvrPlayView = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mRecordTips = null;
    target.mToolBar = null;
    target.mContentLayout = null;
    target.mControlLayout = null;
    target.mTvVideoQuality = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity they
    // captured.
    view2131755924.setOnClickListener(null);
    view2131755924 = null;
    view2131755925.setOnClickListener(null);
    view2131755925 = null;
    view2131755926.setOnClickListener(null);
    view2131755926 = null;
    view2131755923.setOnClickListener(null);
    view2131755923 = null;
  }
}
