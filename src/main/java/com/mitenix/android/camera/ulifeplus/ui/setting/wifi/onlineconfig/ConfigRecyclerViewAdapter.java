/*
 * Binds each Wi-Fi network reported by the device to a list row, showing its SSID and a signal
 * icon whose drawable level comes from the signal value divided by 25.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig;

import android.content.Context;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class ConfigRecyclerViewAdapter extends CommonAdapter<DevWifiInfo> {

    public ConfigRecyclerViewAdapter(Context context, int layoutId, List<DevWifiInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DevWifiInfo devWifiInfo, int position) {
        dbg.D("ConfigRecyclerViewAdapter", devWifiInfo.toString());
        holder.setText(R.id.tv_wifi_setting_ssid, devWifiInfo.SSID);

        // Integer division truncates toward zero before the absolute value is taken, so a signal
        // of -60 gives level 2 and a signal of 80 gives level 3.
        dbg.D("ConfigRecyclerViewAdapter", "ImageLevel=" + Math.abs(devWifiInfo.signal / 25));
        ((ImageView) holder.getView(R.id.tv_wifiSignal)).setImageLevel(Math.abs(devWifiInfo.signal / 25));
    }
}
