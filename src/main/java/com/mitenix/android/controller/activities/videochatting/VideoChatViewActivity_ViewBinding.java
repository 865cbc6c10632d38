/*
 * Binds VideoChatViewActivity's views with ButterKnife: the constructor looks up five views by id
 * in a source view and assigns them to the activity's fields, and unbind sets them to null again.
 * The one-argument constructor uses the window's decor view as the source. findRequiredViewAsType
 * fails with the field name in its message when an id is missing or has the wrong view type.
 */
package com.mitenix.android.controller.activities.videochatting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class VideoChatViewActivity_ViewBinding implements Unbinder {
  private VideoChatViewActivity target;

  @UiThread
  public VideoChatViewActivity_ViewBinding(VideoChatViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChatViewActivity_ViewBinding(VideoChatViewActivity target, View source) {
    this.target = target;

    target.videoHangCall = Utils.findRequiredViewAsType(source, R.id.videoHangCall, "field 'videoHangCall'", ImageView.class);
    target.btnLocalVideoMute = Utils.findRequiredViewAsType(source, R.id.btnLocalVideoMute, "field 'btnLocalVideoMute'", ImageView.class);
    target.videoUnMute = Utils.findRequiredViewAsType(source, R.id.videoUnMute, "field 'videoUnMute'", ImageView.class);
    target.btnSwitchedCamera = Utils.findRequiredViewAsType(source, R.id.btnSwitchedCamera, "field 'btnSwitchedCamera'", ImageView.class);
    target.tvRemoteUserDetails = Utils.findRequiredViewAsType(source, R.id.tvRemoteUserDetails, "field 'tvRemoteUserDetails'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoChatViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.videoHangCall = null;
    target.btnLocalVideoMute = null;
    target.videoUnMute = null;
    target.btnSwitchedCamera = null;
    target.tvRemoteUserDetails = null;
  }
}
