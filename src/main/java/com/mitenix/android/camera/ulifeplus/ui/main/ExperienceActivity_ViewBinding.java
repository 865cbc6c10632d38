/*
 * Connects ExperienceActivity's eight view fields to its layout and sends clicks on the four item
 * containers to onViewClicked. The constructor finds each id under the given root and throws if a
 * required view is missing or of the wrong type. It also keeps each clickable container, so unbind
 * can later clear the fields and detach the listeners, and unbind may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
  private ExperienceActivity target;

  /**
   * These four fields each keep one clickable container so unbind can remove its listener.
   */
  private View view2131755748;

  private View view2131755753;

  private View view2131755758;

  private View view2131755763;

  @UiThread
  public ExperienceActivity_ViewBinding(ExperienceActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_one, "field 'mItemOne' and method 'onViewClicked'");
    target.mItemOne = Utils.castView(view, R.id.item_one, "field 'mItemOne'", RelativeLayout.class);
    view2131755748 = view;
    // The debouncing listener drops a click that arrives before clicks are enabled again on the
    // main thread, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemImageTwo = Utils.findRequiredViewAsType(source, R.id.item_image_two, "field 'mItemImageTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_two, "field 'mItemTwo' and method 'onViewClicked'");
    target.mItemTwo = Utils.castView(view, R.id.item_two, "field 'mItemTwo'", RelativeLayout.class);
    view2131755753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemImageThr = Utils.findRequiredViewAsType(source, R.id.item_image_thr, "field 'mItemImageThr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_thr, "field 'mItemThr' and method 'onViewClicked'");
    target.mItemThr = Utils.castView(view, R.id.item_thr, "field 'mItemThr'", RelativeLayout.class);
    view2131755758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemImageFou = Utils.findRequiredViewAsType(source, R.id.item_image_fou, "field 'mItemImageFou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_fou, "field 'mItemFou' and method 'onViewClicked'");
    target.mItemFou = Utils.castView(view, R.id.item_fou, "field 'mItemFou'", RelativeLayout.class);
    view2131755763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners leaves no references between the views, this
    // binding and the activity after unbind.
    target.mItemImage = null;
    target.mItemOne = null;
    target.mItemImageTwo = null;
    target.mItemTwo = null;
    target.mItemImageThr = null;
    target.mItemThr = null;
    target.mItemImageFou = null;
    target.mItemFou = null;

    view2131755748.setOnClickListener(null);
    view2131755748 = null;
    view2131755753.setOnClickListener(null);
    view2131755753 = null;
    view2131755758.setOnClickListener(null);
    view2131755758 = null;
    view2131755763.setOnClickListener(null);
    view2131755763 = null;
  }
}
