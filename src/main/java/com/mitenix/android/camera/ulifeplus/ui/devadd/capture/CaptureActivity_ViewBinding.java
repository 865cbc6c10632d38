/*
 * Binds CaptureActivity's view fields to the views found by id and forwards clicks on the back
 * image and the right-hand text to its onClick. Each required lookup fails with a message naming
 * the field when the view is missing or has the wrong type. unbind nulls the fields and removes
 * both click listeners; it works once, and any later call throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.mitenix.android.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View backImgView;
  private View rightTextView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // The view is kept as a raw View as well as the typed field, so unbind can remove its listener
    // after the fields are cleared.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener lets rapid repeated taps reach onClick once, so a double tap does
    // not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // Clearing target right after this check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mQRCodeView = null;
    target.mRightText = null;
    target.mTvTip = null;

    // The listeners reach the activity through target, so removing them drops those references
    // too.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
