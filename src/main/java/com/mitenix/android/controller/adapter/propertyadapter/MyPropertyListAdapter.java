/*
 * Renders property rows in one of two modes chosen at construction. In realtor mode a row shows
 * the address and a status line: green "For Sale" when paid is "1", otherwise red status text, and
 * the line is hidden for user type "6". In the other mode a row shows a read-only rating, a label
 * when the property was invited for schedule, the nickname if present, and a for-sale line that
 * depends on the mitenix flag, paid and status. The user type is read once in the constructor from
 * Gson JSON stored in shared preferences under "UserInfoData". Status codes are turned into text
 * by setCheckedInCheckBox.
 */
package com.mitenix.android.controller.adapter.propertyadapter;

import android.content.Context;
import android.graphics.Color;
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
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class MyPropertyListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PropertiesInfoModel> propertyListModels = new ArrayList<>();
    private boolean isWorkingOnRealtors;
    private SharedPreferenceSetGet setGet;
    private String userType;

    public MyPropertyListAdapter(Context context, List<PropertiesInfoModel> propertyListModels, boolean isRealtorPropertyShowing) {
        this.context = context;
        this.propertyListModels = propertyListModels;
        this.isWorkingOnRealtors = isRealtorPropertyShowing;
        setGet = new SharedPreferenceSetGet(context);
        layoutInflater = LayoutInflater.from(context);
        getUserData();
    }

    /**
     * If the stored JSON is missing or cannot be parsed, the exception is printed and userType
     * stays null. Null never equals "6", so the status line stays visible.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userType = userInfo.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mypropertiesilistviewitems, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every view's visibility is set in both branches because a recycled row may have been
        // bound in the other mode.
        if (isWorkingOnRealtors) {

            viewHolder.tv_street.setText(propertyListModels.get(position).getCombinedUnitStreetAddress());
            // City, state and zip are joined with ", ", for example "Austin, TX, 78701". A null
            // part prints as "null".
            viewHolder.tv_cityStateZip.setText(propertyListModels.get(position).getCity() + ", " + propertyListModels.get(position).getState() + ", " + propertyListModels.get(position).getZipcode());


            boolean propertyStatus;
            // Only the exact string "1" counts as paid; null or any other value is treated as
            // unpaid.
            if (propertyListModels.get(position).getPaid() != null && propertyListModels.get(position).getPaid().equals("1")) {
                propertyStatus = true;
            } else {
                propertyStatus = false;
            }
            String status = (propertyListModels.get(position).getStatus());
            // In this mode paid alone decides "For Sale"; status is only read when the property is
            // unpaid. Example: paid "1" with status "4" shows green "For Sale".
            if (propertyStatus) {
                viewHolder.tv_PropertyStatus.setText("For Sale");
                viewHolder.tv_PropertyStatus.setTextColor(Color.parseColor("#7EC376"));
            } else {

                viewHolder.tv_PropertyStatus.setTextColor(Color.RED);
                setCheckedInCheckBox(status, viewHolder.tv_PropertyStatus);
            }
            //checking user type (type 6 hides the property status)
            if (String.valueOf(6).equals(userType)) {
                viewHolder.tv_PropertyStatus.setVisibility(View.GONE);
            } else {
                viewHolder.tv_PropertyStatus.setVisibility(View.VISIBLE);
            }
            //Hiding views those are not visible
            viewHolder.tv_Locked.setVisibility(View.INVISIBLE);
            viewHolder.ratingBar.setVisibility(View.GONE);
            // Applies the same user type rule as above, so the status line ends up GONE for type
            // "6" and VISIBLE otherwise.
            viewHolder.tv_PropertyStatus.setVisibility(String.valueOf(6).equals(userType) ? View.GONE : View.VISIBLE);//Property Status
            viewHolder.tv_PropertyBuyerStatus.setVisibility(View.INVISIBLE);
            viewHolder.tvPropertyNickName.setVisibility(View.GONE);
            viewHolder.tvPropertyForSale.setVisibility(View.GONE);

        } else {

            viewHolder.tv_street.setText(propertyListModels.get(position).getCombinedUnitStreetAddress());
            viewHolder.tv_cityStateZip.setText(propertyListModels.get(position).getCity() + ", " + propertyListModels.get(position).getState() + ", " + propertyListModels.get(position).getZipcode());

            viewHolder.ratingBar.setVisibility(View.VISIBLE);

            //Customized rating bar is used here!!!

            if (propertyListModels.get(position).getRating() != null) {
                // The rating's string form must parse as a float, otherwise Float.valueOf throws
                // and nothing here catches it. A null rating shows as 0.
                String getRating = String.valueOf(propertyListModels.get(position).getRating());
                viewHolder.ratingBar.setRating(Float.valueOf(getRating));
            } else {
                viewHolder.ratingBar.setRating(0);
            }


            if (propertyListModels.get(position).getPaid() != null && propertyListModels.get(position).getPaid().equals("1")) {
            } //Hiding property status bar as this is not required
            viewHolder.tv_PropertyStatus.setVisibility(View.GONE);

            // Called on every bind, so the rating bar stays display-only even on a recycled row.
            disableRatingBar(viewHolder);

            boolean isInvitedByRealtor;
            // Only the string "1" counts as invited. Invited rows show the my_house label; other
            // rows keep the label's space but hide it.
            if (propertyListModels.get(position).getInviteForSchedule() != null && propertyListModels.get(position).getInviteForSchedule().equals("1")) {
                isInvitedByRealtor = true;
            } else {
                isInvitedByRealtor = false;
            }
            if (isInvitedByRealtor) { //if invited by REALTOR
                viewHolder.tv_Locked.setVisibility(View.VISIBLE);
                viewHolder.tv_Locked.setText(R.string.my_house);
            } else { //if self selected
                viewHolder.tv_Locked.setVisibility(View.INVISIBLE);
            }

            viewHolder.tv_PropertyBuyerStatus.setVisibility(View.INVISIBLE);

            // An empty nickname is treated like null, and the view is removed from the layout.
            if (propertyListModels.get(position).getPropertyNickName() != null && propertyListModels.get(position).getPropertyNickName().length() != 0) {
                viewHolder.tvPropertyNickName.setVisibility(View.VISIBLE);
                viewHolder.tvPropertyNickName.setText(propertyListModels.get(position).getPropertyNickName());
            } else {
                viewHolder.tvPropertyNickName.setVisibility(View.GONE);
            }

            String paid = propertyListModels.get(position).getPaid();
            String status = (propertyListModels.get(position).getStatus());

            viewHolder.tvPropertyForSale.setVisibility(View.VISIBLE);

            boolean isMitenixProperty;
            if (propertyListModels.get(position).getMitenixProperty() != null && propertyListModels.get(position).getMitenixProperty().equals("1")) {
                isMitenixProperty = true;
            } else {
                isMitenixProperty = false;
            }

            // For Sale needs paid "1" and status "1". Otherwise it falls back to the status text. A
            // property that is not a mitenix property always shows the fixed red label.
            if (isMitenixProperty) {
                // Example: paid "1" with status "3" shows red "In Escrow". Paid "0" with status
                // "1" falls back to red "No Longer For sale", because "1" has no entry in
                // setCheckedInCheckBox.
                if (paid != null && paid.equals("1") && status != null && status.equalsIgnoreCase("1")) {
                    viewHolder.tvPropertyForSale.setTextColor(Color.parseColor("#7EC376"));
                    viewHolder.tvPropertyForSale.setText("For Sale");

                } else {
                    viewHolder.tvPropertyForSale.setTextColor(Color.RED);
                    setCheckedInCheckBox(status, viewHolder.tvPropertyForSale);
                }
            } else {
                viewHolder.tvPropertyForSale.setTextColor(Color.RED);
                viewHolder.tvPropertyForSale.setText("Not a mitenix property");
            }
        }

        return convertView;
    }

    /**
     * Maps status codes to red-line text: "3" gives "In Escrow" and "4" gives "Sold". "2", null
     * and any other value, including "1", give "No Longer For sale".
     */
    private void setCheckedInCheckBox(String status, TextView tvPropertyForSale) {
        if ("2".equals(status)) {
            tvPropertyForSale.setText("No Longer For sale");
        } else if ("3".equals(status)) {
            tvPropertyForSale.setText("In Escrow");
        } else if ("4".equals(status)) {
            tvPropertyForSale.setText("Sold");
        } else {
            tvPropertyForSale.setText("No Longer For sale");
        }

    }

    /**
     * Puts the rating bar in indicator mode and makes it disabled, not clickable and not focusable
     * in touch mode, so taps cannot change the shown value.
     */
    private void disableRatingBar(ViewHolder viewHolder) {
        viewHolder.ratingBar.setEnabled(false);
        viewHolder.ratingBar.setClickable(false);
        viewHolder.ratingBar.setIndicator(true);
        viewHolder.ratingBar.setFocusableInTouchMode(false);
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
        // The id is the row position.
        return position;
    }

    public static class ViewHolder {
        private SimpleRatingBar ratingBar;
        private TextView tv_PropertyStatus;
        private ImageView imageView_ArrowImage;
        private TextView tv_street;
        private TextView tv_cityStateZip;
        private TextView tv_Locked;
        private TextView tvPropertyNickName;
        private TextView tv_PropertyBuyerStatus;
        private TextView tvPropertyForSale;


        public ViewHolder(View view) {
            ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
            tv_PropertyStatus = (TextView) view.findViewById(R.id.tv_PropertyStatus);
            imageView_ArrowImage = (ImageView) view.findViewById(R.id.imageView_ArrowImage);
            tv_street = (TextView) view.findViewById(R.id.tv_street);
            tv_cityStateZip = (TextView) view.findViewById(R.id.tv_cityStateZip);
            tv_Locked = (TextView) view.findViewById(R.id.tv_Locked);
            tvPropertyNickName = (TextView) view.findViewById(R.id.tvPropertyNickName);
            tv_PropertyBuyerStatus = (TextView) view.findViewById(R.id.tv_PropertyBuyerStatus);
            tvPropertyForSale = (TextView) view.findViewById(R.id.tvPropertyForSale);

        }
    }
}
