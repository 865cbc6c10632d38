/*
 * Shows a screen with four add-device buttons and a back arrow, and turns each button into a
 * numeric add type. A click goes to onClick, which passes the type to the presenter. The presenter
 * records the type in the shared AddDeviceInfo and calls setAddWayType back on this view, which
 * opens the next screen. The view fields and click listeners come from the matching _ViewBinding
 * class.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.way;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;

/**
 * 添加设备的 方式 选择界面
 */
public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements AddWaySelectContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    /**
     * 二维码扫描按键
     */
    @BindView(R.id.btn_add_dev_qr_scan)
    Button mBtnAddDevQrScan;
    /**
     * wifi配置 按键
     */
    @BindView(R.id.btn_add_dev_wifi_smart)
    Button mBtnAddDevWifiSmart;
    /**
     * 局域网添加按键
     */
    @BindView(R.id.btn_add_dev_lan)
    Button mBtnAddDevLan;
    /**
     * 分享设备添加按键
     */
    @BindView(R.id.btn_add_dev_share)
    Button mBtnAddDevShare;
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.ll_add_by_qr)
    LinearLayout llAddByQr;

    @BindView(R.id.ll_add_by_wifi)
    LinearLayout llAddByWifi;
    @BindView(R.id.ll_add_by_lan)
    LinearLayout llAddByLan;
    @BindView(R.id.ll_add_by_share)
    LinearLayout llAddByShare;

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Hides the toolbar's right image; no click handler is bound to it here.
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);
    }

    @OnClick({R.id.back_img, R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan, R.id.btn_add_dev_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_add_dev_qr_scan:
                mPresenter.setAddWayType(2);
                break;
            case R.id.btn_add_dev_wifi_smart:
                mPresenter.setAddWayType(1);
                break;
            case R.id.btn_add_dev_lan:
                mPresenter.setAddWayType(3);
                break;
            case R.id.btn_add_dev_share:
                mPresenter.setAddWayType(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void setAddWayType(int addWay) {
        switch (addWay) {
            case 2://二维码
                readyGo(ConfigWifiActivityCM.class);
                return;
            case 1://Wi-Fi
                readyGo(ConfigWifiActivityCM.class);
                return;
            default:
                readyGo(ScanDevInfoActivityCM.class);
                break;
        }
    }
}
