/*
 * Binds the activity's fields to views found in its window and routes the four clickable views to
 * its onClick. Each clickable view gets a debouncing listener and is kept in its own field so
 * unbind can detach it later. The findRequired calls fail at once if the layout lacks a view or
 * the view has the wrong type, naming the field in the message. unbind clears the target first, so
 * a second call throws IllegalStateException; it then nulls every injected field and removes the
 * four listeners.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.GosSwipeMenuRecyclerView;

public class BackPlayFileListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it doubles as the already-unbound check.
   */
  private BackPlayFileListActivity target;

  /**
   * Holds the back-image view so its listener can be removed on unbind; the next three fields do
   * the same for the select-all, delete and right-text views.
   */
  private View view2131756813;

  private View view2131756632;

  private View view2131756633;

  private View view2131756817;

  /**
   * Searches the window's decor view for every bound view.
   */
  @UiThread
  public BackPlayFileListActivity_ViewBinding(BackPlayFileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackPlayFileListActivity_ViewBinding(final BackPlayFileListActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the field and receives the click listener; castView checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131756817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLrvFileList = Utils.findRequiredViewAsType(source, R.id.lrv_file_list, "field 'mLrvFileList'", GosSwipeMenuRecyclerView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    view2131756632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    view2131756633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
    target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so it can still null the fields after the instance field is
    // cleared.
    BackPlayFileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mLrvFileList = null;
    target.mSwipeRefreshLay = null;
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;
    target.mTvNoFilesTip = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listeners.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756817.setOnClickListener(null);
    view2131756817 = null;
    view2131756632.setOnClickListener(null);
    view2131756632 = null;
    view2131756633.setOnClickListener(null);
    view2131756633 = null;
  }
}
