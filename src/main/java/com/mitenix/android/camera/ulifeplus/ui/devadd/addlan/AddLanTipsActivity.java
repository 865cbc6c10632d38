/*
 * Intro step for adding a device over the LAN: it hides the right icon, sets the add_dev_ title,
 * opens ScanDevInfoActivityCM from the next button and closes on the back icon.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;

/**
 * 局域网连接视频设备提示界面
 */

public class AddLanTipsActivity extends BaseActivity<AddLanTipsPresenter> implements AddLanTipsContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan_tips;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // INVISIBLE keeps the right icon's space in the title bar while hiding it.
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_);
    }

    @OnClick({R.id.btn_next, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Moving on does not finish this screen here; any closing is left to readyGo.
                readyGo(ScanDevInfoActivityCM.class);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }
}
