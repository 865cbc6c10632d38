/*
 * Binds the gallery layout's views into GalleryActivity's fields and sends taps on six of them to
 * onViewClicked, then reverses this in unbind. The constructor finds each view under a source
 * root. Each lookup throws when an id is missing or the view has the wrong type, so the layout
 * must contain every one of them. The clickable views are kept in their own fields so unbind can
 * remove their listeners after clearing the activity's fields; unbind works once and throws if
 * called again.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.GosSwipeMenuRecyclerView;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  /**
   * This field and the five below each hold one clickable view, used only so unbind can remove its
   * listener.
   */
  private View view2131756632;

  private View view2131756633;

  private View view2131756594;

  private View view2131756597;

  private View view2131756817;

  private View view2131756813;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast to the field's type,
    // stored here, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onViewClicked'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    view2131756632 = view;
    // Every listener forwards to the one onViewClicked method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    view2131756633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and type-checked in a single call.
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onViewClicked'");
    target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", LinearLayout.class);
    view2131756594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture, "field 'mBtnPicture' and method 'onViewClicked'");
    target.mBtnPicture = Utils.castView(view, R.id.btn_picture, "field 'mBtnPicture'", LinearLayout.class);
    view2131756597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The filter bar that the activity hides in edit mode and shows again only in the ShowAll
    // style.
    target.mSelectMenuGallery = Utils.findRequiredViewAsType(source, R.id.select_menu_gallery, "field 'mSelectMenuGallery'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    target.mTvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // right_text is both a title-bar label and the click target that toggles edit mode.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131756817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
    // The back image has no field in the activity, so it is only looked up here and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view2131756813 = view;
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
    GalleryActivity target = this.target;
    // Nulling target right after this check makes a repeated unbind fail here, before it touches
    // the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;
    target.mBtnVideo = null;
    target.mBtnPicture = null;
    target.mSelectMenuGallery = null;
    target.mRecyclerView = null;
    target.mTvVideo = null;
    target.mTvPicture = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mIvVideo = null;
    target.mIvPicture = null;
    target.mTvNoFilesTip = null;

    // Removing each listener drops the anonymous classes' references to the activity, and then the
    // stored views are released.
    view2131756632.setOnClickListener(null);
    view2131756632 = null;
    view2131756633.setOnClickListener(null);
    view2131756633 = null;
    view2131756594.setOnClickListener(null);
    view2131756594 = null;
    view2131756597.setOnClickListener(null);
    view2131756597 = null;
    view2131756817.setOnClickListener(null);
    view2131756817 = null;
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
  }
}
