/*
 * Connects the three annotated views of BuyerTipsActivity to its fields and click methods, and
 * removes those links in unbind. The one-argument constructor searches the window's decor view, so
 * the layout must already be set. Each view is looked up as required, cast to its field type and
 * stored for cleanup. Each then gets a debouncing click listener that calls the matching activity
 * method.
 */
package com.mitenix.android.controller.activities.homepage.buyerhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class BuyerTipsActivity_ViewBinding implements Unbinder {
  private BuyerTipsActivity target;

  /**
   * These views are kept so unbind can remove their click listeners after the activity fields are
   * cleared.
   */
  private View view2131755577;
  private View view2131755576;
  private View view2131755196;

  @UiThread
  public BuyerTipsActivity_ViewBinding(BuyerTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerTipsActivity_ViewBinding(final BuyerTipsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws an exception naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.btnBuyerTipYes, "field 'btnBuyerTipYes' and method 'onBuyerTipYesClick'");
    target.btnBuyerTipYes = Utils.castView(view, R.id.btnBuyerTipYes, "field 'btnBuyerTipYes'", Button.class);
    view2131755577 = view;
    // The debouncing listener ignores rapid repeat clicks across these bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyerTipYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuyerTipNo, "field 'btnBuyerTipNo' and method 'onBuyerTipNoClick'");
    target.btnBuyerTipNo = Utils.castView(view, R.id.btnBuyerTipNo, "field 'btnBuyerTipNo'", Button.class);
    view2131755576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyerTipNoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_Image_backArrow, "field 'toolbar_Image_backArrow' and method 'onBuyerTipYesClic'");
    target.toolbar_Image_backArrow = Utils.castView(view, R.id.toolbar_Image_backArrow, "field 'toolbar_Image_backArrow'", ImageView.class);
    view2131755196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyerTipYesClic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerTipsActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBuyerTipYes = null;
    target.btnBuyerTipNo = null;
    target.toolbar_Image_backArrow = null;

    view2131755577.setOnClickListener(null);
    view2131755577 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;
    view2131755196.setOnClickListener(null);
    view2131755196 = null;
  }
}
