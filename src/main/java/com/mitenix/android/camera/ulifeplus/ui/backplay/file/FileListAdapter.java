/*
 * Shows the presenter's BackPlayData list in a swipe-menu RecyclerView, one row per file with an
 * icon chosen from record and alarm type, a reformatted timestamp, the size and the name. In
 * NORMAL mode a row shows a download or play button and can be swiped; in EDIT mode it shows a
 * checkbox and swiping is off. Row taps go to the registered listener with the adapter position;
 * selection itself is changed elsewhere and only read here. Changing the mode does not redraw
 * rows, so the caller must notify the adapter.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.file;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.BackPlayData;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.obravia.platform.device.domain.FileForDay;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.List;

public class FileListAdapter extends SwipeMenuAdapter<ViewHolder> {
    /**
     * Held by reference; items added or removed elsewhere appear only after a notify call.
     */
    private List<BackPlayData> mBackPlayDataList;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    private int mImageId = -1;
    private ListModel mListModel = ListModel.NORMAL;
    private SimpleDateFormat mOldSimpleDateFormat;
    private SimpleDateFormat mNewSimpleDateFormat;

    public FileListAdapter(List<BackPlayData> backPlayDataList, int imageId) {
        mBackPlayDataList = backPlayDataList;
        mImageId = imageId;
        // getTime is parsed with the 14-digit yyyyMMddHHmmss pattern and printed again as
        // yyyy/MM/dd HH:mm:ss.
        mOldSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mNewSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
    }

    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        // The checkbox takes no taps, so touches reach the row's click listener, and the box only
        // mirrors isSelected at bind time.
        viewHolder.getView(R.id.cbox_select).setClickable(false);
        setListener(viewHolder);
        return viewHolder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Rows are recycled, so swipe must be set in both modes; an open menu is closed when a row
        // is bound in edit mode.
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
            if (mListModel == ListModel.EDIT) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        BackPlayData backPlayData = mBackPlayDataList.get(position);
        if (mListModel == ListModel.EDIT) {
            ((CheckBox) holder.getView(R.id.cbox_select)).setChecked(backPlayData.isSelected());
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
            holder.setVisible(R.id.iv_download_or_play, View.GONE);
        } else {
            // The button shows play for a downloaded file and download otherwise.
            holder.setImageResource(R.id.iv_download_or_play, backPlayData.isDownloaded() ? R.drawable.play_bt_selector : R.drawable.download_bt_selector);
            holder.setVisible(R.id.cbox_select, View.GONE);
            holder.setVisible(R.id.iv_download_or_play, View.VISIBLE);
        }
        int alarmtype = backPlayData.getAlarmType();
        Log.e("alarmType","alarmtype:"+alarmtype);
        holder.setImageResource(R.id.imageView, getAlarmTypeImageResorce(alarmtype,backPlayData.getRecordType()));
        holder.setText(R.id.tv_timestamp, DateUtils.dateToStr(DateUtils.strToDate(backPlayData.getTime(), mOldSimpleDateFormat), mNewSimpleDateFormat));
        holder.setText(R.id.tv_file_size, backPlayData.getFileSize());
        holder.setText(R.id.tv_name, backPlayData.getFileName());
    }

    /**
     * The audio record type wins over any alarm type; unknown alarm types fall back to the record
     * icon, and PIR with or without video, and each low and high pair, share one icon.
     */
    public int getAlarmTypeImageResorce(int alarmType, int recordType){
        int rtnType=R.drawable.ic_setting_record;
        if(recordType == FileForDay.RECORD_AUDIO){
            rtnType=R.drawable.alexa;
        }else{
            switch(alarmType){
                case FileForDay.UNKNOWN:
                    rtnType=R.drawable.ic_setting_record;
                    break;
                case FileForDay.ALARM_VIDEO_MOTION:
                    rtnType=R.drawable.message_type1_image;
                    break;
                case FileForDay.ALARM_PIR_MOTION:
                    rtnType=R.drawable.message_type2_image;
                    break;
                case FileForDay.ALARM_PIR_VIDEO_MOTION:
                    rtnType=R.drawable.message_type2_image;
                    break;
                case FileForDay.ALARM_AUDIO_MOTION:
                    rtnType=R.drawable.message_type3_image;
                    break;
                case FileForDay.ALARM_LOW_TEMP:
                    rtnType=R.drawable.ic_setting_temperature;
                    break;
                case FileForDay.ALARM_HIGH_TEMP:
                    rtnType=R.drawable.ic_setting_temperature;
                    break;
                case FileForDay.ALARM_LOW_HUM:
                    rtnType=R.drawable.ic_setting_humidity;
                    break;
                case FileForDay.ALARM_HIGH_HUM:
                    rtnType=R.drawable.ic_setting_humidity;
                    break;
                case FileForDay.ALARM_LOW_WBGT:
                    rtnType=R.drawable.ic_setting_wbgt;
                    break;
                case FileForDay.ALARM_HIGH_WBGT:
                    rtnType=R.drawable.ic_setting_wbgt;
                    break;
                case FileForDay.ALARM_CALLING:
                    rtnType=R.drawable.ic_alerm_doobell_calling;
                    break;
                default:
                    rtnType=R.drawable.ic_setting_record;
                    break;

            }
        }
        return rtnType;
    }

    @Override
    public int getItemCount() {
        return mBackPlayDataList.size();
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it stays right after removals;
                    // RecyclerView gives NO_POSITION (-1) while a layout is pending.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    public ListModel getListModel() {
        return mListModel;
    }

    /**
     * Only stores the mode; rows change after the adapter is notified.
     */
    public void setListModel(ListModel mListModel) {
        this.mListModel = mListModel;
    }

    public enum ListModel {
        NORMAL,
        EDIT
    }
}
