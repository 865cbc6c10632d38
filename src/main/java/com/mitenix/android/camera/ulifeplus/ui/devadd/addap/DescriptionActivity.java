/*
 * Introductory step of access-point setup. It requests location and Wi-Fi permissions on entry,
 * and its next button opens the device search.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;

public class DescriptionActivity extends BaseActivity {

    @BindView(R.id.next_btn)
    Button mNextBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(getString(R.string.string_fast_set));
        PermissionUtil.verifyLocationPermissions(this);
        PermissionUtil.verifyWifiPermissions(this);

    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // Passes whatever devUid AddDeviceInfo holds now. ConnectDeviceActivity then waits for a
        // LAN device with exactly that ID.
        ConnectDeviceActivityCM.startAct(this, AddDeviceInfo.getInfo().devUid);
    }
}
