/*
 * Shows committed buyers in a RecyclerView, one row per BuyerCommittedModel with a full name and a
 * formatted last-activity date. setDate replaces the backing list and redraws. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its views once. onBindViewHolder fills those views and
 * wires the row tap, which goes to the hosting Context; that Context must implement
 * OnItemClickBuyerListCallback.
 */
package com.mitenix.android.controller.adapter.realtorcommittedadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.agents.AgentsAdapter;
import com.mitenix.android.model.committedvuyerlistmodel.BuyerCommittedModel;
import com.mitenix.android.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/*
* Purpose: This class is used work as a adapter for committed buyer list
*/

public class BuyerCommittedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The date format rules.
     */
    public static final String REQUIRED_DATE_FORMAT = "MMM dd, yyyy";
    /*
     * Declaring Debugging TAG
     */
    private final String TAG = AgentsAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setDate is called.
     */
    private List<BuyerCommittedModel> mDataSet = new ArrayList<>();
    private OnItemClickBuyerListCallback itemClickCallback;

    /**
     * Method to initialize the constructor.
     *
     * @param cnxt Context param this would be different
     *             depending on where this class is
     *             being called.
     */
    public BuyerCommittedListAdapter(Context cnxt) {
        mContext = cnxt;
        // Throws ClassCastException here if the Context does not implement
        // OnItemClickBuyerListCallback, so the host screen must implement it.
        itemClickCallback = (OnItemClickBuyerListCallback) cnxt;
    }

    /**
     * <h>setDate</h>
     * This is used to replace the data in adapter
     *
     * @param data items to show
     */
    public void setDate(List<BuyerCommittedModel> data) {

        // Copies into a fresh list, so later changes to the caller's list don't reach the adapter
        // until setDate is called again; data must not be null, or addAll throws.
        mDataSet = new ArrayList<>();
        mDataSet.addAll(data);

        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_committed_buyer_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final BuyerCommittedModel object = mDataSet.get(position);

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.tvBuyerName.setText(object.fname + " " + object.lname);
        // A null or empty lastActivity leaves the date blank; the text is set in both branches so
        // a recycled row never keeps an earlier buyer's date.
        if (object.lastActivity != null && object.lastActivity.length() != 0) {
            // Converts the stored UTC time to the device time zone and formats it as, for example,
            // Mar 05, 2020.
            myViewHolder.tvLastVisitDate.setText(DateFormatUtils.convertUTCToLocalTimeZone(object.lastActivity, REQUIRED_DATE_FORMAT));
        } else {
            myViewHolder.tvLastVisitDate.setText("");
        }

        myViewHolder.ll_row_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Passes the bound position and its model to the host; the callback receives the
                 // model as Object and must cast it back to BuyerCommittedModel.
                 itemClickCallback.onItemClick(position, object);

            }
        });

    }
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnItemClickBuyerListCallback {
        void onItemClick(int invitIdPosition, Object object);
    }


    /**
     * Caches the row's views so that binding does no repeated findViewById calls.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {

        //Name of Buyer

        private TextView tvBuyerName;
        // Visit date of Buyer
        private TextView tvLastVisitDate;

        private LinearLayout ll_row_item;

        public MyViewHolder(View view) {
            super(view);
            tvBuyerName = (TextView) view.findViewById(R.id.tvBuyerName);
            tvLastVisitDate = (TextView) view.findViewById(R.id.tvLastVisitDate);
            ll_row_item = (LinearLayout) view.findViewById(R.id.ll_row_item);

        }

    }

}
