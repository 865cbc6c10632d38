/*
 * Collects an optional middle name and a required birth date, then saves both into the stored user
 * record and opens PersonBackgroundAddressActivity. The birth date comes from a wheel date picker
 * whose callback stores a month-day-year string in mBirthDate and shows a formatted date in the
 * text view. Submit rejects an empty birth date and then checks the network. After that it reads
 * the JSON record under "UserInfoData", writes the middle name and birth date, clears oldAddress
 * and saves the record back. attemptResult is read from the same record on start and again on
 * submit, and the two callback methods send the user to BuyerHomeActivity.
 */
package com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.backgroundinvestigation.BackgroundManager;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.timepickeralertdilaog.AlertDateTimePicker;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PersonBackgroundCheckInfoActivity extends BaseActivity implements View.OnClickListener, BackgroundManager.BackgroundSuccessFailureCallback{

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private TextView txtViewBirthDate;
    private EditText etEmail;
    private Button btnSubmit;
    private CustomDialog customDialog;
    private SharedPreferenceSetGet setGet;
    private ImageView toolbar_Image_backArrow;
    private AlertDateTimePicker alertDateTimePicker;
    private final int DATE_REQUEST_CODE = 11;
    private String middleName = "";
    /**
     * Empty until a date is picked. checkingValidationFields treats an empty value as missing and
     * blocks submit.
     */
    private String mBirthDate = "";
    private String attemptResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_background_check_info);
        mContext = this;
        setReference();
        initObjects();
        onListener();
        getUserLoginInformation();
    }

    @Override
    protected void setReference() {
        etEmail = (EditText)findViewById(R.id.act_person_BgEtMiddleName);
        txtViewBirthDate = (TextView)findViewById(R.id.act_person_BgTxtBirthDate);
        btnSubmit = (Button)findViewById(R.id.act_personBGbtnSubmit);
        toolbar_Image_backArrow = (ImageView)findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
       btnSubmit.setOnClickListener(this);
       txtViewBirthDate.setOnClickListener(this);
       toolbar_Image_backArrow.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.act_person_BgTxtBirthDate:
                showCustomDatePicker();
                break;
            case R.id.act_personBGbtnSubmit:
                checkingValidationFields();
                break;
        }
    }

    //shows the custom date picker for the birth date
    private void showCustomDatePicker()
    {
        // The picker's confirm callback passes the chosen year, month and day, plus its own date
        // text, to selectedBirthDay.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                selectedBirthDay(year,month,day,dateDesc);

            }

        }).textConfirm("SUBMIT")
                .textCancel("CANCEL")
                .btnTextSize(16)// button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(getResources().getColor(R.color.button_background_color))//color of cancel button
                .colorConfirm(getResources().getColor(R.color.button_background_color))//color of confirm button
                .minYear(1900) //min year in loop
                .maxYear(2019) // max year in loop
                .showDayMonthYear(true) // shows like dd mm yyyy
                .dateChose("2018-06-02") // date chose when init popwindow
                .build();

        // Turning off looping stops each wheel from wrapping from its last value back to its
        // first.
        pickerPopWin.yearLoopView.setCanLoop(false);
        pickerPopWin.monthLoopView.setCanLoop(false);
        pickerPopWin.dayLoopView.setCanLoop(false);
        pickerPopWin.showPopWin(this);
    }

    private void selectedBirthDay(int year, int month, int day, String dateDesc)
    {
        //mm-dd-yyyy
        String selectedDate = month + "-" + day + "-" + year;
        // For year 1990, month 3 and day 7 this stores "3-7-1990", with no zero padding.
        mBirthDate = selectedDate;
        // The display uses the picker's dateDesc, not the stored string. setDateIntoTextView
        // expects it as year-month-day.
        setDateIntoTextView(dateDesc);
    }

    private void getUserLoginInformation()
    {
        try {

            Gson gson = new Gson();
            Data userInfoModel = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            if (userInfoModel.getAttemptResult() != null){
                attemptResult = userInfoModel.getAttemptResult();
            } else {
                attemptResult = "0";
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void checkingValidationFields()
    {
        middleName = etEmail.getText().toString().trim();
        // Only the birth date is required. A blank middle name is allowed and is saved as an empty
        // string.
        if (mBirthDate != null && mBirthDate.trim().length() == 0)
        {
            Utils.showAlertMessage(this,null,getString(R.string.empty_dob_fields),"",0);
        }
        else if (Utils.checkInternetConnection(mContext)) {
            goToUserAddressDetailsActivity();
        }else {
            customDialog.showCustomAlertDialog(this,
                    getString(R.string.dialog_title_message),
                    getString(R.string.check_connection),
                    getString(R.string.ok),
                    getString(R.string.empty_string));
        }
    }

    private void goToUserAddressDetailsActivity()
    {
        //store the birth date in the user information, then open the next screen
        getUserInformation();
        // The record is saved before this call so that PersonBackgroundAddressActivity reads the
        // updated values. If saving throws, the exception is swallowed and the next screen still
        // opens.
        startActivity(new Intent(this, PersonBackgroundAddressActivity.class));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Whenever the window loses focus, the soft keyboard is hidden.
        if (!hasFocus)
        {
            Utils.hideSoftKeyboard(this,null);
        }
    }

    private void getUserInformation()
    {
        try
        {
            Gson gson = new Gson();
            Data userInfoModel  = gson.fromJson(setGet.getResponse("UserInfoData",null), Data.class);
            // The stored middle name is set to the text typed in the middle name field.
            userInfoModel.setMiddleName(middleName);
            if (userInfoModel.getAttemptResult() != null){
                attemptResult = userInfoModel.getAttemptResult();
            } else {
                attemptResult = "0";
            }
            // mBirthDate is in month-day-year form, for example "3-7-1990".
            userInfoModel.setmDob(mBirthDate);
            // Gson leaves null fields out by default, so the saved JSON no longer contains any
            // earlier oldAddress.
            userInfoModel.oldAddress= null;
            // The whole record is written back under the same key, replacing the earlier JSON.
            setGet.setResponse("UserInfoData", new Gson().toJson(userInfoModel));

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setDateIntoTextView(String selectedDate)
    {

        String[] splitedDate = selectedDate.split("-");
        // For a dateDesc of "1990-03-07", this yields year 1990, month 3 and day 7.
        int mYear = Integer.parseInt(splitedDate[0]);
        int mMonth = Integer.parseInt(splitedDate[1]);
        int mDay = Integer.parseInt(splitedDate[2]);

        // getInstance starts from the current moment. Only year, day and month are replaced, and
        // the output format shows no time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        // Calendar months count from zero, so month 3 becomes index 2, and in an English locale
        // the text reads "Mar 07, 1990".
        calendar.set(Calendar.MONTH, mMonth - 1);
        txtViewBirthDate.setText(new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime()));
    }

    @Override
    public void backgroundCheckOnSuccess() {
        Utils.printLog(TAG, "Succes");
        Intent intent=new Intent(PersonBackgroundCheckInfoActivity.this, BuyerHomeActivity.class);
        // Clearing the task removes this screen and the rest of the check flow from the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key","data");
        intent.putExtra("isComingFromDriverLicense",true);
        startActivity(intent);
    }

    @Override
    public void backgroundCheckOnFailure() {
        Utils.printLog(TAG, "Fail");
        Intent intent=new Intent(PersonBackgroundCheckInfoActivity.this, BuyerHomeActivity.class);
        // CLEAR_TOP returns to an existing BuyerHomeActivity in the task, and finish drops this
        // screen in either case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
