/*
 * Adapter over a list of platform MsgInfo records, built on the swipe-menu adapter and using the
 * same message row layout. Each row shows the device name from DeviceManager, or an empty name
 * when the device is unknown, and the message time formatted from epoch seconds. The type icon is
 * fixed, and the unread marker visibility is always set to 0, which is View.VISIBLE.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.obravia.platform.api.domain.MsgInfo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MPSHistoryMsdAdapter extends SwipeMenuAdapter<ViewHolder> {
    /**
     * Held by reference, so the row count follows later changes to the caller's list.
     */
    private List<MsgInfo> mDatas;

    public MPSHistoryMsdAdapter(List<MsgInfo> msgInfoList){
        mDatas = msgInfoList;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgInfo msgInfo = mDatas.get(position);
        Device item = DeviceManager.getInstance().findDeviceById(msgInfo.deviceId);
        // An unknown device id shows an empty name rather than the one carried in the message.
        if (item != null)
        holder.setText(R.id.tv_name, item.deviceName);
        else holder.setText(R.id.tv_name, "");
        holder.setText(R.id.tv_time, getMsgTimeStr(msgInfo.time));
        holder.setImageResource(R.id.iv_type, R.drawable.message_type1_image);
        holder.setVisible(R.id.iv_unread, 0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * timeStr holds epoch seconds, scaled to milliseconds for Date, and is formatted in the
     * default time zone. For example, "60" becomes 60000 ms, shown as 1970-01-01 00:01:00 in UTC.
     * Long.parseLong throws NumberFormatException on non-numeric input.
     */
    private String getMsgTimeStr(String timeStr) {
        long time = Long.parseLong(timeStr);
        Date date = new Date(time * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Maps a numeric type string to an icon; pairs such as 0 and 1 or 6 and 7 share one drawable,
     * and unlisted values such as 5 keep the default. Integer.valueOf throws NumberFormatException
     * on non-numeric input.
     */
    private int getMessageTypeDrawableId(String type) {
        int id = R.drawable.message_type1_image;
        switch (Integer.valueOf(type)) {
            case 0: // 人型报警
            case 1: // 移动报警
                id = R.drawable.message_type1_image;
                break;
            case 2: // 远程录像报警
            case 3: // 录像异常
                id = R.drawable.message_type2_image;
                break;
            case 4: // 声音报警
                id = R.drawable.message_type3_image;
                break;
            case 6: // 高温报警
            case 7: // 低温报警
                id = R.drawable.ic_setting_temperature;
                break;
            case 8: // 高湿报警
            case 9: // 低湿报警
                id = R.drawable.ic_setting_humidity;
                break;
            case 10: // 高WBGT报警
            case 11: // 低WBGT报警
                id = R.drawable.ic_setting_wbgt;
                break;
            case 20: // 低电报警
                id = R.drawable.ic_alerm_battery_power_low;
                break;
            case 22: // 请求通话
                id = R.drawable.ic_alerm_doobell_calling;
                break;
        }
        return id;
    }

}
