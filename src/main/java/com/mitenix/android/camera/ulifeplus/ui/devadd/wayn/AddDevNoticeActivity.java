/*
 * Shows a setup notice whose next button opens the add screen that matches the add type stored
 * earlier in AddDeviceInfo.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.wayn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;

public class AddDevNoticeActivity extends BaseActivity{
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @OnClick(R.id.btn_next)
    public void onClick() {
        switch (AddDeviceInfo.getInfo().addType) {
            case 1:
                readyGo(AddWifiActivityCM.class);
                break;
            case 2:
                readyGo(AddQrActivityCM.class);
                break;
        }
    }

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_notice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.camera_setting);
    }
}
