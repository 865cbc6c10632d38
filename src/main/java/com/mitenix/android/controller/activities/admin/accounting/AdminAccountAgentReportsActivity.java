/*
 * Shows a date-ranged report as a list of key/value rows fetched from the server by POST. It runs
 * in one of three modes chosen from the launching intent: accounting, an admin viewing a passed-in
 * agent, or an agent viewing their own reports. onCreate binds views, loads the stored user, picks
 * the mode, sets the title and a default two-week range, then sends the first request. Each
 * response is parsed into sorted pairs and inflated into a LinearLayout. The first response may
 * also fill a realtor spinner, and later date picks or spinner selections resend the request with
 * the current dates and realtor id.
 */
package com.mitenix.android.controller.activities.admin.accounting;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.accountingmodel.AccountingApiResponse;
import com.mitenix.android.model.accountingmodel.AgentReportRealtorList;
import com.mitenix.android.model.accountingmodel.KeysValues;
import com.mitenix.android.model.pojo.Agent;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdminAccountAgentReportsActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Both lists are cleared at the start of every response. keysValuesList receives the parsed
     * pairs and keysValues1 is the copy that the rows are built from.
     */
    List<KeysValues> keysValues1 = new ArrayList<>();
    List<KeysValues> keysValuesList = new ArrayList<>();

    //  Screen Attribute
    private ImageView toolbar_back_image;
    private ImageView settingBtn;
    private ImageView infoBtn;

    private EditText editFromDate;
    private EditText editToDate;
    private TextView txtScreenTitle;

    private Context mContext;
    private LinearLayout lLayout_Accounting;

    /**
     * Selects the accounting request action, hides the realtor filter, and causes the first
     * character of every key to be dropped before display.
     */
    private boolean isWorkingOnAccounting;
    /**
     * Meaningful only outside accounting mode: true sends the logged-in user's own id as agentId,
     * false sends the id of the agent passed in the intent.
     */
    private boolean isAgentLoggedIn;

    private FloatingActionButton btnAccount;

    //  User information read from shared preferences
    private String userAuthId;
    private String userID;
    private String userType;

    private Agent mAgent;
    private TextView mTextViewCreatedReprotFor;
    /**
     * Set to true in both report modes. It lets only the first response build the realtor spinner,
     * and makes the spinner's first selection callback do nothing.
     */
    private boolean isFirstTimeUserCome;
    /**
     * Deserialized from shared preferences in getUserAuthId; it stays null if nothing is stored
     * under that key.
     */
    Data userInfo;
    /**
     * Display pattern used in both date fields (day, short month name, two-digit year). Every
     * request converts it to POST_REQ_DATE_FORMAT.
     */
    private final String DATE_RANGE_FORMAT = "dd MMM, yy";
    private final String POST_REQ_DATE_FORMAT = "yyyy-MM-dd";
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private Spinner spinner_realtorName;
    /**
     * "0" matches the id given to the leading "All" spinner entry, so the default asks for every
     * realtor.
     */
    private String mRealtorId;
    /**
     * Indexes match spinner positions one to one, because the spinner adapter is built from this
     * list's names in the same order.
     */
    List<AgentReportRealtorList> agentReportRealtorLists = new ArrayList<>();
    private TextView mTextTitleRealtor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Views must be bound before the mode branch touches them, and
        // userInfo must be loaded before the agent branch reads the user's names. The mode flags
        // must also be set before the title and request params are derived from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_account);
        mContext = this;
        mRealtorId = "0";
        setReference();
        getUserAuthId();
        getDataFromAdminHomeActivity();
        initObjects();
        onListener();
        handleToolbarItemsVisibility();
        setInitialDateRange();
        getAccountingListFromServer();
    }

    /**
     * Inserts a synthetic "All" entry with realtor id "0" at index 0, which shifts every
     * server-provided realtor down by one position.
     */
    private void addAnObjectAgentReportsRealtorList() {
        AgentReportRealtorList agentReportRealtorList = new AgentReportRealtorList();
        agentReportRealtorList.setName(getString(R.string.all));
        agentReportRealtorList.setRealtorId("0");
        agentReportRealtorLists.add(0,agentReportRealtorList);
    }

    /**
     * Chooses the mode. A true "accounting" extra wins, then an "agent_data" parcel (admin view of
     * another agent). Anything else, including no extras at all, is treated as the logged-in agent
     * viewing their own reports.
     */
    private void getDataFromAdminHomeActivity() {
        try {
            if (getIntent().getExtras() != null) {
                // getBoolean yields false when the key is absent, so intents without it fall
                // through to the other checks.
                if (getIntent().getExtras().getBoolean("accounting")) {
                    Utils.printLog(TAG, "Inside Accounting");
                    spinner_realtorName.setVisibility(View.GONE);
                    mTextTitleRealtor.setVisibility(View.GONE);
                    isWorkingOnAccounting = getIntent().getExtras().getBoolean("accounting");
                    Utils.printLog(TAG, "isWorkingOnAccounting =>" + isWorkingOnAccounting);
                    btnAccount.setVisibility(View.GONE);
                } else if (getIntent().getParcelableExtra("agent_data") != null) {
                    Utils.printLog(TAG, "Inside Admin reports");
                    // Kept because the admin request sends this agent's userId as agentId.
                    mAgent = getIntent().getParcelableExtra("agent_data");
                    Utils.printLog(TAG,"mAgent =>" + new Gson().toJson(mAgent));
                    isWorkingOnAccounting = false;
                    isAgentLoggedIn = false;
                    btnAccount.setVisibility(View.GONE);
                    isFirstTimeUserCome = true;
                    mTextViewCreatedReprotFor.setVisibility(View.VISIBLE);
                    mTextViewCreatedReprotFor.setText(getString(R.string.create_report_for) + "\n" + mAgent.fname + " " + mAgent.lname);
                } else {
                    // Extras are present but carry neither marker, so the setup is the same as the
                    // no-extras case below.
                    isWorkingOnAccounting = false;
                    Utils.printLog(TAG, "Inside  Ageents");
                    isAgentLoggedIn = true;
                    isFirstTimeUserCome = true;
                    btnAccount.setVisibility(View.VISIBLE);
                    // The back arrow is hidden only in agent mode.
                    toolbar_back_image.setVisibility(View.GONE);
                    mTextViewCreatedReprotFor.setVisibility(View.VISIBLE);
                    mTextViewCreatedReprotFor.setText(getString(R.string.create_report_for) + "\n" + userInfo.getFname()
                            + " " + userInfo.getLname());
                }
            } else {
                isWorkingOnAccounting = false;
                Utils.printLog(TAG, "Inside  Ageents");
                isAgentLoggedIn = true;
                isFirstTimeUserCome = true;
                btnAccount.setVisibility(View.VISIBLE);
                toolbar_back_image.setVisibility(View.GONE);
                mTextViewCreatedReprotFor.setVisibility(View.VISIBLE);
                mTextViewCreatedReprotFor.setText(getString(R.string.create_report_for) + "\n" + userInfo.getFname()
                        + " " + userInfo.getLname());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void setReference() {

        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);

        editFromDate = (EditText) findViewById(R.id.editFromDate);
        editToDate = (EditText) findViewById(R.id.editToDate);

        txtScreenTitle = (TextView) findViewById(R.id.txtScreenTitle);

        lLayout_Accounting = (LinearLayout) findViewById(R.id.lLayout_Accounting);

        btnAccount = (FloatingActionButton) findViewById(R.id.act_btn_account);
        mTextViewCreatedReprotFor = (TextView) findViewById(R.id.mTextViewCreatedReprotFor);

        spinner_realtorName = (Spinner) findViewById(R.id.spinner_realtorName);

        mTextTitleRealtor = (TextView) findViewById(R.id.mTextTitleRealtor);

    }

    @Override
    protected void initObjects() {

    }

    /**
     * The settings and info icons are hidden in every mode; only the title text depends on the
     * mode.
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        if (isWorkingOnAccounting) {
            txtScreenTitle.setText(R.string.accounting);
        } else {
            txtScreenTitle.setText(R.string.reports_mitenix_agents);
        }
    }

    /**
     * Rebuilds the user from the JSON stored under "UserInfoData". If nothing is stored, Gson
     * returns null and the resulting exception is caught, so the id and auth fields stay null.
     */
    private void getUserAuthId() {
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        editFromDate.setOnClickListener(this);
        editToDate.setOnClickListener(this);
        btnAccount.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id. Both date fields open the same picker, told which field to
     * fill.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.editFromDate:
                openDatePickerDialog(editFromDate);
                break;

            case R.id.editToDate:
                openDatePickerDialog(editToDate);
                break;

            case R.id.act_btn_account:
                openAccountDeatils();
                break;
        }
    }

    /**
     * The button that leads here is visible only in agent mode.
     */
    private void openAccountDeatils() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void setInitialDateRange() {
        // Get To date
        Calendar toDate = Calendar.getInstance();

        // Get from Date
        Calendar fromDate = Calendar.getInstance();
        // Calendar is lenient by default, so a day below 1 rolls into the previous month. On 5
        // March, 5 − 14 = −9 gives 19 February in a non-leap year.
        fromDate.set(Calendar.DAY_OF_MONTH, (toDate.get(Calendar.DAY_OF_MONTH) - 14));


        // Format and set text
        String ffd = DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(fromDate, DATE_RANGE_FORMAT);
        String ftd = DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(toDate, DATE_RANGE_FORMAT);

        editFromDate.setText(ffd);
        editToDate.setText(ftd);


    }

    /**
     * Starts the picker at the date already in the field, parsed with the display pattern, or at
     * today when the field is empty.
     */
    private void openDatePickerDialog(final EditText editText) {
        Calendar date;
        if (editText.getText().toString().trim().length() == 0) {
            date = Calendar.getInstance();
        } else {
            date = DateFormatUtils.getCalendarInstanceFromFormatedDate(DATE_RANGE_FORMAT, editText.getText().toString().trim());
        }
        DatePickerDialog dpd = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // Only the year, month and day change; the other fields keep the current time, but
                // validation compares re-parsed date strings instead.
                newDate.set(year, monthOfYear, dayOfMonth);

                // Reference comparison tells which field opened the picker. On a valid range the
                // field is updated and the report refetched. On an invalid range an alert is shown
                // and the field keeps its old value.
                if (editText == editFromDate) {
                    // Validate Date
                    if (validateDateRange(DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate, POST_REQ_DATE_FORMAT), DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, POST_REQ_DATE_FORMAT, editToDate.getText().toString().trim()))) {
                        editFromDate.setText(DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate, DATE_RANGE_FORMAT));

                        getAccountingListFromServer();
                    } else {
                        Utils.showAlertMessage(AdminAccountAgentReportsActivity.this, null, getString(R.string.from_date_should_be_smaller_than_to_date), "", 0);
                    }
                } else if (editText == editToDate) {
                    // Validate Dates

                    if (validateDateRange(DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, POST_REQ_DATE_FORMAT, editFromDate.getText().toString().trim()), DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate, POST_REQ_DATE_FORMAT))) {
                        editToDate.setText(DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate, DATE_RANGE_FORMAT));

                        getAccountingListFromServer();
                    } else {
                        Utils.showAlertMessage(AdminAccountAgentReportsActivity.this, null, getString(R.string.to_date_should_be_greater_than_from), "", 0);
                    }
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Below Lollipop the dialog window background is made transparent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

        };
        dpd.show();

    }

    /**
     * Returns true when from is on or before to, so an equal pair such as 2024-03-10 to 2024-03-10
     * is accepted as a one-day range. Both inputs must be in the request pattern.
     */
    private boolean validateDateRange(String fromDate, String toDate) {
        Calendar fromCal = DateFormatUtils.getCalendarInstanceFromFormatedDate(POST_REQ_DATE_FORMAT, fromDate);
        Calendar toCal = DateFormatUtils.getCalendarInstanceFromFormatedDate(POST_REQ_DATE_FORMAT, toDate);

        return (fromCal.before(toCal)) || (fromCal.equals(toCal));
    }


    // This Method Open for Getting AccountingReport From Server
    private void getAccountingListFromServer() {

        serverOpeartionToGetListAccotuntingList();

    }

    /**
     * Sends one POST and handles its reply. Because params are built at send time, each call
     * reflects the current date fields and mRealtorId.
     */
    private void serverOpeartionToGetListAccotuntingList() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing first stops rows from piling up across repeated requests.
                    keysValuesList.clear();
                    keysValues1.clear();
                    Utils.printLog(TAG, "response" + response);
                    String data = Utils.parseApiResponseData(response);
                    Utils.printLog(TAG, "data" + data);
                    JSONObject jsonObject1 = new JSONObject(response);
                      // Setting realtor List in ArrayAdapter/Spinner
                    if (isFirstTimeUserCome && jsonObject1.has(getString(R.string.realtors_))){

                      AccountingApiResponse accountingApiResponse = new Gson().fromJson(response,AccountingApiResponse.class);
                        Utils.printLog(TAG,"Model in object "+ new Gson().toJson(accountingApiResponse));
                        setRealtorListInSpinner(accountingApiResponse);
                    }

                    // A null data section shows a toast without removing rows, so the previous
                    // report stays on screen; only the catch below empties the layout.
                    if (data != null) {

                        getAllKeyAndValues(data);
                        InflatingViewIntoLinaerLayout();
                    } else {
                        keysValuesList.clear();
                        Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    lLayout_Accounting.removeAllViews();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForAdminAcoountingReportsAgents());
    }

    /**
     * Replaces the realtor list with the server's and prepends "All". It then builds a name list
     * in the same order, so a spinner position is also an index into agentReportRealtorLists.
     */
    private void setRealtorListInSpinner(AccountingApiResponse accountingApiResponse) {

        agentReportRealtorLists = accountingApiResponse.getRealtors();
        addAnObjectAgentReportsRealtorList();
        List<String> stringsRealtorName = new ArrayList<>();
        for (int i=0; i<agentReportRealtorLists.size();i++){
            stringsRealtorName.add(agentReportRealtorLists.get(i).getName());
            Utils.printLog(TAG,"elements in list " + agentReportRealtorLists.get(i).getName());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringsRealtorName);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_realtorName.setAdapter(spinnerArrayAdapter);

        spinner_realtorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A Spinner delivers a selection callback on its own after an adapter is set. This
                // branch absorbs that first call so the initial load is not requested twice.
                if (isFirstTimeUserCome){
                    Utils.printLog(TAG, "First time " + position);
                    isFirstTimeUserCome=false;
                }else {
                    Utils.printLog(TAG,"position" + position);
                    // Position maps straight into the list, so position 0 gives id "0" (all
                    // realtors). The report is then refetched with that filter.
                    mRealtorId = agentReportRealtorLists.get(position).getRealtorId();
                    Utils.printLog(TAG,"mRealtorId" + mRealtorId);
                    serverOpeartionToGetListAccotuntingList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Turns the JSON object in data into KeysValues pairs ordered by key. getString turns
     * non-string values such as numbers into their text form.
     */
    private void getAllKeyAndValues(String data) {
        try {
            Utils.printLog(TAG, "" + data);
            JSONObject jsonObject1 = new JSONObject(data);
            Iterator<String> keys = jsonObject1.keys();
            ArrayList<String> keyList = new ArrayList<>();

            while (keys.hasNext()) {
                keyList.add(keys.next());
            }

            // Natural String order. In accounting mode the sort runs before the first character is
            // cut, so that character still decides the row order, for example "2Expenses" lands
            // after "1Income".
            Collections.sort(keyList);

            for (String keyw : keyList) {
                KeysValues keysValues = new KeysValues();
                String key = keyw;
                String values = jsonObject1.getString(keyw);

                // An empty key would make substring throw. The catch below would then keep only
                // the pairs added so far.
                if (isWorkingOnAccounting) key = key.substring(1);

                keysValues.setKey(key);
                keysValues.setValues(values);
                keysValuesList.add(keysValues);
            }

            Utils.printLog(TAG, "size>>>>>>>>>>>" + keysValuesList.size());
            // keysValues1 is what InflatingViewIntoLinaerLayout reads, so the pairs are copied
            // across after parsing.
            for (int i = 0; i < keysValuesList.size(); i++) {
                keysValues1.add(keysValuesList.get(i));
            }

            Utils.printLog(TAG, "Keys=>" + keysValues1.size());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the report area from keysValues1, one inflated row per pair, showing the key and
     * its value side by side.
     */
    private void InflatingViewIntoLinaerLayout() {

        lLayout_Accounting.removeAllViews();

        // In accounting mode the keys are also logged; this has no effect on the rows.
        if (isWorkingOnAccounting) {
            Utils.printLog(TAG, "Accounting List Size" + keysValues1.size());

            for (int i = 0; i < keysValues1.size(); i++) {
                Utils.printLog(TAG, "Keys" + keysValues1.get(i).getKey());
            }
        }

        // Row order follows the list order, which is the sorted key order from getAllKeyAndValues.
        for (int i = 0; i < keysValues1.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.accounting_single_iems, null);

            TextView txtViewKeys = (TextView) view.findViewById(R.id.tv_Keys);
            TextView txtViewValues = (TextView) view.findViewById(R.id.tv_Values);

            txtViewKeys.setText(keysValues1.get(i).getKey());
            txtViewValues.setText(keysValues1.get(i).getValues());

            lLayout_Accounting.addView(view);

        }

    }


    /**
     * Request params for the accounting or agent reports
     */
    public Map<String, String> getApiParamsForAdminAcoountingReportsAgents() {
        // Builds the POST body for the current mode. Accounting sends only the user, auth id and
        // dates. Agent mode sends the user's own id as agentId, and the admin view sends the
        // passed agent's id, both with realtorId. Dates are converted from the display pattern to
        // yyyy-MM-dd.
        Map<String, String> params = new HashMap<>();

        if (isWorkingOnAccounting) {

            params.put("action", "getAccountingReports");
            params.put("user_id", userID);
            params.put("authId", userAuthId);
            params.put("start_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, "yyyy-MM-dd", editFromDate.getText().toString().trim()));
            params.put("end_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, "yyyy-MM-dd", editToDate.getText().toString().trim()));

        } else {
            // Both report branches share the action and the realtorId filter; they differ only in
            // where agentId comes from.
            if (isAgentLoggedIn) {
                Utils.printLog(TAG, "Inside Agent Api");

                params.put("action", "getAgentReports");
                params.put("user_id", userID);
                params.put("authId", userAuthId);
                params.put("agentId", userID);
                params.put("realtorId", mRealtorId);
                params.put("start_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, "yyyy-MM-dd", editFromDate.getText().toString().trim()));
                params.put("end_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, "yyyy-MM-dd", editToDate.getText().toString().trim()));
            } else {
                Utils.printLog(TAG, "Inside Else Keys Api => mRealtorId" + mRealtorId);
                params.put("action", "getAgentReports");
                params.put("user_id", userID);
                params.put("authId", userAuthId);
                params.put("realtorId", mRealtorId);
                // mAgent is set only in the admin branch of getDataFromAdminHomeActivity, which is
                // also the only branch that leaves isAgentLoggedIn false.
                params.put("agentId", mAgent.userId);
                params.put("start_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, "yyyy-MM-dd", editFromDate.getText().toString().trim()));
                params.put("end_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, "yyyy-MM-dd", editToDate.getText().toString().trim()));
            }
        }

        return params;
    }

}
