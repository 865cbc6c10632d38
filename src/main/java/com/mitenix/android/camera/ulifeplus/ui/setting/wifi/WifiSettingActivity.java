/*
 * Wi-Fi setting menu for one device. It offers an offline configuration path, which opens
 * ConfigActivityCM, and an online one, which opens ConfigWifiActivityCM; both carry the
 * presenter's device id. The device is looked up once at start-up so the offline option can be
 * hidden for some device kinds.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivityCM;

public class WifiSettingActivity extends BaseActivity<WifiSettingPresenter> implements WifiSettingContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_wifi_setting_offline)
    RelativeLayout mBtnWifiSettingOffline;
    @BindView(R.id.btn_wifi_setting_online)
    RelativeLayout mBtnWifiSettingOnline;
    @BindView(R.id.back_img)
    ImageView mBackImg;

    /**
     * Launches the empty WifiSettingActivityCM subclass, passing the device id as the
     * EXTRA_DEVICE_ID extra.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, WifiSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.wifi_setting_title));
        // If no device matches the id, the lookup gives null and both options stay visible. For
        // example, deviceType 3 with productType 1 hides the offline row.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // For these product and device types only the online configuration is offered
        if (device != null && (device.productType == 2 || device.deviceType == 4 || device.deviceType == 3 || device.deviceType == 3)) {
            mBtnWifiSettingOffline.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_wifi_setting_online, R.id.btn_wifi_setting_offline, R.id.back_img})
    public void onViewClicked(View view) {
        // Taps from views without a matching case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btn_wifi_setting_offline:
                // Only the offline path calls AddDeviceInfo.release() before launching, so the
                // online path leaves the shared add-device info as it was.
                AddDeviceInfo.release();
                ConfigActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.btn_wifi_setting_online:
                ConfigWifiActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
