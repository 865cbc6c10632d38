/*
 * Binds each Device to a row showing its name and a switch set from isPushMsgOpen. setListener
 * attaches a switch listener to a row holder, and that listener reports the holder's current
 * adapter position and the new state to an optional OnItemCheckedChangeListener. The activity uses
 * that position to update the matching Device.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settings;

import android.content.Context;
import android.view.ViewGroup;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.suke.widget.SwitchButton;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SettingsRecyclerViewAdapter extends CommonAdapter<Device> {

    /**
     * Optional; while it is null, switch changes are not reported.
     */
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public SettingsRecyclerViewAdapter(Context context, int layoutId, List<Device> datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    @Override
    protected void convert(ViewHolder holder, Device device, int position) {
        holder.setText(R.id.tv_name, device.deviceName);
        SwitchButton view = (SwitchButton) holder.getView(R.id.switch_button);
        // mDatas.get(position) is the same element as device, so the switch shows that device's
        // saved push setting.
        view.setChecked(mDatas.get(position).isPushMsgOpen());
    }

    @Override
    protected void setListener(ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        SwitchButton view = (SwitchButton) viewHolder.getView(R.id.switch_button);
        view.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(mOnItemCheckedChangeListener!=null){
                    // The position is read when the switch changes rather than captured when the
                    // listener is attached, so a reused holder reports the row it currently shows.
                    int position = viewHolder.getAdapterPosition();
                    dbg.D("SettingsRecyclerViewAdapter","onCheckedChanged >>> position"+position+" >>> isChecked="+isChecked);
                    mOnItemCheckedChangeListener.onItemCheckedChanged(view,position,isChecked);
                }
            }
        });
    }

    /**
     * Receives the switch that changed, its row position in the adapter's list and the new checked
     * state.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(SwitchButton buttonView, int inPosition, boolean isChecked);
    }
}
