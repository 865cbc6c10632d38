/*
 * RecyclerView adapter for the weekday toggles. The number of cells comes from the locale's
 * weekday names, and each cell's selected state is read from the shared Boolean list when the cell
 * is bound. A tap on a cell's root view goes to the listener registered on the adapter, along with
 * the holder's current adapter position. Each holder gets its listener when it is created, so the
 * listener must be set before the RecyclerView creates any holders.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class NewLightRecyclerViewAdapter extends RecyclerView.Adapter<NewLightRecyclerViewAdapter.LightRecyclerViewHolder> {
    private Context mContext;
    private int mLayoutId;
    private List<Boolean> mDatas;
    private String[] textDatas;
    private OnItemClickListener mOnItemClickListener;

    public NewLightRecyclerViewAdapter(Context context, int layoutId, List<Boolean> datas, Locale locale) {
        mContext = context;
        mLayoutId = layoutId;

        // The caller's list is kept by reference, so the caller changes it in place and then calls
        // a notify method to redraw.
        mDatas = datas;
        textDatas = Utils.getWeeks(locale);
    }

    @Override
    public LightRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LightRecyclerViewHolder viewHolder = new LightRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        // The listener is captured now, so a holder created before setOnItemClickListener keeps a
        // null listener and its taps are ignored.
        viewHolder.setOnClickListener(mOnItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LightRecyclerViewHolder holder, int position) {
        // The list needs at least as many entries as there are weekday names, or get throws
        // IndexOutOfBoundsException.
        Boolean aBoolean = mDatas.get(position);
        dbg.D("LightRecyclerViewAdapter", "convert >>> position=" + position + " >>> aBoolean=" + aBoolean.booleanValue());
        holder.setViewSelected(aBoolean);
        holder.setText(textDatas[position]);
    }

    @Override
    public int getItemCount() {
        // The count follows the weekday names rather than mDatas, which ties the list length to
        // that array.
        return textDatas.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder);
    }

    class LightRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private View contentView;
        private OnItemClickListener mOnItemClickListener;

        public LightRecyclerViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tv = (TextView) itemView.findViewById(R.id.tv_day);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item is
                    // removed and layout has not run yet, so the receiver should allow for it.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(view, getAdapterPosition(), LightRecyclerViewHolder.this);
                }
            });
        }

        /**
         * The selected state is set on both the root and the label, so a selector on either view
         * can show it.
         */
        public void setViewSelected(boolean isSelected) {
            contentView.setSelected(isSelected);
            tv.setSelected(isSelected);
        }

        public void setText(String text) {
            tv.setText(text);
        }

        public void setOnClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }
    }
}
