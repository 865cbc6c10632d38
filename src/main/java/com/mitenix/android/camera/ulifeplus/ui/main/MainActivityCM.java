/*
 * Variant of the main device list screen: adding a device opens the QR scan screen, and several
 * menu entries are hidden after the base setup runs. The list adapter is rebuilt here over the
 * inherited deviceList with three item delegates. A row tap is sent by device type to the matching
 * player or NVR screen, and the settings button in a row opens that device's settings.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.delagate.NvrDelagate;
import com.mitenix.android.camera.ulifeplus.adapter.delagate.VrDelagate;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrPlayActivityCM;

public class MainActivityCM extends MainActivity {

    @Override
    public void toAddDev() {
        readyGo(ScanDevInfoActivityCM.class);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // The base setup runs first, then each entry is set to GONE, which also frees its layout
        // space so the remaining menu closes up.
        findViewById(R.id.view_my_camera).setVisibility(View.GONE);
        findViewById(R.id.view_msg_center).setVisibility(View.GONE);
        findViewById(R.id.view_feedback).setVisibility(View.GONE);
        findViewById(R.id.view_modify_psw).setVisibility(View.GONE);
        findViewById(R.id.view_experience_center).setVisibility(View.GONE);
        findViewById(R.id.view_about).setVisibility(View.GONE);
        findViewById(R.id.view_check_update).setVisibility(View.GONE);
        findViewById(R.id.view_zhu_xiao_top).setVisibility(View.GONE);
        findViewById(R.id.view_zhu_xiao_bottom).setVisibility(View.GONE);
    }

    @Override
    protected void initRecyclerViewAndAdapter() {
        // The delegates registered here pick each row's layout from its item.
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(this, deviceList);
        mMultiItemTypeAdapter.addItemViewDelegate(new VrDelagate());
        mMultiItemTypeAdapter.addItemViewDelegate(new NvrDelagate());
        mMultiItemTypeAdapter.addItemViewDelegate(getCloudIpcDelegate());
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current data. Type 1 opens plain playback, type 4
                // opens the VR player in mode 0 and type 3 in mode 1, type 2 opens the NVR
                // four-view screen, and any other type does nothing.
                Device device = mMultiItemTypeAdapter.getDatas().get(position);
                if (device.deviceType == 1) {
                    PlayActivityCM.startActivity(MainActivityCM.this, device.deviceUid);
                } else if (device.deviceType == 4) {
                    VrPlayActivityCM.startAct(MainActivityCM.this, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                } else if (device.deviceType == 3 || device.deviceType == 3) {
                    VrPlayActivityCM.startAct(MainActivityCM.this, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                } else if (device.deviceType == 2) {
                    NvrFourActivityCM.startAct(MainActivityCM.this, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                }
            }

            @Override
            public void onViewClick(View view, int position) {
                // Only the settings button in a row reacts; clicks reported from other child views
                // are ignored.
                if (view.getId() == R.id.ibtn_setting) {
                    Device device = mMultiItemTypeAdapter.getDatas().get(position);
                    DevSettingActivityCM.startActivity(MainActivityCM.this, device.deviceUid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are left unhandled.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMultiItemTypeAdapter);
        // The activity itself receives pull-to-refresh callbacks.
        mRefreshView.setOnRefreshListener(this);
    }
}
