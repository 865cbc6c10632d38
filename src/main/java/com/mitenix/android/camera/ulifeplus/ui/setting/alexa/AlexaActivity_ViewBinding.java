/*
 * Finds the activity's title text view and button by ID in a view tree, casts each to its expected
 * type and stores it in the activity's fields. The one-argument constructor searches the window's
 * decor view. unbind nulls those fields and the stored target, so the activity is not kept
 * reachable after teardown.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.alexa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class AlexaActivity_ViewBinding implements Unbinder {
  private AlexaActivity target;

  @UiThread
  public AlexaActivity_ViewBinding(AlexaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlexaActivity_ViewBinding(AlexaActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mJumpAlexa = Utils.findRequiredViewAsType(source, R.id.jump_alexa, "field 'mJumpAlexa'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlexaActivity target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mJumpAlexa = null;
  }
}
