/*
 * Fills a RecyclerView with a property's lead report, built from a list of PropertyVisitor items.
 * Each item is either a header row (address and unique lead count) or a visitor row (name, local
 * visit time, visit count, and a name color set by lead status). getItemViewType picks the layout
 * from isLeadReportHeader, onCreateViewHolder inflates it, and onBindViewHolder fills it from the
 * same list position. The constructor's context must implement OnItemClickCallback, which receives
 * taps on visitor rows. setData replaces the whole list.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.leadreport;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.enums.PropertyLeadStatus;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Output pattern for the visit time: abbreviated month with a period, day, year, then 12-hour
     * time with an AM/PM marker.
     */
    public static final String REQUIRED_DATE_FORMAT = "MMM. dd, yyyy h:mm a";

    public static final String CURRENT_DATE_FORMAT="yyyy-MM-dd HH:mm:ss";

    private List<PropertyVisitor> mItems;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int ITEM_TYPE_REPORT_HEADER = 0;
    private final int ITEM_TYPE_VISITOR_DATA = 1;
    private OnItemClickCallback itemClickCallback;
    private Resources resources;

    public LRAdapter(Context mContext) {
        mItems = new ArrayList<>();
        this.resources = mContext.getResources();
        // The cast throws ClassCastException unless the context implements OnItemClickCallback.
        itemClickCallback = (OnItemClickCallback) mContext;
    }

    public void setData(ArrayList<PropertyVisitor> items) {
        // The items are copied into a fresh list, so later changes to the caller's list do not
        // reach the adapter; every row is then rebound.
        mItems = new ArrayList<>();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_REPORT_HEADER) {
            View reportHeader = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_leads_report_header, parent, false);
            holder = new ReportHeaderViewHolder(reportHeader);
        } else {
            View dataView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_properties_visitor, parent, false);

            final VisitorViewHolder viewHolder = new VisitorViewHolder(dataView);
            // The listener is set once per holder, not per bind, so the position is looked up at
            // click time.
            viewHolder.rlVisitorViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getAdapterPosition();
                    // NO_POSITION is reported while the holder is being removed or the data change
                    // has not been laid out yet; the tap is dropped.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Header holders have no listener, so only visitor items reach the callback.
                    itemClickCallback.onItemClick(pos, mItems.get(pos));
                }
            });
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Both row types read from the same item, so it is fetched before the branch.
        PropertyVisitor visitor = mItems.get(position);
        if (itemViewType == ITEM_TYPE_REPORT_HEADER) {

            ReportHeaderViewHolder headerViewHolder = (ReportHeaderViewHolder) holder;
            headerViewHolder.txtPropertyAddress.setText(visitor.propertyAddress);
            headerViewHolder.txtUniqueLeadCount.
                    setText(Utils.getBoldStyledString(
                            String.format(resources.getString(R.string.unique_leads_variable), visitor.uniqueLeads)));

        } else if (itemViewType == ITEM_TYPE_VISITOR_DATA) {
            VisitorViewHolder dataViewHolder = (VisitorViewHolder) holder;
            dataViewHolder.txtVisitorName.setText(visitor.fname + " " + visitor.lname);
            dataViewHolder.txtVisitDate.setText(
                    String.format(resources.getString(R.string.date),
                            DateFormatUtils.convertUTCToLocalTimeZone(visitor.reqDate,REQUIRED_DATE_FORMAT)));

            dataViewHolder.txtVisitCount.setText(
                    String.format(resources.getString(R.string.visits), visitor.visits)
            );

            // leadStatus must be a numeric string; a non-numeric or null value throws
            // NumberFormatException here.
            int paymentStatus = Integer.valueOf(visitor.leadStatus);

            // The status is compared with each PropertyLeadStatus type in turn; a status matching
            // none keeps whatever text color the view already had.
            if (paymentStatus == PropertyLeadStatus.serviceProvider.getType()) {
                dataViewHolder.txtVisitorName.setTextColor(Color.parseColor("#0000FF"));

            }
            else if (paymentStatus == PropertyLeadStatus.firstPaid.getType()) {
                dataViewHolder.txtVisitorName.setTextColor(Color.parseColor("#000000"));

            }
            else if (paymentStatus == PropertyLeadStatus.alreadyPaid.getType()) {
                dataViewHolder.txtVisitorName.setTextColor(Color.parseColor("#7EC376"));

            }
            else if (paymentStatus == PropertyLeadStatus.unpaid.getType()) {
                dataViewHolder.txtVisitorName.setTextColor(Color.parseColor("#FF0000"));

            }
            else if(paymentStatus==PropertyLeadStatus.committed.getType()){
                dataViewHolder.txtVisitorName.setTextColor(Color.parseColor("#7c08cd"));
            }

        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        PropertyVisitor visitor = mItems.get(position);
        // A single flag on the item chooses between the header and visitor layouts.
        return visitor.isLeadReportHeader ? ITEM_TYPE_REPORT_HEADER : ITEM_TYPE_VISITOR_DATA;
    }

    public class ReportHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtPropertyAddress, txtUniqueLeadCount;

        public ReportHeaderViewHolder(View v) {
            super(v);
            txtPropertyAddress = (TextView) v.findViewById(R.id.txtPropertyAddress);
            txtUniqueLeadCount = (TextView) v.findViewById(R.id.txtUniqueLeadCount);
        }
    }

    public class VisitorViewHolder extends RecyclerView.ViewHolder {

        private TextView txtVisitorName, txtVisitCount, txtVisitDate;
        private RelativeLayout rlVisitorViewHolder;

        public VisitorViewHolder(View view) {
            super(view);
            /// initialise the view from row_properties_visitor resource.
            txtVisitDate = (TextView) view.findViewById(R.id.txtVisitDateTime);
            txtVisitorName = (TextView) view.findViewById(R.id.txtVisitorName);
            txtVisitCount = (TextView) view.findViewById(R.id.txtVisitCount);
            rlVisitorViewHolder=(RelativeLayout)view.findViewById(R.id.rlVisitorViewHolder);
        }
    }

    /**
     * Implemented by the adapter's context; objItem is the PropertyVisitor at pos.
     */
    public interface OnItemClickCallback {
        void onItemClick(int pos, Object objItem);
    }

}
