/*
 * Adapter for the message center list, built on the swipe-menu adapter. It inflates one message
 * row layout and fills the name, time, type icon and unread marker from each MessageData. The name
 * is the device's current name from DeviceManager, or the name stored in the push message when the
 * device is not found. A selection mode, switched by showCheckBox and hideCheckBox, shows a
 * checkbox on every row and disables swiping. Payload binds update just the unread marker or the
 * checkbox, and row clicks go to the listener set by setOnItemClickListener.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.MessageData;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CenterRecyclerViewAdapter extends SwipeMenuAdapter<ViewHolder> {
    private final String Tag = "CenterRecyclerViewAdapter";

    /**
     * Held by reference, not copied; reads here lock on this list object, so changes made
     * elsewhere under the same lock stay consistent with them.
     */
    private List<MessageData> messageDataList;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Selection mode flag; switching it through showCheckBox or hideCheckBox rebinds every row.
     */
    private boolean isShowCheckBox = false;

    public CenterRecyclerViewAdapter(List<MessageData> messageDataList) {
        this.messageDataList = messageDataList;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns null for an empty list; otherwise position must be in range, or List.get throws.
     */
    public MessageData getItemData(int position) {
        synchronized (messageDataList) {
            return (messageDataList == null || messageDataList.isEmpty()) ? null : messageDataList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        synchronized (messageDataList) {
            return messageDataList == null ? 0 : messageDataList.size();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The click listener is attached once per created holder rather than on every bind.
        ViewHolder viewHolder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        setListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // In selection mode an open swipe menu is closed and swiping is disabled, so a row cannot
        // be swiped while it is being checked.
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.itemView;
            if (isShowCheckBox()) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        MessageData messageData = getItemData(position);
        // If DeviceManager does not know the uid, the name carried in the push message is shown
        // instead.
        Device item = DeviceManager.getInstance().findDeviceById(messageData.getPushMessage().uid);
        String name =  item == null ? messageData.getPushMessage().name : item.deviceName;
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_time, messageData.getTimestamp());
        holder.setImageResource(R.id.iv_type, messageData.getMessageTypeDrawableId());
        holder.setVisible(R.id.iv_unread, messageData.getMessageIsReadImageVisible());
        if (isShowCheckBox()) {
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
            ((CheckBox)holder.getView(R.id.cbox_select)).setChecked(messageData.isSelected());
        } else {
            holder.setVisible(R.id.cbox_select, View.GONE);
        }
    }

    @Override
    public void onCompatBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        dbg.D(Tag, "onCompatBindViewHolder >>> position=" + position + " >>> payloads.isEmpty()=" + payloads.isEmpty());
        // Empty payloads mean a full bind through the parent, which ends in onBindViewHolder.
        // Otherwise only the first payload is used: an Integer is taken as the unread marker's
        // visibility, and a Boolean as the checkbox state.
        if (payloads.isEmpty()) {
            super.onCompatBindViewHolder(holder, position, payloads);
        } else {
            Object obj = payloads.get(0);
            dbg.D(Tag, "onCompatBindViewHolder >>> obj=" + obj);
            if (obj instanceof Integer) {
                holder.setVisible(R.id.iv_unread, (Integer) obj);
            } else if (obj instanceof Boolean) {
                ((CheckBox)holder.getView(R.id.cbox_select)).setChecked((Boolean) obj);
            }
        }
    }

    public void showCheckBox() {
        isShowCheckBox = true;
        notifyAllDataSetChanged();
    }

    public void hideCheckBox() {
        isShowCheckBox = false;
        notifyAllDataSetChanged();
    }

    public synchronized void notifyAllDataSetChanged() {
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves since binding;
                // RecyclerView returns NO_POSITION (-1) for a row that is being removed.
                int position = viewHolder.getAdapterPosition();
                dbg.D(Tag, "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
    }

}
