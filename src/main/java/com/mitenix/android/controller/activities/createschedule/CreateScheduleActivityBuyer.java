/*
 * Lets a buyer add weekly viewing time slots for one property and sends the full slot list to the
 * server. onCreate reads the stored user identity and the property passed in the intent, and shows
 * the existing slots in a RecyclerView. It also fills a time zone spinner from a fixed table,
 * preselecting the property's saved zone or the device zone. Start and end times come back from
 * number picker dialogs through selectedvalue. The Add button runs AddSelectedTimeDays and then
 * validatingFields, which appends a new PropertySchedule to the shared list and posts it through
 * sereverOperationToAddSchedule. onResponse clears the form after a reply and onError drops the
 * pending entry; pressing back returns the list to the caller as the activity result.
 */
package com.mitenix.android.controller.activities.createschedule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.scheduleadapter.DaysSelectionAdapter;
import com.mitenix.android.helper.CustomNumberPicker;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.timepickeralertdilaog.AlertDateTimePicker;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.createschedule.TimeZoneModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves as click listener for its own views and as the callback target for Volley requests, the
 * date-time alert and the number picker, so results from all of them land in the fields below.
 */
public class CreateScheduleActivityBuyer extends BaseActivity implements View.OnClickListener, VolleyResponseCallback,
        AlertDateTimePicker.AlertCallback, CustomNumberPicker.PickerValue {
    private final String TAG = getClass().getSimpleName();
    private LinkedHashMap<String, String> timeZoneHashMap;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * One checkbox per weekday, filled in setReference in order from day1Chk to day7Chk; this
     * index order fixes where each flag sits in the days string built in validatingFields.
     */
    private CheckBox[] daysChk = new CheckBox[7];
    private Button addBtn;
    private TextView tv_propertyAddress, tv_startTimeTxt, tv_endTimeTxt;
    private ImageView toolbar_Image_backArrow;
    private PropertiesInfoModel propertiesInfoModel;
    private CustomDialog customDialog;
    /**
     * startTime and endTime hold the raw picker value such as "10:00" and stay empty until picked;
     * they are split on ':' for validation, while the views show a formatted label.
     */
    private String startTime, endTime, propertyAddress, selectedDays, propertyId, userID, userAuthId;
    private Validator validator;
    /**
     * isSelectedDay is inverted: it stays true while no day box is checked and AddSelectedTimeDays
     * clears it when at least one is. isAdd marks that the next Volley callback belongs to an add
     * request.
     */
    private boolean isTimeFormat = false, isAdd, isSelectedDay = true;
    private AlertDateTimePicker alertDateTimePicker = new AlertDateTimePicker(this);
    private boolean daysValue[];
    private CustomNumberPicker customNumberPicker;

    private RecyclerView mRecyclerView;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Shared schedule list, shown by the adapter, extended by validatingFields, serialized into
     * the request and returned in onBackPressed; getDataFromDetailsPropertyActivity may replace it
     * with the property's own list.
     */
    private List<PropertySchedule> propertyScheduleList = new ArrayList<>();
    /**
     * The entry being added, kept so onError can remove that same object from the list.
     */
    private PropertySchedule propertySchedule;
    private Spinner mSpinner;
    /**
     * mTimeZone, mTimeZoneValue and abbreviation are always taken together from one TimeZoneModel
     * or one saved schedule; an empty mTimeZone stops validation with a select-zone alert.
     */
    private String mTimeZone = "";
    private String mTimeZoneValue = "";
    private String abbreviation = "";
    /**
     * Runs parallel to the spinner items: index i here holds the model whose name is spinner item
     * i.
     */
    private ArrayList<TimeZoneModel> timeZoneModelsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_buyer);
        // Order matters: views are looked up first, the user ids are read before the adapter is
        // built with them, and the saved schedule's zone is loaded before the spinner tries to
        // preselect it.
        setReference();
        getUserAuthId();
        getDataFromDetailsPropertyActivity();
        populateAndUpdateTimeZone();
        // The validator must exist before listeners are attached, since the Add click uses it.
        initObjects();
        setDataIntoWidgets();
        onListener();
        resizeCheckboxes();
    }

    /**
     * This method will populate the timezone spinner
     */
    private void populateAndUpdateTimeZone() {
        // Building the list also fills timeZoneModelsList and may default mTimeZone to the device
        // zone name.
        ArrayList<String> timeZoneList = preparingListOfTimeZone();
        ArrayAdapter idAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timeZoneList);
        idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(idAdapter);
        try {
            Utils.printLog(TAG, "Inside  Before TimeZone =>" + mTimeZone);
            // Selects the entry whose name equals mTimeZone. Names in the table are distinct, so
            // at most one index matches; a device name not in the table selects nothing here and
            // the spinner keeps its default position.
            if (mTimeZone != null && mTimeZone.length() != 0) {
                for (int i = 0; i < timeZoneList.size(); i++) {
                    if (idAdapter.getItem(i).equals(mTimeZone)) {
                        mSpinner.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Reads the model at the same position as the spinner item, which works
                    // because timeZoneModelsList is built in the same order. These three values
                    // are later copied onto every schedule and sent to the server.
                    mTimeZone = timeZoneModelsList.get(position).timeZone;
                    mTimeZoneValue = timeZoneModelsList.get(position).time_zone_val;
                    abbreviation = timeZoneModelsList.get(position).abbreviation;
                    Utils.printLog(TAG, "Inside TimeZone =>" + mTimeZone);
                    Utils.printLog(TAG, "Inside mTimeZoneValue =>" + mTimeZoneValue);
                    Utils.printLog(TAG, "Inside abbreviation =>" + abbreviation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Here We are gettint the list of timezone Array List
     *
     * @return zonelist array list
     */
    private ArrayList<String> preparingListOfTimeZone() {
        timeZoneModelsList = new ArrayList<>();
        ArrayList<TimeZoneModel> localArrayList = new ArrayList<>();
        // Fixed table of 13 zones: display name, the time_zone_val text sent to the server, and
        // abbreviation. The order here is the spinner order.
        localArrayList.add(new TimeZoneModel("Alaska Daylight Time", "-8:0", "AKDT"));
        localArrayList.add(new TimeZoneModel("Alaska Standard Time", "-9:0", "AKST"));
        localArrayList.add(new TimeZoneModel("Atlantic Standard Time", "-3:0", "AST"));
        localArrayList.add(new TimeZoneModel("Central Daylight Time", "-5:0", "CDT"));
        localArrayList.add(new TimeZoneModel("Central Standard Time", "-6:0", "CST"));
        localArrayList.add(new TimeZoneModel("Eastern Daylight Time", "-4:0", "EDT"));
        localArrayList.add(new TimeZoneModel("Eastern Standard Time", "-5:0", "EST"));
        localArrayList.add(new TimeZoneModel("Hawaii Standard Time", "-10:0", "HST"));
        localArrayList.add(new TimeZoneModel("India Standard Time", "+5:30", "IST"));
        localArrayList.add(new TimeZoneModel("Mountain Daylight Time", "-6:0", "MDT"));
        localArrayList.add(new TimeZoneModel("Mountain Standard Time", "-7:0", "MST"));
        localArrayList.add(new TimeZoneModel("Pacific Daylight Time", "-7:0", "PDT"));
        localArrayList.add(new TimeZoneModel("Pacific Standard Time", "-8:0", "PST"));

        ArrayList<String> mZoneList = new ArrayList<>();

        // The device zone's long name in the default locale; the "Indian" spelling is mapped to
        // the table's "India Standard Time" so it can match an entry.
        TimeZone tz = TimeZone.getDefault();
        String defaultTimeZone = tz.getDisplayName(Locale.getDefault());
        if (defaultTimeZone.equals("India Standard Time") || defaultTimeZone.equals("Indian Standard Time")) {
            defaultTimeZone = "India Standard Time";
        }
        // Falls back to the device name only when no saved schedule supplied a zone; this uses the
        // raw display name, not the mapped defaultTimeZone.
        if (mTimeZone == null || mTimeZone.length() == 0)
            mTimeZone = tz.getDisplayName(Locale.getDefault());
        Utils.printLog(TAG, "defaultTimeZone> " + defaultTimeZone);
        Utils.printLog(TAG, "Locale Time Zone> " + mTimeZone);
        // Both branches of each loop add the same entry, so mZoneList and timeZoneModelsList each
        // end up with all 13 entries in table order, keeping their indices aligned.
        for (int i = 0; i < localArrayList.size(); i++) {
            if (localArrayList.get(i).timeZone.equals(defaultTimeZone)) {
                mZoneList.add(localArrayList.get(i).timeZone);
            } else {
                mZoneList.add(localArrayList.get(i).timeZone);
            }
        }
        for (int i = 0; i < mZoneList.size(); i++) {
            if (localArrayList.get(i).timeZone.equals(defaultTimeZone)) {
                timeZoneModelsList.add(localArrayList.get(i));
            } else {
                timeZoneModelsList.add(localArrayList.get(i));
            }
        }
        return mZoneList;
    }

    /**
     * Resize the 7 day selection checkboxes with proper size and padding
     */
    private void resizeCheckboxes() {
        // Each day box gets a drawable from selector_check bounded to the check_box_size_20_dp
        // square, placed at its left with check_box_size_padding_5_dp of padding.
        for (CheckBox ch : daysChk) {
            Drawable d = getResources().getDrawable(R.drawable.selector_check);
            d.setBounds(0, 0, (int) getResources().getDimension(R.dimen.check_box_size_20_dp), (int) getResources().getDimension(R.dimen.check_box_size_20_dp));
            ch.setPadding((int) getResources().getDimension(R.dimen.check_box_size_padding_5_dp), 0, 0, 0);
            ch.setCompoundDrawables(d, null, null, null);
        } // end of for loop
    } // end of resize method

    /**
     * Get userAuthenticationID to send on server
     */
    private void getUserAuthId() {
        try {
            Gson gson = new Gson();
            // Reads the login response saved as JSON under "UserInfoData"; if it is missing or
            // cannot be parsed, the exception is caught and userAuthId and userID stay null.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            Utils.printLog(TAG, "data info" + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get data from the details property activity
     */
    private void getDataFromDetailsPropertyActivity() {
        // The RecyclerView is configured here even though an adapter is attached below only when
        // the property extra is present.
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Everything below needs the "DetailsBuyerProperty" parcelable; without it no adapter is
        // set and propertiesInfoModel stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("DetailsBuyerProperty") != null) {
            propertiesInfoModel = getIntent().getExtras().getParcelable("DetailsBuyerProperty");
            assert propertiesInfoModel != null;
            propertyId = propertiesInfoModel.getPropertyId();
            Utils.printLog(TAG, "ID>>" + propertyId);
            Utils.printLog(TAG, "Data At Buyer Schedule Activity  () >>" + (new Gson()).toJson(propertiesInfoModel));

            if (propertiesInfoModel.getSchedules() != null) {
                propertyScheduleList = propertiesInfoModel.getSchedules();
                // The first saved schedule decides the initial zone; an empty stored zone name
                // leaves mTimeZone empty so the device default is used later.
                if (propertyScheduleList != null && propertyScheduleList.size() != 0 && propertyScheduleList.get(0).getTimeZone().length() != 0) {
                    mTimeZone = propertyScheduleList.get(0).getTimeZone();
                    mTimeZoneValue = propertyScheduleList.get(0).getTime_zone_val();
                    abbreviation = propertyScheduleList.get(0).getAbbreviation();
                }
            }

            // The adapter receives the same list object that later additions go into, along with
            // the ids it is given for its own use.
            mAdapter = new DaysSelectionAdapter(this, propertyScheduleList, propertyId, userID, userAuthId, true, false);
            mRecyclerView.setAdapter(mAdapter);


            propertyId = propertiesInfoModel.getPropertyId();

            Utils.printLog(TAG, "Narrations => " + propertiesInfoModel.getPropertyId());
        }
    }

    /**
     * Set data into the widget
     */
    private void setDataIntoWidgets() {
        // Relies on propertiesInfoModel having been set by getDataFromDetailsPropertyActivity,
        // which happens only when the intent extra is present.
        propertyAddress = propertiesInfoModel.getCombinedAddress();
        tv_propertyAddress.setText(propertyAddress);
    }

    /**
     * Set references for all widgets
     */
    @Override
    protected void setReference() {
        daysChk[0] = (CheckBox) findViewById(R.id.day1Chk);
        daysChk[1] = (CheckBox) findViewById(R.id.day2Chk);
        daysChk[2] = (CheckBox) findViewById(R.id.day3Chk);
        daysChk[3] = (CheckBox) findViewById(R.id.day4Chk);
        daysChk[4] = (CheckBox) findViewById(R.id.day5Chk);
        daysChk[5] = (CheckBox) findViewById(R.id.day6Chk);
        daysChk[6] = (CheckBox) findViewById(R.id.day7Chk);
        toolbar_Image_backArrow = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tv_startTimeTxt = (TextView) findViewById(R.id.startTimeValueTxt);
        tv_endTimeTxt = (TextView) findViewById(R.id.endTimeValueTxt);
        tv_propertyAddress = (TextView) findViewById(R.id.tv_BuyerAvailableSchedule_address);
        addBtn = findViewById(R.id.addBtn);
        // Times start empty; validatingFields treats an empty string as not yet picked.
        endTime = "";
        startTime = "";
        mSpinner = findViewById(R.id.spinnerTimezone);

    }

    /**
     * Initialize all object here
     */
    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        // Add button Tag set to false
        addBtn.setTag(false);
        validator = new Validator();
    }

    /**
     * Provide listener to all children view
     */
    @Override
    protected void onListener() {
        toolbar_Image_backArrow.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        tv_startTimeTxt.setOnClickListener(this);
        tv_endTimeTxt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tool bar back arrow  button
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            //Add start time
            case R.id.startTimeValueTxt:
                // onClick passes 1 for the start field and 2 for the end field, and selectedvalue
                // treats count 1 as start and any other count as end.
                CustomNumberPicker customNumberPicker = new CustomNumberPicker(1, this);
                customNumberPicker.openCustomDialog();
                break;
            // add end time
            case R.id.endTimeValueTxt:
                CustomNumberPicker customNumbherPicker = new CustomNumberPicker(2, this);
                customNumbherPicker.openCustomDialog();
                break;
            case R.id.addBtn:
                // Connectivity is checked before the form is read; isAdd is set after
                // AddSelectedTimeDays returns, and onResponse and onError act only while it is
                // true.
                if (validator.checkConnection(this)) {
                    addBtn.setTag(true);
                    AddSelectedTimeDays();
                    isAdd = true;
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            default:

                break;
        }//end of switch case
    }

    /**
     * Open custom picker
     *
     * @param i type
     */
    private void openDialog(int i) {

        // Same as the picker cases in onClick, except that the picker is kept in the
        // customNumberPicker field.
        customNumberPicker = new CustomNumberPicker(i, this);
        customNumberPicker.openCustomDialog();

    }


    @Override
    public void onBackPressed() {
        // Hands the current list, including entries added on this screen, back to the caller under
        // "AvailableSchedule" before finishing.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("AvailableSchedule", (ArrayList<PropertySchedule>) propertyScheduleList);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Record which days are checked, then validate the fields
     */
    private void AddSelectedTimeDays() {
        propertySchedule = new PropertySchedule();
        // daysValue records each box's state by index; isSelectedDay is reset so an earlier pass
        // cannot leave it false.
        daysValue = new boolean[daysChk.length];
        isSelectedDay = true;
        for (int i = 0; i < daysChk.length; i++) {
            // checking status of checkedbox
            daysValue[i] = daysChk[i].isChecked();

            if (daysChk[i].isChecked()) {
                isSelectedDay = false;
            }
        } // end of for loop

        validatingFields();
    }


    /**
     * Validate field here
     */
    private void validatingFields() {
        // Hour and minute parts stay null when their time is empty; the empty checks below run
        // before any parse, so these nulls are not parsed.
        String selectedStartTimeHour = null, selectedStartTimeMinutes = null, selectedEndTime = null, selectedEndTimeMinutes = null;

        try {
            if (!startTime.equals("")) {
                // Times are expected as "H:M", e.g. "14:30" gives hour "14" and minutes "30". A
                // value without ':' makes index 1 throw, and the outer catch ends the method with
                // no alert.
                String[] splitStart = startTime.split(":");
                selectedStartTimeHour = splitStart[0];
                selectedStartTimeMinutes = splitStart[1];
            }

            if (endTime.length() != 0) {
                String[] splitEnd = endTime.split(":");
                selectedEndTime = splitEnd[0];
                selectedEndTimeMinutes = splitEnd[1];
            }
            Utils.printLog(TAG, "startTime >." + startTime + "end>>" + endTime + "isSelectedDay" + isSelectedDay);
            Utils.printLog(TAG, "mTimeZone >." + mTimeZone);

            // A null zone skips this alert and falls through to the time checks.
            if (mTimeZone != null && mTimeZone.length() == 0) {
                customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.selectTimeZone), getString(R.string.ok), "");
            } else {
                if (startTime.equals("")) {
                    customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.selectTime), getString(R.string.ok), "");
                } else if (endTime.equals("")) {
                    customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.selectEndTime), getString(R.string.ok), "");
                } else if (Integer.parseInt(selectedEndTime) <= Integer.parseInt(selectedStartTimeHour)) {
                    if (Integer.parseInt(selectedEndTime) == Integer.parseInt(selectedStartTimeHour)) {
                        if (Integer.parseInt(selectedEndTimeMinutes) > Integer.parseInt(selectedStartTimeMinutes)) {
                            customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.Start_time_must_greater), getString(R.string.ok), "");
                        } else {
                            customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.Start_time_must_greater), getString(R.string.ok), "");
                        }
                    } else {
                        customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.Start_time_must_greater), getString(R.string.ok), "");
                    }

                } else if (isSelectedDay) {
                    customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.selectDay), getString(R.string.ok), "");
                } else {
                    Utils.printLog(TAG, "Inside Else " + propertyScheduleList.size());

                    // Caps the list at five schedules: the add runs only while fewer than five
                    // exist.
                    if (propertyScheduleList.size() < 5) {
                        Utils.printLog(TAG, "Inside Else >> If " + propertyScheduleList.size());
                        propertySchedule.setStartTime(startTime);
                        propertySchedule.setEndTime(endTime);
                        selectedDays = "";
                        // Builds seven flags in checkbox order; e.g. with boxes 1 and 3 checked
                        // the loop gives "1,0,1,0,0,0,0," and the trim below turns it into
                        // "1,0,1,0,0,0,0".
                        for (int i = 0; i < daysChk.length; i++) {
                            // checking status of checked box
                            if (daysChk[i].isChecked()) {
                                selectedDays = selectedDays + "1,";
                            } else {
                                selectedDays = selectedDays + "0,";
                            }// end of else
                        } // end of for loop
                        Utils.printLog("Days Values", selectedDays);
                        // Always true here because the loop adds two characters per box; it
                        // removes the trailing comma.
                        if (selectedDays.length() > 0) {
                            selectedDays = selectedDays.substring(0, selectedDays.length() - 1);
                        }
                        propertySchedule.setDays(selectedDays);
                        propertySchedule.setTime_zone_val(mTimeZoneValue);
                        propertySchedule.setTimeZone(mTimeZone);
                        propertySchedule.setAbbreviation(abbreviation);
                        Gson g = new Gson();
                        Log.d("Days Values  >>>", g.toJson(propertySchedule));
                        // The entry is added before the request is built, so the request carries
                        // it; onError removes it again if the request fails.
                        propertyScheduleList.add(propertySchedule);
                        Utils.printLog(TAG, "Updated List" + g.toJson(propertyScheduleList));

                        // Apply the selected timezone to the whole list
                        for (int i = 0; i < propertyScheduleList.size(); i++) {
                            // Every stored schedule, old and new, is rewritten to the spinner's
                            // current zone, so all entries share one zone after an add.
                            propertyScheduleList.get(i).setTime_zone_val(mTimeZoneValue);
                            propertyScheduleList.get(i).setTimeZone(mTimeZone);
                            propertyScheduleList.get(i).setAbbreviation(abbreviation);
                        }
                        Utils.printLog(TAG, "Updated List After change =>" + g.toJson(propertyScheduleList));
                        // A second connectivity check right before the request is sent.
                        if (Utils.checkInternetConnection(this))
                            sereverOperationToAddSchedule();
                        else
                            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                    } else {
                        customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.more_than_five_popup), getString(R.string.ok), "");
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sending server request for adding schedule
     */
    private void sereverOperationToAddSchedule() {
        // Posts to HostUrl.serverUrl; the reply comes back to this activity's onResponse or
        // onError.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetRelatorPropertyAddress());
    }

    /**
     * Build the params sent to server
     *
     * @return parms
     */
    private Map<String, String> getParamsToGetRelatorPropertyAddress() {
        Gson gson = new Gson();
        // The whole list is serialized, so the server receives every schedule for the property,
        // not only the new one.
        String selectedDaysList = gson.toJson(propertyScheduleList);
        Utils.printLog(TAG, "selectedDaysList APi>>" + selectedDaysList);
        Map<String, String> params = new HashMap<>();
        // The action name selects the server operation; zone name and value are also sent at top
        // level, besides the copies inside each schedule.
        params.put("action", "addScheduleToProperty");
        params.put("user_id", userID);
        params.put("property_id", propertyId);
        params.put("authId", userAuthId);
        params.put("schedules", selectedDaysList);
        params.put("time_zone", mTimeZone);
        params.put("time_zone_val", mTimeZoneValue);
        return params;
    }

    /**
     * Reset the day checkboxes and time fields after a successful add
     */
    private void setDefaultValue() {
        // Unchecks all day boxes and blanks the time labels; onResponse clears the backing
        // startTime and endTime separately.
        for (int i = 0; i < daysChk.length; i++) {
            daysChk[i].setChecked(false);
        }
        tv_startTimeTxt.setText("");
        tv_endTimeTxt.setText("");
    }

    @Override
    public void getAlertValue(int count, String data) {
        // Stores the picker text as given, unlike selectedvalue, which shows a 12-hour label;
        // count 1 is the start time and any other count the end time.
        if (count == 1) {
            startTime = data;
            tv_startTimeTxt.setText(data);
            isTimeFormat = true;
        } else {
            endTime = data;
            isTimeFormat = true;
            tv_endTimeTxt.setText(data);
            Log.d("picker >>>", "selcted time end" + data);
        }
    }

    @Override
    public void onResponse(String response) {
        if (isAdd) {
            // isAdd is cleared at once so a later callback is not handled as a second add.
            isAdd = false;
            Utils.printLog(TAG, "AddressResponseZillow >>" + response);
            // Reattaching mAdapter makes the RecyclerView rebind its rows so the added schedule
            // can appear, then the form is reset for the next entry.
            mRecyclerView.swapAdapter(mAdapter, false);
            endTime = "";
            startTime = "";
            isSelectedDay = true;
            setDefaultValue();
        } else {
            Utils.printLog(TAG, "AddressResponseZillow >>+Else" + response);
        }
    }

    @Override
    public void onError(String message) {
        if (isAdd) {
            isAdd = false;
            // Removes the pending entry, the same object added in validatingFields; the server
            // message is shown, or the connection text if the message is null.
            propertyScheduleList.remove(propertySchedule);
            mRecyclerView.swapAdapter(mAdapter, false);
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), message != null ? message : getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /**
     * These picker callbacks do nothing on this screen; times arrive through selectedvalue
     * instead.
     */
    @Override
    public void timeInMin(int timeInMin) {

    }

    @Override
    public void timeInHour(int timeInHour) {

    }

    @Override
    public void timeformat(int timeFormat) {

    }

    @Override
    public void selectedvalue(int count, String selectedValue) {
        Utils.printLog(TAG, "selectedValue=> " + selectedValue);
        Utils.printLog(TAG, "count=> " + count);
        // The field keeps the raw "H:M" value for validation while the label shows the 12-hour
        // text.
        if (count == 1) {
            startTime = selectedValue;
            tv_startTimeTxt.setText(showTime12FormatInEditText(startTime));
            isTimeFormat = true;
        } else {
            endTime = selectedValue;
            isTimeFormat = true;
            tv_endTimeTxt.setText(showTime12FormatInEditText(endTime));
        }
    }

    private String showTime12FormatInEditText(String selectedTime) {
        String time;
        try {
            Utils.printLog(TAG, "selectedTime=> " + selectedTime);

            // Only the hour is read and minutes always show as 00: 0 gives "12:00 am", 9 gives
            // "9:00 am", 12 gives "12:00 pm", 15 gives "3:00 pm". A non-numeric hour yields an
            // empty label.
            int timeSlot = Integer.parseInt(selectedTime.split(":")[0]);
            if (timeSlot < 12) {
                if (timeSlot > 0)
                    time = String.valueOf(timeSlot + ":00 am");
                else {
                    time = String.valueOf("12:00 am");
                }

            } else if (timeSlot == 12) {
                time = String.valueOf(timeSlot + ":00 pm");
            } else {
                time = timeSlot - 12 + ":00 pm";
            }
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }
        return time;
    }

    @Override
    protected void onDestroy() {
        // No cleanup beyond what the base class does.
        super.onDestroy();
    }
}
