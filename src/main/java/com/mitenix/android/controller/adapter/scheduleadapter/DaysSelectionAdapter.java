package com.mitenix.android.controller.adapter.scheduleadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This adapter shows schedule rows, each with seven day check boxes and start and end times. In
 * create-schedule mode, deleting a row posts the remaining schedules to the server.
 */
public class DaysSelectionAdapter extends RecyclerView.Adapter<DaysSelectionAdapter.ViewHolder>
        implements VolleyResponseCallback {
    private List<PropertySchedule> dayList;
    private Context context;
    private String propertyId, userID, userAuthId;
    // this is use to check that is adapter is comming from createScheduleActivity  or property List Fragment
    private boolean iscomingFromCreateScheduleActivity;
    //    flag to check that user is admin or not
    private boolean isAdmin = false;


    public DaysSelectionAdapter(Context context, List<PropertySchedule> dayList,
                                String propertyId, String userID, String userAuthId,
                                boolean iscomingFromCreateScheduleActivity, boolean isAdmin) {

        this.dayList = dayList;
        this.context = context;
        this.propertyId = propertyId;
        this.userID = userID;
        this.userAuthId = userAuthId;
        this.isAdmin = isAdmin;
        this.iscomingFromCreateScheduleActivity = iscomingFromCreateScheduleActivity;

        // The default row is added in the constructor, so getItemCount includes it from the first
        // layout pass.
        setDaysTimeDemoForAdmin();
    }

    /**
     * If the user is admin and there is no timing data, a default
     * schedule for all seven days is added to the list.
     */
    private void setDaysTimeDemoForAdmin() {
        if (!iscomingFromCreateScheduleActivity
                && dayList.size() == 0 && isAdmin) {
            Utils.printLog("ContentValues", "Inside setDaysTimeDemoForAdmin() ");

            // Seven "1" flags mark every day as selected. The open and close times come from
            // string resources.
            PropertySchedule propertySchedule = new PropertySchedule();
            propertySchedule.setDays("1,1,1,1,1,1,1");
            propertySchedule.setEndTime(context.getString(R.string.closing_time));
            propertySchedule.setStartTime(context.getString(R.string.open_timing));
            // this would be used to add data in parent class dayList object
            dayList.add(0, propertySchedule);

            Utils.printLog("ContentValues", " iscomingFromCreateScheduleActivity() " + iscomingFromCreateScheduleActivity
                    + "dayList.size(>>" + dayList.size());


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        Utils.printLog("ContentValues", "DaysSelectionAdapter.ViewHolder" + dayList.size());
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.days_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Utils.printLog("ContentValues", " Inside onBindViewHolder() "
                + iscomingFromCreateScheduleActivity + " dayList.size()" + dayList.size());

        Utils.printLog("ContentValues", " isInside Elsse>>>() ");
        // Each comma-separated flag tells whether that day of the week is selected ("1") or not.

        List<String> selectedDaysList =
                Arrays.asList(dayList.get(position).getDays().split(","));

        // Flag i maps to daysChk[i], and that array holds seven boxes, so days must contain at
        // most seven flags or the loop runs past the array.
        for (int i = 0; i < selectedDaysList.size(); i++) {

            if (selectedDaysList.get(i).equals("1")) {
                holder.daysChk[i].setChecked(true);

            } else {
                holder.daysChk[i].setChecked(false);
            }


            // making Cehckbox click disable
            holder.daysChk[i].setClickable(false);

        }

        //This would be used to set the start time in text view
        String startTime = dayList.get(position).getStartTime();
        Utils.printLog("Time", "startTime--" + startTime);

        // startTime must not be null here, or the split throws.
        String[] splittingStartTime = startTime.split(":");

        // below code use when start time contains only minutes and hours
        if (splittingStartTime.length == 2) {
            // For example, "09:30" becomes "09:30:00", so both forms reach formatTime12Hour as
            // HH:mm:ss.
            startTime = startTime + ":00";
        }

        //This would be used to set the end time in text view
        String endTime = dayList.get(position).getEndTime();
        Utils.printLog("Time", "endTime--" + endTime);

        String[] splittingEndTime = endTime.split(":");
        // below code use when end time contains only minutes and hours
        if (splittingEndTime.length == 2) {
            endTime = endTime + ":00";
        }

        holder.startTimeTxt.setText(Utils.formatTime12Hour(startTime));
        holder.endTimeTxt.setText(Utils.formatTime12Hour(endTime));
    }


    @Override
    public int getItemCount() {
        return dayList.size();
    }

    /**
     * This would be used to send the remaining schedules to the server
     * after an item was deleted
     *
     * @param dayList the remaining day list
     */
    private void sereverOperationToDeleteSchedule(List<PropertySchedule> dayList) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(context);
        // The full remaining list is posted, not the removed item.
        volleyNetworkOperations.pOST_METHOD(context, HostUrl.serverUrl,
                getParamsToGetRelatorPropertyAddress(dayList));

    }

    /**
     * <h>getParamsToGetRelatorPropertyAddress</h>
     * <p> This would be used to build the request params
     *
     * that save the schedules of the property</p>
     */
    private Map<String, String> getParamsToGetRelatorPropertyAddress(List<PropertySchedule> dayList) {
        Gson gson = new Gson();
        // Schedules are sent as one JSON array of the PropertySchedule objects.
        String dayListInString = gson.toJson(dayList);


        Map<String, String> params = new HashMap<>();
        // "action" selects the server operation. The other keys identify the user, the property
        // and the auth session.
        params.put("action", "addScheduleToProperty");
        params.put("user_id", userID);
        params.put("property_id", propertyId);
        params.put("authId", userAuthId);
        params.put("schedules", dayListInString);


        return params;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog("Adapter", "response" + response);
    }

    @Override
    public void onError(String message) {

    }

    /**
     * <h>ViewHolder</h>
     * <p>
     * ViewHolder holding the views of one schedule row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Store views of the layout in variables

        public View mView;
        /**
         * Index 0 to 6 matches the position of the flag in the comma-separated days string.
         */
        public CheckBox daysChk[] = new CheckBox[7];
        public TextView startTimeTxt;
        public TextView endTimeTxt;
        public Button deleteBtn;

        /**
         * <h>ViewHolder</h>
         * <p>
         * ViewHolder constructor used to initialize
         *
         * the views placed in Layout for recycler view.
         *
         * @param v v is the parent view
         */
        public ViewHolder(View v) {
            super(v);
            mView = v;
            daysChk[0] = (CheckBox) v.findViewById(R.id.day1Chk);
            daysChk[1] = (CheckBox) v.findViewById(R.id.day2Chk);
            daysChk[2] = (CheckBox) v.findViewById(R.id.day3Chk);
            daysChk[3] = (CheckBox) v.findViewById(R.id.day4Chk);
            daysChk[4] = (CheckBox) v.findViewById(R.id.day5Chk);
            daysChk[5] = (CheckBox) v.findViewById(R.id.day6Chk);
            daysChk[6] = (CheckBox) v.findViewById(R.id.day7Chk);

            for (CheckBox ch : daysChk) {
                // A drawable is fetched for each box, so each one gets its own bounds.
                Drawable d = context.getResources().getDrawable(R.drawable.selector_check);
                d.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.check_box_size_20_dp), (int) context.getResources().getDimension(R.dimen.check_box_size_20_dp));
                ch.setPadding((int) context.getResources().getDimension(R.dimen.check_box_size_padding_5_dp), 0, 0, 0);
                // setCompoundDrawables uses the bounds set above, which gives a 20dp box instead
                // of the drawable's intrinsic size.
                ch.setCompoundDrawables(d, null, null, null);
            }

            startTimeTxt = (TextView) v.findViewById(R.id.startTimeValueTxt);
            endTimeTxt = (TextView) v.findViewById(R.id.endTimeValueTxt);
            deleteBtn = (Button) v.findViewById(R.id.deleteBtn);

            // dicide if eould display delete button or not
            if (!iscomingFromCreateScheduleActivity) {
                // The delete button is shown only when the adapter comes from the create-schedule
                // screen.
                deleteBtn.setVisibility(View.GONE);
            }


            //For internet connection checking
            final Validator validator = new Validator();

            // Connectivity is checked on each tap of the delete button. When offline, nothing is
            // removed and a dialog is shown instead.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!validator.checkConnection(context)) {
                        //is device is not connected with internet default dialog
                        CustomDialog customDialog = new CustomDialog();
                        // The context must be an Activity for this cast to succeed.
                        customDialog.showCustomAlertDialog((Activity) context, context.getString(R.string.dialog_title_message),
                                context.getString(R.string.check_connection), context.getString(R.string.ok),
                                context.getString(R.string.empty_string));
                        return;
                    }

                    // read the position once, it is no longer valid after the removal is notified
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    dayList.remove(position);
                    notifyItemRemoved(position);
                    // Rows from the removed index to the end are rebound, so their positions
                    // match the shorter list.
                    notifyItemRangeChanged(position, dayList.size());

                    Utils.printLog("Adapter Button Delete click", "" + new Gson().toJson(dayList));
                    // The post happens after the local removal, so the server receives the
                    // list without the deleted schedule.
                    sereverOperationToDeleteSchedule(dayList);
                }
            });


        }



    }
}
