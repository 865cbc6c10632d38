/*
 * Binds ZXingCaptureActivity's back image, title, right image and right text by id, and forwards
 * clicks on the back image and the right text to its onClick. A missing or wrongly typed view
 * fails at lookup with the field named in the message. unbind clears the fields and both listeners
 * and throws if called a second time.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ZXingCaptureActivity_ViewBinding implements Unbinder {
  private ZXingCaptureActivity target;

  private View backImgView;
  private View rightTextView;

  @UiThread
  public ZXingCaptureActivity_ViewBinding(ZXingCaptureActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZXingCaptureActivity_ViewBinding(final ZXingCaptureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the click listener.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // Debouncing lets a burst of taps reach onClick once, so finish is not repeated.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // Same debouncing for the picture button, so only one picker is started per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXingCaptureActivity target = this.target;
    // target is cleared right after this check, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;

    // Removing the listeners drops their references to the activity held through target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
