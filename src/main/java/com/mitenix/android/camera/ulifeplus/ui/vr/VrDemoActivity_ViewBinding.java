/*
 * Copies the activity's seven layout views into its fields and clears them again. The one-argument
 * constructor searches the window's decor view; unbind may be called only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.gl.VrVideoView;

public class VrDemoActivity_ViewBinding implements Unbinder {
  private VrDemoActivity target;

  @UiThread
  public VrDemoActivity_ViewBinding(VrDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VrDemoActivity_ViewBinding(VrDemoActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, and it
    // names the field in the message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VrDemoActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mVideoLayout = null;
  }
}
