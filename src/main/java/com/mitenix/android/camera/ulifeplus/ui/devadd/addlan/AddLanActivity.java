/*
 * Searches the local network for the device named in AddDeviceInfo and shows scan and bind
 * progress driven by AddLanPresenter. Scanning starts in onResume, stops in onStop and is released
 * in onDestroy; the scan button restarts it by hand. The presenter reports back through the four
 * AddLanContract.View methods. These switch the button between a disabled scanning label and an
 * enabled retry label, or move on after a successful bind.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

/**
 * 局域网连接视频设备界面
 */

public class AddLanActivity extends BaseActivity<AddLanPresenter> implements AddLanContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;
    @BindView(R.id.tv_tag_msg)
    TextView mTvTagMsg;
    @BindView(R.id.tv_tag_msg_1)
    TextView mTvTagMsg1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // INVISIBLE hides the right icon but keeps its space in the title bar.
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_lan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning follows visibility: each return to the foreground asks for a scan, and the
        // presenter ignores the request while one is already marked as running.
        if (mPresenter != null) {
            mPresenter.startScanLan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stopScanLan();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Unlike onStop, this releases the underlying LanScan instance rather than only
            // stopping the scan.
            mPresenter.releaseScanLan();
        }
        super.onDestroy();
    }

    @Override
    public void showScanDevTimeOut() {
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        // Timeout and bind failure both re-enable the button, so the user can start a new scan
        // from it.
        mBtnLanScan.setEnabled(true);
        showToast(getString(R.string.add_dev_lan_add_error_msg));
    }

    @Override
    public void startScanDevView() {
        mBtnLanScan.setText(R.string.scan_starting_connect);
        // Disabled while scanning, so the button cannot start a second attempt.
        mBtnLanScan.setEnabled(false);
    }

    @Override
    public void showBindDevFailedView() {
        mBtnLanScan.setText(R.string.retry_gosscom);
        mBtnLanScan.setEnabled(true);
        showToast(getString(R.string.add_dev_lan_add_error_msg));
    }

    @Override
    public void showBindDevSuccView() {
        // Delays bindSuccessGoTo by 1000 ms on a Handler bound to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindSuccessGoTo();
            }
        },1000);
    }

    @OnClick({R.id.btn_lan_scan, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lan_scan:
                // startScanLan does nothing while the presenter still counts a scan as started.
                mPresenter.startScanLan();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }
}
