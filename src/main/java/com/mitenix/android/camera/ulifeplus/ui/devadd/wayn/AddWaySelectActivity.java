/*
 * Shows the add-device choices a device supports and sends the chosen one to the presenter. During
 * setup it asks the presenter for initial data. The presenter reads five support flags from the
 * shared AddDeviceInfo and calls one show method here for each, and a false flag hides its row. A
 * button click becomes a numeric add type, which the presenter stores before starting the next
 * screen itself.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.wayn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

/**
 * 添加设备的 方式 选择界面
 */
public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements AddWaySelectContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.ll_qr_scan)
    LinearLayout mLlQrScan;
    @BindView(R.id.ll_wifi_smart)
    LinearLayout mLlWifiSmart;
    @BindView(R.id.ll_add_lan)
    LinearLayout mLlAddLan;
    @BindView(R.id.ll_add_voice)
    LinearLayout mLlAddVoice;
    @BindView(R.id.ll_add_ap)
    LinearLayout mLlAddAp;
    @BindView(R.id.tv_add_voice_tag)
    TextView mTvAddVoiceTag;
    /**
     * Banner image; it switches to the voice picture only when voice adding is offered.
     */
    @BindView(R.id.iv_add_way)
    ImageView mIvAddWay;

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select2;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);
        // Sets row visibility from the support flags; without this call every row keeps whatever
        // visibility the layout gives it.
        mPresenter.initData();
    }

    @OnClick({R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan,
            R.id.btn_add_dev_voice, R.id.btn_add_dev_ap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev_qr_scan://二维码
                mPresenter.setAddWayType(2);
                break;
            case R.id.btn_add_dev_wifi_smart://Wi-Fi
                mPresenter.setAddWayType(1);
                break;
            case R.id.btn_add_dev_lan://局域网
                mPresenter.setAddWayType(3);
                break;
            case R.id.btn_add_dev_voice://声波
                mPresenter.setAddWayType(6);
                break;
            case R.id.btn_add_dev_ap://AP
                mPresenter.setAddWayType(7);
                break;
        }
    }

    @Override
    public void showTypeQRView(boolean isDisplay) {
        mLlQrScan.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTypeWifiView(boolean isDisplay) {
        mLlWifiSmart.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTypeLanView(boolean isDisplay) {
        mLlAddLan.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTypeVoiceView(boolean isDisplay) {
        mLlAddVoice.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        mTvAddVoiceTag.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        // When voice is hidden the image is left as it is, so it keeps the layout's picture.
        if (isDisplay)
            mIvAddWay.setImageResource(R.drawable.ic_add_way_voice);
    }

    @Override
    public void showTypeApView(boolean isDisplay) {
        mLlAddAp.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }
}
