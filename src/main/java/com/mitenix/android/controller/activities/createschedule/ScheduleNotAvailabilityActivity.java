/*
 * Displays a property's schedule entries, handed over in the launching intent, in a vertical
 * RecyclerView and decides which explanatory texts are visible. onCreate first binds the views and
 * reads the user type from the stored login JSON. It then reads the intent extras, and only after
 * that builds the adapter from the resulting list. Visibility is set in several passes over the
 * same TextViews, so a later pass wins: an empty list hides the admin and schedule-point texts
 * even for user types that showed them a moment earlier.
 */
package com.mitenix.android.controller.activities.createschedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.scheduleadapter.DaysSelectionAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ScheduleNotAvailabilityActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView tv_comm_content,tv_property_address,tv_Title,
            tv_showSchedule_point,tv_propertyNotAvailable_admin,
            tv_Occupaint_notAvailable;
    /**
     * Filled from the "BuyerHomeActivity" parcelable extra; it is the list the adapter shows, and
     * an empty list switches the screen to the not-available text.
     */
    private List<PropertySchedule> propertyScheduleList;
    private ImageView toolbar_Image_backArrow;
    /**
     * True only for user type "6"; worked out in the extras step and passed to the adapter.
     */
    private boolean isAdmin=false;
    private boolean isShowingCreatScheduleContent;
    private SharedPreferenceSetGet setGet=new SharedPreferenceSetGet(this);
    private String userType;
    private boolean isVacantHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_not_availablity);
        // setReference must run first because the later steps call setVisibility on the views it
        // finds. getUserInfoData must come before the extras step, which compares userType, and
        // initObjects comes after both because it needs propertyScheduleList and isAdmin.
        setReference();
        getUserInfoData();
        getDataScheduleListFromBuyerActivity();
        initObjects();
        onListener();
    }

    /**
     * this method check user type
     */
    private void getUserInfoData(){
        try {
            Gson gson=new Gson();
            // The stored "UserInfoData" string is JSON parsed into Data; if nothing is stored,
            // Gson yields null, the next line throws, the catch prints it and userType stays null.
            Data data=gson.fromJson(setGet.getResponse("UserInfoData",null), Data.class);
            userType=data.getType();
            Utils.printLog(TAG,"userType>"+userType);
            // Type "6" shows the admin text in place of the schedule-point text; the extras step
            // repeats this check and widens it to other types.
            if (userType.equals(String.valueOf(6))) {//admin
                tv_propertyNotAvailable_admin.setVisibility(View.VISIBLE);
                tv_showSchedule_point.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this method reads the schedule list passed from buyer activity
     */
    private void getDataScheduleListFromBuyerActivity(){
        try {
            if (getIntent().getExtras() != null) {
                // Only proceeds when the list extra is present; without it, every field set below
                // keeps its default and no visibility changes here.
                if ((ArrayList<PropertySchedule>) getIntent().getExtras().
                        <PropertySchedule>getParcelableArrayList("BuyerHomeActivity") != null) {
                    Utils.printLog(TAG, "inside AppConstants.BUYER_HOME_ACTIVITY() ");
                    propertyScheduleList = getIntent().getExtras().
                            getParcelableArrayList("BuyerHomeActivity");

                    isShowingCreatScheduleContent = getIntent().getExtras().getBoolean("isShowingContent");

                    isVacantHome = getIntent().getExtras().getBoolean("vacant_home_buyer");

                    if (isShowingCreatScheduleContent) {
                        tv_Title.setVisibility(View.VISIBLE);
                        tv_propertyNotAvailable_admin.setVisibility(View.VISIBLE);
                        tv_showSchedule_point.setVisibility(View.GONE);
                        String address=getIntent().getExtras().getString("Address");
                        tv_property_address.setText(address);
                        tv_property_address.setVisibility(View.VISIBLE);
                    }

                    // The constants come first in these comparisons, so a null userType left by a
                    // failed read of the stored data compares false instead of throwing. Types 1,
                    // 2, 5 and 6 all get the admin text.
                    if (String.valueOf(6).equals(userType) ||
                            String.valueOf(1).equals(userType) ||
                            String.valueOf(2).equals(userType) ||
                            String.valueOf(5).equals(userType)) {
                        tv_propertyNotAvailable_admin.setVisibility(View.VISIBLE);
                        tv_showSchedule_point.setVisibility(View.GONE);
                    }

                    if (String.valueOf(6).equals(userType)) {
                        isAdmin = true;
                    } else {
                        isAdmin = false;
                    }

                    // Example: user type "2" with an empty list first gets the admin text shown by
                    // the block above, then this block hides it again and shows the
                    // occupant-not-available text instead.
                    if (propertyScheduleList.size() == 0) {
                        tv_Occupaint_notAvailable.setVisibility(View.VISIBLE);
                        tv_propertyNotAvailable_admin.setVisibility(View.GONE);
                        tv_showSchedule_point.setVisibility(View.GONE);
                    }

                    try {
                        // Unlike the isShowingContent block, this shows the title for every list
                        // and the address only when it has non-whitespace text, so a blank address
                        // stays hidden unless that earlier block made it visible.
                        tv_Title.setVisibility(View.VISIBLE);
                        String address=getIntent().getExtras().getString("Address");
                        if (address!=null && address.trim().length()!=0){
                            tv_property_address.setText(address);
                            tv_property_address.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.printLog(TAG,"coming propertyScheduleList>>> list"+new Gson().toJson(propertyScheduleList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        tv_Occupaint_notAvailable=(TextView)findViewById(R.id.tv_Occupaint_notAvailable);
        mRecyclerView.setLayoutManager(mLayoutManager);

        tv_comm_content= (TextView)findViewById(R.id.tv_comm_content);
        tv_property_address= (TextView)findViewById(R.id.tv_property_address);
        tv_Title=(TextView)findViewById(R.id.tv_Title);
        tv_showSchedule_point=(TextView)findViewById(R.id.tv_showSchedule_point);
        tv_propertyNotAvailable_admin=(TextView)findViewById(R.id.tv_propertyNotAvailable_admin);
        toolbar_Image_backArrow=(ImageView)findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {
        Utils.printLog(TAG,"Size >>"+ propertyScheduleList.size());
        // The adapter gets the list and the isAdmin flag worked out in the extras step; the three
        // empty strings and false are fixed arguments for this screen.
        mAdapter = new DaysSelectionAdapter(this, propertyScheduleList, "",
                "", "", false,isAdmin);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onListener() {
        toolbar_Image_backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
        }
    }
}
