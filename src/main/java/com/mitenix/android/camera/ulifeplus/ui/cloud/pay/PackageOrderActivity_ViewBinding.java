/*
 * Binds PackageOrderActivity's views. The constructor looks up the renew button and the info
 * container under the given root, stores them in the activity's fields, and routes renew clicks
 * through a debouncing listener to onClick. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class PackageOrderActivity_ViewBinding implements Unbinder {
  private PackageOrderActivity target;

  /**
   * Holds the renew button so that unbind can remove its click listener.
   */
  private View view2131755939;

  @UiThread
  public PackageOrderActivity_ViewBinding(PackageOrderActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageOrderActivity_ViewBinding(final PackageOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'mBtnRenew' and method 'onClick'");
    target.mBtnRenew = Utils.castView(view, R.id.btn_renew, "field 'mBtnRenew'", Button.class);
    view2131755939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'llCloudInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageOrderActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRenew = null;
    target.llCloudInfo = null;

    view2131755939.setOnClickListener(null);
    view2131755939 = null;
  }
}
