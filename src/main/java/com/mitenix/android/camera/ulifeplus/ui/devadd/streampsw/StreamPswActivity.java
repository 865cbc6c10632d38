/*
 * Screen for either setting a video stream password in two fields or changing one in three (old,
 * new, repeat). At start, save is disabled and the presenter's setData calls back showSetPswView
 * or showModifyPswView to pick the layout. Each text change re-checks the fields to enable or
 * disable save. Pressing save passes the trimmed values to handleStreamPsw, which validates them
 * and sends the request.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class StreamPswActivity extends BaseActivity<StreamPswPresenter> implements StreamPswContract.View, TextWatcher {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_psw_1)
    EditText mEtPsw1;
    @BindView(R.id.ll_stream_psw_1)
    LinearLayout mLlStreamPsw1;
    @BindView(R.id.et_psw_2)
    EditText mEtPsw2;
    @BindView(R.id.ll_stream_psw_2)
    LinearLayout mLlStreamPsw2;
    @BindView(R.id.et_psw_3)
    EditText mEtPsw3;
    @BindView(R.id.ll_stream_psw_3)
    LinearLayout mLlStreamPsw3;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    /**
     * Type should be StreamPswContract.TYPE_SET_PSW or TYPE_MODIFY_PSW. The device id goes under
     * the literal key "EXTRA_DEVICE_ID", which this class does not read back.
     */
    public static void startActivity(Activity activity,int type ,String devId) {
        Intent intent = new Intent(activity, StreamPswActivity.class);
        intent.putExtra(StreamPswContract.TYPE_ST_PSW,type);
        intent.putExtra("EXTRA_DEVICE_ID",devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_psw;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Only afterTextChanged ever enables save.
        mBtnSave.setEnabled(false);
        mPresenter.setData();
    }

    @Override
    public void showSetPswView() {

        mEtPsw1.setHint(R.string.enter_new_psw);
        mEtPsw1.addTextChangedListener(this);
        mEtPsw2.setHint(R.string.enter_new_psw_again);
        mEtPsw2.addTextChangedListener(this);

        mLlStreamPsw1.setVisibility(View.VISIBLE);
        mLlStreamPsw2.setVisibility(View.VISIBLE);
        // The third field is hidden in set mode but given non-empty text, so afterTextChanged can
        // enable save once the two visible fields are filled, since it requires all three to be
        // non-blank.
        mEtPsw3.setText("hint");
        mLlStreamPsw3.setVisibility(View.GONE);

        mTextTitle.setText("设置视频密码");
    }

    @Override
    public void showModifyPswView() {
        mEtPsw1.setHint(R.string.enter_old_psw);
        mEtPsw1.addTextChangedListener(this);
        mEtPsw2.setHint(R.string.enter_new_psw);
        mEtPsw2.addTextChangedListener(this);
        mEtPsw3.setHint(R.string.enter_new_psw_again);
        mEtPsw3.addTextChangedListener(this);

        mLlStreamPsw1.setVisibility(View.VISIBLE);
        mLlStreamPsw2.setVisibility(View.VISIBLE);
        mLlStreamPsw3.setVisibility(View.VISIBLE);
        mTextTitle.setText(getString(R.string.modify_dev_psw));
    }

    @OnClick({R.id.btn_save, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Trimming keeps leading and trailing spaces out of passwords. In modify mode the
                // fields hold old, new and repeat; in set mode they hold new and repeat, and the
                // third is ignored.
                String psw1 = mEtPsw1.getText().toString().trim();
                String psw2 = mEtPsw2.getText().toString().trim();
                String psw3 = mEtPsw3.getText().toString().trim();
                mPresenter.handleStreamPsw(psw1, psw2,psw3);
                break;
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content1 = mEtPsw1.getText().toString().trim();
        String content2 = mEtPsw2.getText().toString().trim();
        String content3 = mEtPsw3.getText().toString().trim();
        // Example: in modify mode with the old and new fields filled but the repeat field blank,
        // content3 is empty, so save stays disabled. Clearing any one field disables it again.
        mBtnSave.setEnabled(!TextUtils.isEmpty(content1)
                && !TextUtils.isEmpty(content2)
                && !TextUtils.isEmpty(content3));
    }

}
