/*
 * RecyclerView adapter with swipe menus for the gallery list. It renders each FileData row and
 * switches between a normal mode and a checkbox selection mode. It reads the list given to its
 * constructor directly, so changes to that list show up after a notify call. In normal mode, taps
 * and long taps go to the item click listener with the holder's current adapter position. In
 * selection mode, swiping is disabled, a tap toggles the row's checkbox, and each checkbox change
 * is reported through OnItemCheckedChangeListener.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.FileData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Recycler Gallery适配类
 */
public class GalleryRecyclerViewAdapter extends SwipeMenuAdapter<ViewHolder>
{
    /**
     * Read at bind time and on every click; showCheckBox and hideCheckBox change it and rebind all
     * rows.
     */
    private boolean isShowCheckBox = false;
    /**
     * Held by reference, not copied; a null list gives zero items.
     */
    private List<FileData> mFileDataList;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    /**
     * Reports a checkbox change together with the row's adapter position, so the owner can update
     * the matching model item.
     */
    public interface OnItemCheckedChangeListener
    {
        void onItemCheckedChanged(CompoundButton buttonView, int position, boolean isChecked);
    }

    public GalleryRecyclerViewAdapter(List<FileData> fileDataList)
    {
        super();
        this.mFileDataList = fileDataList;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener)
    {
        this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    @Override
    public int getItemCount()
    {
        return mFileDataList == null ? 0 : mFileDataList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType)
    {
        // Listeners are attached once per holder when it is created, and they look up the position
        // only when an event fires, because a holder is reused for different rows.
        final ViewHolder viewHolder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        setListener(viewHolder);
        return viewHolder;
    }

    /**
     * RecyclerGallery每项的具体操作
     * 显示选择框时关闭并禁用侧滑菜单
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        View itemView = holder.itemView;

        // The type check guards the cast, so swipe handling applies only when the bound view is a
        // SwipeMenuLayout.
        if(itemView instanceof SwipeMenuLayout)
        {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
            if(isShowCheckBox())
            {
                if(swipeMenuLayout.isMenuOpen())
                {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            }
            else
            {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        FileData itemData = mFileDataList.get(position);
        holder.setText(R.id.tv_timestamp, itemData.getTimestamp());
        holder.setText(R.id.tv_name, itemData.getFileName());
        holder.setText(R.id.tv_file_size, itemData.getFileSize());
        holder.setImageResource(R.id.imageView, itemData.getImageId());
        // Setting the checkbox here fires its change listener whenever the state differs, which
        // reports the model's own value back through OnItemCheckedChangeListener.
        if(isShowCheckBox)
        {
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
            ((CheckBox)holder.getView(R.id.cbox_select)).setChecked(itemData.isSelected());
        }
        else
        {
            holder.setVisible(R.id.cbox_select, View.GONE);
        }
    }


    public void showCheckBox()
    {
        isShowCheckBox = true;
        notifyDataSetChanged();
    }

    public void hideCheckBox()
    {
        isShowCheckBox = false;
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox()
    {
        return isShowCheckBox;
    }

    protected void setListener(final ViewHolder viewHolder)
    {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both modes need an item click listener; without one, taps do nothing, including
                // toggling the checkbox.
                if (mOnItemClickListener != null)
                {
                    int position = viewHolder.getAdapterPosition(); //通过ViewHolder获取位置
                    dbg.D("GalleryRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                    if(!isShowCheckBox)
                    {
                        mOnItemClickListener.onItemClick(v, viewHolder, position);
                    }
                    else
                    {
                        // The tap toggles the checkbox rather than the model, so the
                        // onCheckedChanged listener below carries the change onward.
                        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cbox_select);
                        dbg.D("GalleryRecyclerViewAdapter", "setOnClickListener >>> checkBox.isChecked()=" + checkBox.isChecked());
                        ((CheckBox) viewHolder.getView(R.id.cbox_select)).setChecked(!checkBox.isChecked());
                    }
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Long presses are ignored in selection mode, and returning false leaves the event
                // unconsumed.
                if (mOnItemClickListener != null && !isShowCheckBox)
                {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                return false;
            }
        });

        ((CheckBox) viewHolder.getView(R.id.cbox_select)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(mOnItemCheckedChangeListener != null)
                {
                    // The position is read when the check changes, so it names the row the holder
                    // currently shows.
                    int position = viewHolder.getAdapterPosition();
                    dbg.D("GalleryRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    mOnItemCheckedChangeListener.onItemCheckedChanged(buttonView, position, isChecked);
                }
            }
        });
    }
}
