/*
 * Binds ForgetPwdActivity's annotated fields and click handler to its views in the form
 * ButterKnife uses. The constructor looks up each required view by id, casts it into the matching
 * activity field and gives the back image, submit and get-code buttons a debouncing listener that
 * forwards to onViewClicked. Those three clickable views are kept so unbind can detach their
 * listeners. unbind nulls every bound field and may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.forgetpwd;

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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ForgetPwdActivity target;

  private View backImgView;

  private View submitView;

  private View getVerifyCodeView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout; the
    // text names both the field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept for unbind.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtverifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtverifyCode'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVerifyCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_verifyCodeTip, "field 'mTvVerifyCodeTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws instead of touching listener views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtAccount = null;
    target.mEtverifyCode = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSubmit = null;
    target.mBtnGetVerifyCode = null;
    target.mTvVerifyCodeTip = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
  }
}
