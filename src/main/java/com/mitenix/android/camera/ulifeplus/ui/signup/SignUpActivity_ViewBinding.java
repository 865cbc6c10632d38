/*
 * Connects SignUpActivity's annotated fields and click handler to the views in the activity's
 * layout. The constructor looks up each required view by id and assigns it to the matching field.
 * The back, sign-up and get-code views get debouncing listeners that forward to onViewClicked.
 * unbind clears every field and listener, and it may run only once per binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the binding as already
     * cleared.
     */
    private SignUpActivity target;

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // Uses the window's decor view as the root for all lookups, so every id must be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with a message naming the field and method if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // The clickable view is kept so unbind can detach its listener after the field on the
        // activity is nulled.
        backImgView = view;
        // DebouncingOnClickListener drops clicks that come too close together before onViewClicked
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
        target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
        target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
        signUpBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
        target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
        getVerifyCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtVerifyCode'", EditText.class);
        target.mCboxReadAgreement = Utils.findRequiredViewAsType(source, R.id.cbox_readAgreement, "field 'mCboxReadAgreement'", CheckBox.class);
        target.mTvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'mTvReadAgreement'", TextView.class);
    }

    private View backImgView;

    private View signUpBtnView;

    private View getVerifyCodeBtnView;

    @Override
    @CallSuper
    public void unbind() {
        SignUpActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference first, so a later call sees null even though this one goes on to
        // clear the fields.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtAccount = null;
        target.mEtInputPwd = null;
        target.mEtInputPwdAgain = null;
        target.mBtnSignUp = null;
        target.mBtnGetVerifyCode = null;
        target.mEtVerifyCode = null;
        target.mCboxReadAgreement = null;
        target.mTvReadAgreement = null;

        // Detaching listeners drops the anonymous classes' hold on the activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
        signUpBtnView.setOnClickListener(null);
        signUpBtnView = null;
        getVerifyCodeBtnView.setOnClickListener(null);
        getVerifyCodeBtnView = null;
    }
}
