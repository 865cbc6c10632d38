/*
 * Connects ModifyPswActivity's annotated fields to views from its layout and routes clicks on the
 * back and save views to its onClick. unbind reverses this by clearing the fields and the two
 * click listeners.
 */
package com.mitenix.android.camera.ulifeplus.ui.modifypsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ModifyPswActivity_ViewBinding implements Unbinder {
  private ModifyPswActivity target;

  /**
   * Held only so unbind can remove the click listener from the back view; the next field does the
   * same for the save button.
   */
  private View view2131756813;

  private View view2131755888;

  @UiThread
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'mEtOldPsw'", EditText.class);
    target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
    target.mEtNewPswAgain = Utils.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'mEtNewPswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_psw, "field 'mBtnSavePsw' and method 'onClick'");
    target.mBtnSavePsw = Utils.castView(view, R.id.btn_save_psw, "field 'mBtnSavePsw'", Button.class);
    view2131755888 = view;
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
    ModifyPswActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtOldPsw = null;
    target.mEtNewPsw = null;
    target.mEtNewPswAgain = null;
    target.mBtnSavePsw = null;

    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131755888.setOnClickListener(null);
    view2131755888 = null;
  }
}
