/*
 * Binds MessagePushStatus rows to a device name and a switch, and reports switch changes with the
 * row position to one optional listener. Names come from DeviceManager's cached devices when one
 * matches the row's id.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settingsnew;

import android.content.Context;
import android.view.ViewGroup;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.MessagePushStatus;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.suke.widget.SwitchButton;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SettingsNewRecyclerViewAdapter extends CommonAdapter<MessagePushStatus> {


    /**
     * Null until setOnItemCheckedChangeListener is called; toggles made while it is null are not
     * reported.
     */
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public SettingsNewRecyclerViewAdapter(Context context, int layoutId, List<MessagePushStatus> datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    @Override
    protected void convert(ViewHolder holder, MessagePushStatus device, int position) {
        // A device id that DeviceManager does not hold is shown as the id itself.
        Device known = DeviceManager.getInstance().findDeviceById(device.getDeviceId());
        if (known != null) {
            holder.setText(R.id.tv_name, known.deviceName);
        } else {
            holder.setText(R.id.tv_name, String.valueOf(device.getDeviceId()));
        }
        SwitchButton switchButton = holder.getView(R.id.switch_button);
        // The switch state is read from the adapter's data list at this position, so after the
        // presenter edits a row's status, a rebind shows the new value.
        switchButton.setChecked(mDatas.get(position).isStatus());
    }


    @Override
    protected void setListener(ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        SwitchButton switchButton = viewHolder.getView(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (mOnItemCheckedChangeListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    dbg.D("SettingsNewRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    mOnItemCheckedChangeListener.onItemCheckedChanged(view, position, isChecked);
                }
            }
        });
    }

    /**
     * Implemented by the activity, which passes the position and new state to the presenter.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(SwitchButton button, int position, boolean isChecked);
    }

}
