/*
 * Backs a ListView of a buyer's committed properties, where each row shows the street address, a
 * city, state and zip line, an optional nickname and the date of the last visit. The list is
 * handed in at construction, and getCount and getItem read it directly. getView reuses a recycled
 * row when it is given one, finding its views through the MyViewHolder stored in the row's tag. It
 * then sets every field, so no value from an earlier property remains. The signed-in user's type
 * is read from shared preferences once, in the constructor.
 */
package com.mitenix.android.controller.adapter.realtorcommittedadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.DateFormatUtils;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

/*
* Purpose: This class is used to set the buyer property list
*/

public class BuyerPropertyListCommittedAdapter extends BaseAdapter {

    /**
     * The date format rules.
     */
    public static final String REQUIRED_DATE_FORMAT = "MMM dd, yyyy";
    private Context context;
    private List<PropertiesInfoModel> propertyListModels = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private SharedPreferenceSetGet setGet;
    private String userType;

    public BuyerPropertyListCommittedAdapter(Context context, List<PropertiesInfoModel> propertyListModels) {
        this.context = context;
        // Keeps the caller's list itself, not a copy; a null list makes getCount throw.
        this.propertyListModels = propertyListModels;
        setGet = new SharedPreferenceSetGet(context);
        layoutInflater = LayoutInflater.from(context);

        getUserData();
    }

    /**
     * Parses the JSON saved under UserInfoData into Data with Gson and keeps its type. If nothing
     * is saved, fromJson yields null and getType throws; the catch logs it and userType stays
     * null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            String jsonData = setGet.getResponse("UserInfoData", null);
            Data userInfo = gson.fromJson(jsonData, Data.class);
            userType = userInfo.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        // No view to recycle: inflate a new row, build its holder once and store it in the tag for
        // later reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_for_my_committed_buyer, null);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: its holder came from the tag set when it was inflated, so the view
            // lookups are not repeated.
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        //set values in data model
        viewHolder.tv_street.setText(propertyListModels.get(position).getCombinedUnitStreetAddress());
        viewHolder.tv_cityStateZip.setText(propertyListModels.get(position).getCity() + ", " +
                propertyListModels.get(position).getState() + ", " + propertyListModels.get(position).getZipcode());

        // A null or empty nickname hides the view with GONE so it takes no space, and its text is
        // cleared too.
        if (propertyListModels.get(position).getPropertyNickName() != null && propertyListModels.get(position).getPropertyNickName().length() != 0) {
            viewHolder.tvPropertyNickName.setVisibility(View.VISIBLE);
            viewHolder.tvPropertyNickName.setText(propertyListModels.get(position).getPropertyNickName());
        } else {
            viewHolder.tvPropertyNickName.setText("");
            viewHolder.tvPropertyNickName.setVisibility(View.GONE);
        }

        try {
            // The last visit is the final entry in getVisitTimes; for example, with 3 visits size
            // is 3 and index 2 is read.
            int size = propertyListModels.get(position).getVisitTimes().size();
            if (size == 0) {
                viewHolder.tv_LastActivity.setText(String.format(context.getString(R.string.last_visited), ""));

            } else {
                // An all-zero exit date leaves the date blank. Otherwise the UTC exit time is
                // converted to the local zone and shown in MMM dd, yyyy form.
                if (!propertyListModels.get(position).getVisitTimes().get(size - 1).getExitDate().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    viewHolder.tv_LastActivity.setText(String.format(context.getString(R.string.last_visited)
                            , DateFormatUtils.convertUTCToLocalTimeZone(propertyListModels.get(position).getVisitTimes().get(size - 1).getExitDate(), REQUIRED_DATE_FORMAT)));

                } else {
                    viewHolder.tv_LastActivity.setText(String.format(context.getString(R.string.last_visited), ""));
                }

            }

        } catch (Exception e) {
            // A null visit list or exit date, or a failed conversion, lands here and leaves the
            // last-visited text blank instead of crashing the list.
            e.printStackTrace();
            viewHolder.tv_LastActivity.setText(String.format(context.getString(R.string.last_visited), ""));
        }


        return convertView;
    }


    @Override
    public int getCount() {
        return propertyListModels.size();
    }


    @Override
    public PropertiesInfoModel getItem(int position) {
        return propertyListModels.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    /**
     * Plain holder kept in the row's tag; its constructor looks up the views once per inflated
     * row.
     */
    public static class MyViewHolder {


        //arrow image shown on the row
        private ImageView imageView_ArrowImage;
        //which is use to show street address on UI
        private TextView tv_street;
        // which is use to show city and state on UI
        private TextView tv_cityStateZip;
        //which is use to last activity on UI
        private TextView tv_LastActivity;
        //rating bar of the row
        private SimpleRatingBar ratingBar;
        //which is use to show nickname of property on UI
        private TextView tvPropertyNickName;

        public MyViewHolder(View view) {


            imageView_ArrowImage = (ImageView) view.findViewById(R.id.imageView_ArrowImage);

            tv_street = (TextView) view.findViewById(R.id.tv_street);
            tv_cityStateZip = (TextView) view.findViewById(R.id.tv_cityStateZip);
            tv_LastActivity = (TextView) view.findViewById(R.id.tv_LastActivity);

            tvPropertyNickName = (TextView) view.findViewById(R.id.tvPropertyNickName);
        }
    }

}
