/*
 * Adapter that builds one list row per property visitor, showing the visitor's full name, a local
 * visit date, a visit count, and a name color chosen by lead status. getView inflates
 * row_properties_visitor only when no recycled view is passed in, and keeps its three TextViews in
 * a ViewHolder stored as the view's tag. The constructor stores the caller's list itself rather
 * than a copy.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.enums.PropertyLeadStatus;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;
import com.mitenix.android.utils.DateFormatUtils;

import java.util.ArrayList;

public class PropertyVisitorAdapter extends BaseAdapter {

    public static final String CURRENT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Output pattern used with each visitor's reqDate: abbreviated month with a period, two-digit
     * day, four-digit year, then a 12-hour time with an AM/PM marker.
     */
    public final static String REQUIRED_DATE_FORMAT = "MMM. dd, yyyy h:mm a";
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<PropertyVisitor> mVisitors = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private Resources resources;


    public PropertyVisitorAdapter(Context context, ArrayList<PropertyVisitor> value) {
        this.context = context;
        mVisitors = value;
        layoutInflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // inflate the layout
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_properties_visitor, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the ViewHolder set when it was first inflated, so no
            // findViewById lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PropertyVisitor visitor = mVisitors.get(position);
        // If fname or lname is null, StringBuilder appends the text "null" for it.
        viewHolder.txtVisitorName.setText(new StringBuilder()
                .append(visitor.fname)
                .append(" ")
                .append(visitor.lname).toString());

        // The date and visits string resources are format strings that each take one argument.
        viewHolder.txtVisitDate.setText(String.format(resources.getString(R.string.date), DateFormatUtils.convertUTCToLocalTimeZone(visitor.reqDate, REQUIRED_DATE_FORMAT)));
        viewHolder.txtVisitCount.setText(String.format(resources.getString(R.string.visits), visitor.visits));

        // leadStatus must be non-null here, or intValue throws.
        int leadStatus = Integer.valueOf(visitor.leadStatus.intValue());
        // A status that matches none of these branches leaves the name's current text color
        // unchanged.
        if (leadStatus == PropertyLeadStatus.serviceProvider.getType()) {
            viewHolder.txtVisitorName.setTextColor(Color.parseColor("#0000FF"));
        } else if (leadStatus == PropertyLeadStatus.firstPaid.getType()) {
            viewHolder.txtVisitorName.setTextColor(Color.parseColor("#000000"));
        } else if (leadStatus == PropertyLeadStatus.alreadyPaid.getType()) {
            viewHolder.txtVisitorName.setTextColor(Color.parseColor("#7EC376"));
        } else if (leadStatus == PropertyLeadStatus.unpaid.getType()) {
            viewHolder.txtVisitorName.setTextColor(Color.parseColor("#FF0000"));
        } else if (leadStatus == PropertyLeadStatus.committed.getType()) {
            viewHolder.txtVisitorName.setTextColor(Color.parseColor("#7c08cd"));
        }
        return convertView;
    }


    @Override
    public int getCount() {
        return mVisitors.size();
    }

    @Override
    public PropertyVisitor getItem(int position) {
        return mVisitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a particular visitor once the
        // list changes.
        return position;
    }

    protected class ViewHolder {
        private TextView txtVisitDate;
        private TextView txtVisitorName;
        private TextView txtVisitCount;

        public ViewHolder(View view) {
            txtVisitDate = (TextView) view.findViewById(R.id.txtVisitDateTime);
            txtVisitorName = (TextView) view.findViewById(R.id.txtVisitorName);
            txtVisitCount = (TextView) view.findViewById(R.id.txtVisitCount);
        }

    }

}
