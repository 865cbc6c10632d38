/*
 * Connects AddDevActivity's annotated fields and its click method to views in the layout, and
 * undoes that in unbind. Each required view that is missing or of the wrong type throws during
 * binding, naming the quoted field. The two clickable views are kept in fields so unbind can
 * remove their listeners.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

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

public class AddDevActivity_ViewBinding implements Unbinder {
  private AddDevActivity target;

  /**
   * Holds the heard_tv view so unbind can clear its click listener.
   */
  private View view2131755289;

  /**
   * Holds the voice_tv view so unbind can clear its click listener.
   */
  private View view2131755290;

  @UiThread
  public AddDevActivity_ViewBinding(AddDevActivity target) {
    // Binds against the decor view, so any view in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.heard_tv, "field 'mHeardTv' and method 'onViewClicked'");
    target.mHeardTv = Utils.castView(view, R.id.heard_tv, "field 'mHeardTv'", Button.class);
    view2131755289 = view;
    // Both buttons share onViewClicked, which switches on the view ID. The debouncing listener
    // drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_tv, "field 'mVoiceTv' and method 'onViewClicked'");
    target.mVoiceTv = Utils.castView(view, R.id.voice_tv, "field 'mVoiceTv'", TextView.class);
    view2131755290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mHeardTv = null;
    target.mVoiceTv = null;
    target.mGifView = null;

    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755290.setOnClickListener(null);
    view2131755290 = null;
  }
}
