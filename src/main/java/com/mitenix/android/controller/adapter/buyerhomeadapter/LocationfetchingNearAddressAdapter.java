/*
 * Shows NearLocationDataModel entries as two-line address rows in the buyer_nearby_address layout,
 * with the first line from getAddress and the second from getAddress2. Rows are recycled through a
 * holder stored as the row's tag. getView uses NearByAddressAdapter.ViewHolder, which looks up the
 * same two ids in the same layout. The adapter keeps the caller's list reference, so the caller's
 * changes appear after notifyDataSetChanged.
 */
package com.mitenix.android.controller.adapter.buyerhomeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.buyer_home_model.NearLocationDataModel;

import java.util.ArrayList;
import java.util.List;

public class LocationfetchingNearAddressAdapter extends BaseAdapter {
    private Context context;
    private List<NearLocationDataModel> propertyListModels = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public LocationfetchingNearAddressAdapter(Context context, List<NearLocationDataModel> propertyListModels) {
        this.context = context;
        this.propertyListModels = propertyListModels;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return propertyListModels.size();
    }

    @Override
    public NearLocationDataModel getItem(int i) {
        return propertyListModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Uses NearByAddressAdapter.ViewHolder, so any change to that class's fields or ids also
        // changes this adapter.
        NearByAddressAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.buyer_nearby_address, null);
            viewHolder = new NearByAddressAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds because every row inflated here was tagged with that same holder
            // type.
            viewHolder = (NearByAddressAdapter.ViewHolder) convertView.getTag();
        }
        // An index outside the list's current size throws, so the list must not shrink without
        // notifyDataSetChanged.
        viewHolder.tv_street_address.setText(propertyListModels.get(position).getAddress());
        viewHolder.tv_cityStateZip_address.setText(propertyListModels.get(position).getAddress2());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_street_address;
        public TextView tv_cityStateZip_address;

        public ViewHolder(View view) {
            tv_street_address = (TextView) view.findViewById(R.id.tv_street_address);
            tv_cityStateZip_address = (TextView) view.findViewById(R.id.tv_cityStateZip_address);
        }
    }
}
