/*
 * Connects a LoginActivity to its layout. The constructor finds each view by id, stores it in the
 * activity's field, and attaches listeners that forward check changes to onCheckedChanged and
 * clicks to onViewClicked. unbind undoes all of this by clearing the fields and removing the
 * listeners, and each binding can be unbound only once. The five private View fields keep the
 * views whose listeners must be removed later.
 */
package com.mitenix.android.camera.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;
	private View showPwdView;
	private View signUpView;
	private View remPwdView;
	private View loginView;
	private View forgetPwdView;

	/**
	 * Binds against the activity's whole window, so the content view must already be set when this
	 * runs.
	 */
	@UiThread
	public LoginActivity_ViewBinding( LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding( final LoginActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails with an exception naming the field if the id is missing
		// from the layout or the view has a different type. A layout that lacks any of these ids
		// therefore cannot be bound.
		target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
		target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
		// The view is held in a local first because it both fills the field and receives the
		// listener.
		view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
		target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
		showPwdView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onCheckedChanged(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
		target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
		signUpView = view;
		// DebouncingOnClickListener suppresses a quick repeat click, so a double tap does not call
		// onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
		target.mCboxRemPwd = Utils.castView(view, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
		remPwdView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onCheckedChanged(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
		target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
		loginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
		target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
		forgetPwdView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The logo gets no listener, so no view needs to be kept for it in unbind.
		target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// A second call fails here because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields removes the activity's references to its views.
		target.mEtUserName = null;
		target.mEtPassword = null;
		target.mCboxShowPwd = null;
		target.mBtnSignUp = null;
		target.mCboxRemPwd = null;
		target.mBtnLogin = null;
		target.mBtnForgetPwd = null;
		target.mIvLoginLogo = null;

		((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
		showPwdView = null;
		signUpView.setOnClickListener(null);
		signUpView = null;
		((CompoundButton) remPwdView).setOnCheckedChangeListener(null);
		remPwdView = null;
		loginView.setOnClickListener(null);
		loginView = null;
		forgetPwdView.setOnClickListener(null);
		forgetPwdView = null;
	}
}
