/*
 * Connects AddQrActivity's fields and click handler to the views under a root view, and
 * disconnects them again. The constructor finds each required id, casts it into the matching field
 * and keeps the three clickable views so that their listeners can be removed later. Those three
 * views send their clicks through a DebouncingOnClickListener to the activity's onClick. unbind
 * clears every field and listener, and a second call throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class AddQrActivity_ViewBinding implements Unbinder {
  private AddQrActivity target;

  private View backImgView;

  private View btnCanListenView;

  private View btnNoNoiseView;

  @UiThread
  public AddQrActivity_ViewBinding(AddQrActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQrActivity_ViewBinding(final AddQrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not present, naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops quick repeated taps before forwarding the click, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_can_listen, "field 'mBtnCanListen' and method 'onClick'");
    target.mBtnCanListen = Utils.castView(view, R.id.btn_can_listen, "field 'mBtnCanListen'", Button.class);
    btnCanListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_noise, "field 'mBtnNoNoise' and method 'onClick'");
    target.mBtnNoNoise = Utils.castView(view, R.id.btn_no_noise, "field 'mBtnNoNoise'", Button.class);
    btnNoNoiseView = view;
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
    AddQrActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mIvQrcode = null;
    target.mBtnCanListen = null;
    target.mBtnNoNoise = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnCanListenView.setOnClickListener(null);
    btnCanListenView = null;
    btnNoNoiseView.setOnClickListener(null);
    btnNoNoiseView = null;
  }
}
