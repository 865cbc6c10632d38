/*
 * Connects MessageCenterActivity's annotated fields to views found under a root view and routes
 * every bound click to its onViewClicked. Required views are looked up so that a missing one fails
 * at bind time, with the field named in the message. btn_setting, btn_history_msg, tv_history_msg
 * and tv_settings_title are looked up plainly and skipped when absent. Each clickable view is kept
 * in a field so that unbind can detach its listener; unbind then nulls the activity's fields and
 * can run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MessageCenterActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the optional ones stay null when their
   * view is missing.
   */
  private View backImgView;
  private View rightTextView;
  private View btnSettingView;
  private View btnSelectAllView;
  private View btnDeleteView;
  private View btnHistoryMsgView;
  private View tvHistoryMsgView;
  private View tvSettingsTitleView;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findViewById may return null here; no exception is thrown, and the listener is attached only
    // if the view exists.
    view = source.findViewById(R.id.btn_setting);
    target.mBtnSetting = Utils.castView(view, R.id.btn_setting, "field 'mBtnSetting'", RelativeLayout.class);
    if (view != null) {
      btnSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
    // The history and settings-title entries get no field, only a click listener when they are
    // present.
    view = source.findViewById(R.id.btn_history_msg);
    if (view != null) {
      btnHistoryMsgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_history_msg);
    if (view != null) {
      tvHistoryMsgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_settings_title);
    if (view != null) {
      tvSettingsTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mBtnSetting = null;
    target.mRecyclerView = null;
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;

    // The required views were set in the constructor, so they are detached without a null check;
    // the optional ones are checked first.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    if (btnSettingView != null) {
      btnSettingView.setOnClickListener(null);
      btnSettingView = null;
    }
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    if (btnHistoryMsgView != null) {
      btnHistoryMsgView.setOnClickListener(null);
      btnHistoryMsgView = null;
    }
    if (tvHistoryMsgView != null) {
      tvHistoryMsgView.setOnClickListener(null);
      tvHistoryMsgView = null;
    }
    if (tvSettingsTitleView != null) {
      tvSettingsTitleView.setOnClickListener(null);
      tvSettingsTitleView = null;
    }
  }
}
