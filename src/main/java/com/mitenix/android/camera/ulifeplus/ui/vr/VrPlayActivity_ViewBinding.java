/*
 * Looks up the activity's views by id, stores them in its fields, and sends clicks on the record
 * and phone text views to its onViewClicked(View) method. unbind later undoes all of that. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. Every lookup is required, so a layout missing one of these ids fails at
 * construction instead of leaving a null field.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.gl.VrVideoView;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;

public class VrPlayActivity_ViewBinding implements Unbinder {
  private VrPlayActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the record view; the typed field on
   * the activity is cleared separately.
   */
  private View recordTvView;
  private View phoneTvView;

  @UiThread
  public VrPlayActivity_ViewBinding(VrPlayActivity target) {
    // Searching from the decor view covers the whole content the activity has set, so this must
    // run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VrPlayActivity_ViewBinding(final VrPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    // Fetched as a plain View first because the same view both fills the field and gets a
    // listener; the description names both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    recordTvView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same activity method, which must tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'mMidLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VrPlayActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mRightImg = null;
    target.mTalkStatusView = null;
    target.mRecordTips = null;
    target.mTvCameraStatus = null;
    target.mRlDevSwitch = null;
    target.mToolBar = null;
    target.mMidLayout = null;
    target.mBottomLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
  }
}
