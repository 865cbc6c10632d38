/*
 * Shows PropertiesInfoModel entries as two-line address rows, taking both lines from each entry's
 * realtor info. Rows are inflated from buyer_nearby_address only when no recycled view is given,
 * and a ViewHolder kept as the row's tag caches the two text views. The public static ViewHolder
 * is also used by LocationfetchingNearAddressAdapter, so changing it affects both lists.
 */
package com.mitenix.android.controller.adapter.buyerhomeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;

import java.util.ArrayList;
import java.util.List;

public class NearByAddressAdapter extends BaseAdapter {

    private Context context;
    private List<PropertiesInfoModel> propertyListModels= new ArrayList<>();
    private LayoutInflater layoutInflater;

    /**
     * Keeps the caller's list rather than a copy, so the caller's edits show once
     * notifyDataSetChanged is called.
     */
    public NearByAddressAdapter(Context context, List<PropertiesInfoModel> propertyListModels) {
      this.context = context;
        this.propertyListModels = propertyListModels;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return propertyListModels.size();
    }

    @Override
    public PropertiesInfoModel getItem(int i) {
        return propertyListModels.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.buyer_nearby_address,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each entry must have non-null realtor info, or binding the row throws a
        // NullPointerException.
        viewHolder.tv_street_address.setText(propertyListModels.get(position).getRealtorInfo().getAddress());
        viewHolder.tv_cityStateZip_address.setText(propertyListModels.get(position).getRealtorInfo().getAddress2());

        return convertView;
    }
    /**
     * Public and static so the other address adapter can build it; it binds by the ids in
     * buyer_nearby_address.
     */
    public static class ViewHolder{
        public TextView tv_street_address;
        public TextView tv_cityStateZip_address;


        public ViewHolder(View view) {
            tv_street_address=(TextView)view.findViewById(R.id.tv_street_address);
            tv_cityStateZip_address=(TextView)view.findViewById(R.id.tv_cityStateZip_address);
        }
    }
}
