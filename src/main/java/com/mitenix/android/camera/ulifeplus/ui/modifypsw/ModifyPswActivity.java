/*
 * Password change screen with fields for the old password, the new one and its repeat. Any text
 * change re-checks whether all three fields are filled and enables the save button only then.
 * Leaving the old password field checks it against the stored password and warns on a mismatch.
 * Save passes the trimmed values to the presenter, which validates them again and sends the
 * request, and the back icon closes the screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.modifypsw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class ModifyPswActivity extends BaseActivity<ModifyPswPresenter> implements ModifyPswContract.View ,View.OnFocusChangeListener{


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_old_psw)
    EditText mEtOldPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_new_psw_again)
    EditText mEtNewPswAgain;
    @BindView(R.id.btn_save_psw)
    Button mBtnSavePsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void getIntentExtras(Intent extras) {

    }


    /**
     * The save button starts disabled because all fields start empty; the same watcher logic is
     * attached to each field, so editing any one of them re-runs the check.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.modify_psw);
        mRightImg.setVisibility(View.GONE);
        mBtnSavePsw.setEnabled(false);
        mEtOldPsw.setOnFocusChangeListener(this);
        mEtNewPswAgain.setOnFocusChangeListener(this);
        mEtNewPsw.setOnFocusChangeListener(this);

        mEtOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handleEtTextEmpty();
            }
        });

        mEtNewPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handleEtTextEmpty();
            }
        });

        mEtNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handleEtTextEmpty();
            }
        });
    }

    /**
     * Only checks for non-blank input after trimming, so a field holding just spaces counts as
     * empty and keeps the button disabled. Content rules such as length and matching are left to
     * the presenter on save.
     */
    private void handleEtTextEmpty() {
        String oldPsw = mEtOldPsw.getText().toString().trim();
        String newPsw = mEtNewPsw.getText().toString().trim();
        String newPswConfim = mEtNewPswAgain.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(newPswConfim)) {
            mBtnSavePsw.setEnabled(false);
        } else {
            mBtnSavePsw.setEnabled(true);
        }

    }

    private void handleEtText() {
        String oldPsw = mEtOldPsw.getText().toString().trim();
        String newPsw = mEtNewPsw.getText().toString().trim();
        String newPswConfim = mEtNewPswAgain.getText().toString().trim();
        if (mPresenter.handleTxt(oldPsw, newPsw, newPswConfim)) {
            mBtnSavePsw.setEnabled(true);
        }
    }

    /**
     * Both views share this handler and are told apart by id; the save case trims the text, so
     * leading and trailing spaces are dropped before validation.
     */
    @OnClick({R.id.back_img, R.id.btn_save_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_psw:
                String oldPsw = mEtOldPsw.getText().toString().trim();
                String newPsw = mEtNewPsw.getText().toString().trim();
                String newPswConfim = mEtNewPswAgain.getText().toString().trim();
                mPresenter.updatePsw(oldPsw, newPsw, newPswConfim);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * Only the old password field acts here, and only when it loses focus; the new password fields
     * are registered too but fall through the switch unhandled.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_old_psw:
                if(!b){ //失去焦点判断
                    String oldPsw = mEtOldPsw.getText().toString().trim();
                    // Compares against the password kept in the app's user info, so the warning
                    // can appear before save is pressed; it neither blocks typing nor disables
                    // saving.
                    if(!mPresenter.handlePsw(oldPsw)){
                        showToast(getString(R.string.old_psw_error));
                    }
                }
                break;
        }
    }
}
