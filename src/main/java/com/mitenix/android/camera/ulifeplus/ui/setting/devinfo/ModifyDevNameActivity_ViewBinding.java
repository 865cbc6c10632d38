/*
 * Wires the ModifyDevNameActivity layout's views into the activity's fields and sends back-image
 * taps to its onClick, then undoes this in unbind. The constructor looks up each required view
 * under a source root and throws if an id is missing or the view has the wrong type. unbind clears
 * the fields and the stored click view, and can run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ModifyDevNameActivity_ViewBinding implements Unbinder {
  private ModifyDevNameActivity target;

  /**
   * Holds the back image so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View view2131756813;

  @UiThread
  public ModifyDevNameActivity_ViewBinding(ModifyDevNameActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyDevNameActivity_ViewBinding(final ModifyDevNameActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error thrown when
    // the id is not found.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // Taps go through a debouncing listener before reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.et_dev_name, "field 'mEtDevName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDevNameActivity target = this.target;
    // Nulling target right after this check makes a second unbind fail here, before it touches the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtDevName = null;
    target.mRecyclerView = null;
    target.mRightText = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
  }
}
