/*
 * Shows a property's profile (address, rooms, size, price, listing URL, comments). Depending on
 * the intent extras and the signed-in user's type, the user either edits and saves it or sees it
 * read-only with navigation and schedule buttons. onCreate binds the views, reads the launch
 * extras into flags and a PropertiesInfoModel, loads the user from shared preferences and then
 * fills the form; flags set early decide which buttons later steps show or hide. A save runs
 * gettingUserInputDeatils, valdiatingFields, setDataIntoModelObject and a POST. onResponse then
 * stores the model under the "AddNewProperty" preference and moves on according to the Boolean tag
 * on btnPropertyProfile. In edit mode the back button also saves, so the screen is normally left
 * from onResponse.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.packegeandrates.SpecialOfferActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.helper.NumberTextWatcher;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener for the buttons registered in onListener, VolleyResponseCallback for
 * the profile save request, and OnTouchListener for the root layout whose touches hide the
 * keyboard.
 */
public class PropertyProfileActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {

    /**
     * The five address EditTexts are hidden by disbleAddressEditText but still hold the values
     * that gettingUserInputDeatils reads back and the save sends, so they must be filled even
     * while hidden; txtPropertyAddress shows the combined address instead.
     */
    private EditText Edt_State, edtProperty_otherComments;
    private EditText edtProperty_price, edtPropertyAge, edt_City, edtPropertyProfileBathRooms;
    private EditText edtLotSize, edtZipCode, edtProperty_size, edtPropertyProfileBedRooms;
    private EditText edtUrl, edtPropertyUnit, edtStreet;
    private TextView txtPropertyAddress, txtPropertyProfileTitle, txtActivityTitle;
    private RelativeLayout rlMaskLayer;
    /**
     * Passed to ScheduleNotAvailabilityActivity. For an occupied property it is replaced by the
     * model's or the server's list; for a vacant one it is cleared and given one default entry.
     */
    private ArrayList<PropertySchedule> propertyScheduleList = new ArrayList<>();
    /**
     * Set from intent extras in checkActivityComingFrom. Outside the details and map cases it is
     * replaced by the copy stored under the "AddNewProperty" preference. Every save writes the
     * form back into it.
     */
    private PropertiesInfoModel propertyModelDetails;
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private CustomDialog customDialog;
    /**
     * Reads and writes JSON strings in shared preferences: the user record under "UserInfoData",
     * the property under "AddNewProperty" and the raw save reply under "comingResponse".
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private final String TAG = getClass().getSimpleName();
    private Button btnPropertyProfile, btnGoUrl, btnViewOnZillow, btnAvailableSchedule, btnTakeMeThere,
            btnCreateProfileFromZillow, btnUseThisProfile;
    private Validator validator;
    /**
     * Snapshot of the form, taken by gettingUserInputDeatils just before validation. propertyID is
     * set only when the model is loaded from preferences, and setDataIntoModelObject copies it
     * back into the model.
     */
    private String userAuthId, userID, propertyID, streetAddres,
            city, state, ZipCode, url, comments, userType;
    private String lot_Size = "";
    private String br, bd, sf, price, propertyUnit;
    /**
     * Launch-mode flags read from the extras that come with an "AddNewProperty" parcel; they
     * select the bottom buttons and decide where a successful save leads in onResponse.
     */
    private boolean isComingfromAddNewProperty, isComingFromZillowViaHomeLinkUrl,
            isFirstTimeAddProperty;
    /**
     * Set only when the extra "from_admin_loacted_screen" is true. After a save it makes the
     * activity go back or reopen RealtorsPropertyActivity instead of moving forward.
     */
    private boolean isCameFromAdminLocatedScreen, isFinishCurrentActivity;
    /**
     * One-shot flag from the "SHOW_PROFILE_BUTTON_FISRT_TIME" extra;
     * showTwoButtonsWhenUserCamefromAdminLoactedProperty clears it after forcing the profile
     * button visible.
     */
    private boolean isShowProfileNextButtonViaAddNewProperty;
    /**
     * Copied from the model's isZillowPropertyFieldsNull. When true, a forward save goes to
     * ZillowActivity; when false, to SpecialOfferActivity. btnUSeThisSetupWithTag forces it to
     * false.
     */
    private boolean isZillowPropertyAddressNull;
    private boolean isComingFromPropertyMapActivity; //when user comes from property map
    private boolean isComingFromDeatilsActivity;
    private boolean isCommingFromCommunicationActivity; //when admin comes from communication activity
    private String age = "";
    /**
     * Set by the use-this button only in the admin-located flow; in onResponse it turns a plain
     * back into a reopened RealtorsPropertyActivity.
     */
    private boolean useThisButtonClicked;
    /**
     * Holds the create-from-listing and use-this-profile buttons, shown and hidden together;
     * onBackPressed checks its visibility to skip saving in the admin flow.
     */
    private LinearLayout llButtonCreateZillow;
    private LinearLayout linearLayout;
    /**
     * Compared with "1" in gotoScheduleActivity. Only the map branch overwrites the default "0",
     * so every other launch takes the vacant-schedule path.
     */
    private String Occupied = "0";
    /**
     * Sent as property_id by getParamsToGetSchedule; it stays empty unless the map branch ran.
     */
    private String propertyIdForSchedule = "";//this is property id coming from map activity for available schedule
    private LinearLayout llPropertyLotSize, llPropertyAgeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_profile);
        // Views are bound first because every later step reads, fills or hides them.
        setReference();
        initObjects();
        // Runs before getUserData so the launch flags exist. getDataFromPropertyModelAndSetAddress
        // reads userType, so it has to come after getUserData.
        checkActivityComingFrom();
        getUserData();
        try {

            // Wrapped here because the details and map branch of this call has no try of its own;
            // a missing model is printed and the rest of onCreate still runs.
            getDataFromPropertyModelAndSetAddress();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // onListener sets the Boolean tags that onResponse later casts, so it must run before any
        // save can start.
        onListener();
        handleToolbarItemsVisibility();
        appendDollerSignInEditText();

        // Runs after the model is settled, so the address label reflects the stored copy where one
        // was loaded. The address fields end up hidden in every launch mode.
        disbleAddressEditText();
        // Lets the comments box scroll its own text inside the outer scrolling container. The call
        // climbs exactly three parents, so it depends on how deep this EditText sits in the
        // layout.
        edtProperty_otherComments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                // Masking strips the pointer index bits before the action is compared.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events once again.
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle EditText touches.
                return false;
            }
        });
        // The age and lot size rows are hidden in every mode, yet their EditTexts are still filled
        // by setdataIntoWidgets and read on save.
        llPropertyAgeLayout.setVisibility(View.GONE);
        llPropertyLotSize.setVisibility(View.GONE);
    }

    private void disbleAddressEditText() {
        Utils.disableEditText(edtStreet);
        Utils.disableEditText(edtPropertyUnit);
        Utils.disableEditText(edt_City);
        Utils.disableEditText(Edt_State);
        Utils.disableEditText(edtZipCode);

        edtStreet.setVisibility(View.GONE);
        edtPropertyUnit.setVisibility(View.GONE);
        edt_City.setVisibility(View.GONE);
        Edt_State.setVisibility(View.GONE);
        edtZipCode.setVisibility(View.GONE);

        //set Data
        txtPropertyAddress.setVisibility(View.VISIBLE);
        // Utils.getPropertyAddress builds the label from the model, not from the hidden fields.
        txtPropertyAddress.setText(Utils.getPropertyAddress(propertyModelDetails));

    }

    /**
     * Reads the launch extras in a fixed priority: a "CommunicationByerActivity" string beats the
     * "is_coming_from_property_map" flag, which beats an "AddNewProperty" parcel. The first match
     * sets the model and flags; later branches are skipped.
     */
    private void checkActivityComingFrom() {
        try {
            txtPropertyProfileTitle.setVisibility(View.GONE);
            txtActivityTitle.setText(getString(R.string.property_s_profile));

            if (getIntent().getExtras() != null) {

                Utils.printLog(TAG, "Insdie If");
                //if user come fromm communication with admin
                Utils.printLog(TAG, "Insdie checkActivityComingFrom()>> If");
                // Only the presence of this string matters; its value is never read.
                if (getIntent().getExtras().getString("CommunicationByerActivity") != null) {
                    isCommingFromCommunicationActivity = true;
                    // Without a "Details" parcel the details flag stays false, so
                    // getDataFromPropertyModelAndSetAddress later loads the model from preferences
                    // instead.
                    if (getIntent().getExtras().getParcelable("Details") != null) {
                        isComingFromDeatilsActivity = getIntent().getExtras().getBoolean("IsCommingFromDetalisBuyerActivity");
                        propertyModelDetails = getIntent().getExtras().getParcelable("Details");
                        Utils.printLog(TAG, "Inside IF >> PropertyModel data coming from details " + new Gson().toJson(propertyModelDetails));
                    }
                    Utils.printLog(TAG, "Insdie If" + isCommingFromCommunicationActivity);
                    Utils.printLog(TAG, "Insdie isComingFromDeatilsActivity" + isComingFromDeatilsActivity);


                } /*Come From Map Activity to see property profile*/
                else if (getIntent().getBooleanExtra("is_coming_from_property_map", false)) {
                    isComingFromPropertyMapActivity = true;
                    btnTakeMeThere.setVisibility(View.VISIBLE);
                    btnAvailableSchedule.setVisibility(View.VISIBLE);
                    txtPropertyProfileTitle.setVisibility(View.GONE);
                    txtActivityTitle.setText(getString(R.string.property_s_profile));

                    edtStreet.setVisibility(View.GONE);
                    edtPropertyUnit.setVisibility(View.GONE);
                    edt_City.setVisibility(View.GONE);
                    Edt_State.setVisibility(View.GONE);
                    edtZipCode.setVisibility(View.GONE);

                    //set Data
                    txtPropertyAddress.setVisibility(View.VISIBLE);

                    propertyModelDetails = getIntent().getExtras().getParcelable("Details");
                    Utils.printLog(TAG, "map data" + new Gson().toJson(propertyModelDetails));
                    assert propertyModelDetails != null;
                    propertyIdForSchedule = propertyModelDetails.getPropertyId();
                    assert propertyModelDetails != null;
                    // Occupancy and the property id are copied into fields because
                    // gotoScheduleActivity and getParamsToGetSchedule read these fields, not the
                    // model.
                    Occupied = propertyModelDetails.getOccupied();


                    txtPropertyAddress.setText(Utils.getPropertyAddress(propertyModelDetails));


                } else if (getIntent().getExtras().getParcelable("AddNewProperty") != null) {
                    propertyModelDetails = getIntent().getExtras().getParcelable("AddNewProperty");
                    isComingFromZillowViaHomeLinkUrl = getIntent().getExtras().getBoolean("going_to_property_profile_from_zillow_url");
                    isFirstTimeAddProperty = getIntent().getExtras().getBoolean("first_time_add_proprty");
                    isComingfromAddNewProperty = getIntent().getExtras().getBoolean("Coming_from_addNew_property");
                    // Taken from the parcel now; btnUSeThisSetupWithTag can later set both the
                    // model flag and this copy to false.
                    isZillowPropertyAddressNull = propertyModelDetails.isZillowPropertyFieldsNull();
                    isShowProfileNextButtonViaAddNewProperty = getIntent().getExtras().getBoolean("SHOW_PROFILE_BUTTON_FISRT_TIME");

                    //Button visibility for which activity showing
                    Utils.printLog(TAG, " isZillowPropertyAddressNull=>" + isZillowPropertyAddressNull);
                    Utils.printLog(TAG, "Property ProfileActivity propertyModelDetails=>" + new Gson().toJson(propertyModelDetails));
                    Utils.printLog(TAG, "Property ProfileActivity >>isComingfromAddNewProperty=>" + isComingfromAddNewProperty);
                    Utils.printLog(TAG, "Property ProfileActivity >>isComingFromZillowViaHomeLinkUrl=>" + isComingFromZillowViaHomeLinkUrl);
                    // These two checks run in order, so when both extras are true the home-link
                    // layout wins and the profile button is hidden.
                    if (isComingfromAddNewProperty) {
                        btnPropertyProfile.setVisibility(View.VISIBLE);
                        llButtonCreateZillow.setVisibility(View.GONE);
                    }
                    if (isComingFromZillowViaHomeLinkUrl) {
                        btnPropertyProfile.setVisibility(View.GONE);
                        llButtonCreateZillow.setVisibility(View.VISIBLE);
                    }
                    //set data
                    if (propertyModelDetails.getPrice() != null) {
                        edtProperty_price.setText(propertyModelDetails.getPrice());
                    }
                    if (propertyModelDetails.getComments() != null) {
                        edtProperty_otherComments.setText(propertyModelDetails.getComments());
                    }
                    if (propertyModelDetails.getListingUrl() != null) {
                        edtUrl.setText(propertyModelDetails.getListingUrl());
                    }
                    // A blank or missing unit hides its field;
                    // getDataFromPropertyModelAndSetAddress repeats this test against the stored
                    // model.
                    if (propertyModelDetails.getPropertyUnit() == null || propertyModelDetails.getPropertyUnit().trim().length() == 0) {
                        edtPropertyUnit.setVisibility(View.GONE);
                    }
                    Utils.printLog(TAG, "Property ProfileActivity last " + new Gson().toJson(propertyModelDetails));

                }
                // The Go button is made visible in every launch; setdataIntoWidgets hides it again
                // in read-only mode.
                btnGoUrl.setVisibility(View.VISIBLE);

            } else {
                Utils.printLog(TAG, "Insdie Else");
                btnGoUrl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar info and settings icons are hidden, and settings is also disabled.
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        settingBtn.setEnabled(false);

    }

    private void appendDollerSignInEditText() {
        try {
            // Whatever text the price field holds after this watcher runs is what
            // gettingUserInputDeatils and onResponse read and save.
            edtProperty_price.addTextChangedListener(new NumberTextWatcher(edtProperty_price));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserData() {
        try {
            Gson gson = new Gson();
            // Gson returns null for a missing "UserInfoData" string, so the next call throws and
            // the catch leaves userAuthId, userID and userType unset.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null),
                    Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            userType = userInfo.getType();
            Utils.printLog(TAG, "data info" + "----" + userID);

            // User type "6" removes the mask layer; the same value makes setdataIntoWidgets
            // read-only and makes onBackPressed skip saving.
            if (userType.equals(String.valueOf(6))) {
                rlMaskLayer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Details and map launches keep the model from the intent. Every other launch replaces it with
     * the copy under the "AddNewProperty" preference, which is also where propertyID comes from.
     */
    private void getDataFromPropertyModelAndSetAddress() {
        if (isComingFromDeatilsActivity || isComingFromPropertyMapActivity) {
            // Fills the hidden address fields so a later save sends the same address back.
            edtStreet.setText(propertyModelDetails.getAddress());
            Utils.printLog(TAG, "fsdkjf" + propertyModelDetails.getPropertyUnit());
            edt_City.setText(propertyModelDetails.getCity());
            Edt_State.setText(propertyModelDetails.getState());
            edtZipCode.setText(propertyModelDetails.getZipcode());
            setdataIntoWidgets();
        } else {
            try {
                Gson gson = new Gson();
                propertyModelDetails = gson.fromJson(setGet.getResponse(
                        "AddNewProperty", null), PropertiesInfoModel.class);
                Utils.printLog(TAG, " Property View while getting data  nn" + new Gson().toJson(propertyModelDetails));
                // propertyID is kept separately because setDataIntoModelObject writes it back into
                // the model on each save.
                propertyID = propertyModelDetails.getPropertyId();
                Utils.printLog(TAG, "User id" + userID);
                edtStreet.setText(propertyModelDetails.getAddress());


                // Unit text is copied only when non-blank; otherwise the field is hidden and reads
                // as empty on save.
                if (propertyModelDetails.getPropertyUnit() != null && propertyModelDetails.getPropertyUnit().trim().length() != 0) {
                    edtPropertyUnit.setText(propertyModelDetails.getPropertyUnit());
                } else {
                    edtPropertyUnit.setVisibility(View.GONE);
                }
                edt_City.setText(propertyModelDetails.getCity());
                Edt_State.setText(propertyModelDetails.getState());
                edtZipCode.setText(propertyModelDetails.getZipcode());
                setdataIntoWidgets();
                //When user comes from the admin located property screen
                showTwoButtonsWhenUserCamefromAdminLoactedProperty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only on the preference-loaded path. A true "from_admin_loacted_screen" extra records
     * the admin flow and shows the home-link buttons when the listing URL contains the text
     * "zillow"; the checks after it can then override that visibility.
     */
    private void showTwoButtonsWhenUserCamefromAdminLoactedProperty() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("from_admin_loacted_screen")) {
                isCameFromAdminLocatedScreen = getIntent().getExtras().getBoolean("from_admin_loacted_screen");

                isFinishCurrentActivity = getIntent().getExtras().getBoolean("finish_current_activity");
                Utils.printLog(TAG, "isCameFromAdminLocatedScreen=>" + isCameFromAdminLocatedScreen);
                Utils.printLog(TAG, "isFinishCurrentActivity=>" + isFinishCurrentActivity);
                if (propertyModelDetails.getListingUrl() != null && propertyModelDetails.getListingUrl().contains("zillow")) {
                    llButtonCreateZillow.setVisibility(View.VISIBLE);
                }

            }
        }
        //set visibility button
        if (isCameFromAdminLocatedScreen && isComingfromAddNewProperty) {
            btnPropertyProfile.setVisibility(View.GONE);
            llButtonCreateZillow.setVisibility(View.GONE);
        }
        // Checked last so it overrides the hiding above; clearing the flag makes the override
        // apply once per activity instance.
        if (isShowProfileNextButtonViaAddNewProperty) {
            isShowProfileNextButtonViaAddNewProperty = false;
            btnPropertyProfile.setVisibility(View.VISIBLE);
            llButtonCreateZillow.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form only when the model has a non-empty bathroom count, which serves as the sign
     * that a profile exists; otherwise the fields keep their layout defaults. In read-only mode it
     * then disables every field and swaps the URL field for a button.
     */
    private void setdataIntoWidgets() {
        try {
            if (propertyModelDetails.getBa() != null && propertyModelDetails.getBa().length() != 0) {
                Utils.printLog(TAG, "insdie  if widgtes");
                //set edt url
                if (propertyModelDetails.getListingUrl() != null) {
                    edtUrl.setText(propertyModelDetails.getListingUrl());
                }
                if (propertyModelDetails != null && propertyModelDetails.getHome_for() != null) {
                    if (propertyModelDetails.getHome_for().equals("1")) {
                    }
                }
                // Lot size falls back to an empty string. The other setText calls pass model
                // values as they are, and a TextView shows a null as empty text.
                edtLotSize.setText((propertyModelDetails.getLotsize() != null) ? propertyModelDetails.getLotsize() : "");
                edtPropertyProfileBedRooms.setText(propertyModelDetails.getBr());
                edtPropertyProfileBathRooms.setText(propertyModelDetails.getBa());
                edtProperty_size.setText(propertyModelDetails.getSf());
                edtProperty_price.setText(propertyModelDetails.getPrice());
                if (propertyModelDetails.getComments() != null) {
                    edtProperty_otherComments.setText(propertyModelDetails.getComments());
                }
                edtPropertyAge.setText(propertyModelDetails.getAge());

                // Communication launches, user type "6" and map launches all get the read-only
                // form.
                if (isCommingFromCommunicationActivity
                        || userType.equals(String.valueOf(6))
                        || isComingFromPropertyMapActivity) {
                    Utils.printLog(TAG, "Inside  disable  Every Widgets");
                    if (propertyUnit != null && propertyUnit.trim().length() != 0) {
                        edtPropertyUnit.setVisibility(View.VISIBLE);
                        edtPropertyUnit.setText(propertyModelDetails.getPropertyUnit());
                    } else {
                        edtPropertyUnit.setVisibility(View.GONE);
                    }
                    Utils.disableEditText(edtStreet);
                    Utils.disableEditText(edtPropertyUnit);
                    Utils.disableEditText(edt_City);
                    Utils.disableEditText(Edt_State);
                    Utils.disableEditText(edtZipCode);

                    Utils.disableEditText(edtUrl);
                    // The URL field stays enabled and clickable but not focusable, so a tap fires
                    // its click listener instead of opening the keyboard.
                    edtUrl.setClickable(true);
                    edtUrl.setFocusableInTouchMode(false);
                    edtUrl.setFocusable(false);
                    edtUrl.setEnabled(true);
                    String url = edtUrl.getText().toString().trim();
                    Utils.printLog(TAG, "url >>" + url);
                    if (propertyModelDetails.getListingUrl() != null) {
                        // Underlines the whole listing URL so it reads as a link; the span runs
                        // from index 0 to the URL's length.
                        SpannableString content = new SpannableString(propertyModelDetails.getListingUrl());
                        content.setSpan(new UnderlineSpan(), 0, propertyModelDetails.getListingUrl().length(), 0);
                        edtUrl.setText(content);
                        if (propertyModelDetails.getListingUrl() != null && propertyModelDetails.getListingUrl().trim().length() != 0) {
                            // With a non-blank URL the field itself is hidden; btnViewOnZillow
                            // opens the URL by reading this hidden field's text.
                            edtUrl.setVisibility(View.GONE);
                            btnGoUrl.setVisibility(View.GONE);
                            btnViewOnZillow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btnGoUrl.setVisibility(View.GONE);
                    }


                    if (propertyModelDetails.getListingUrl() != null && propertyModelDetails.getListingUrl().trim().length() != 0) {

                    } else {
                        btnGoUrl.setVisibility(View.GONE);
                    }

                    //Disabling Edit Text
                    Utils.disableEditText(edtPropertyProfileBathRooms);
                    Utils.disableEditText(edtLotSize);
                    Utils.disableEditText(edtPropertyProfileBedRooms);
                    Utils.disableEditText(edtProperty_size);
                    Utils.disableEditText(edtProperty_price);
                    Utils.disableEditText(edtProperty_otherComments);
                    Utils.disableEditText(edtPropertyAge);
                    if (propertyModelDetails.getListingUrl() != null && propertyModelDetails.getListingUrl().trim().length() != 0) {
                        btnGoUrl.setVisibility(View.GONE);
                        edtUrl.setVisibility(View.GONE);
                        btnViewOnZillow.setVisibility(View.VISIBLE);
                    } else {
                        btnGoUrl.setVisibility(View.GONE);
                        edtUrl.setVisibility(View.VISIBLE);

                    }

                    // The click listener is attached only when the field has text at this moment,
                    // so a blank URL leaves the field inert.
                    if (edtUrl.getText().toString().trim().length() != 0) {

                        edtUrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = edtUrl.getText().toString().trim();
                                Utils.openBrowser(PropertyProfileActivity.this, url);


                            }
                        });

                    }


                }

            } else {
                Utils.printLog(TAG, "inside Else Widgets");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setReference() {

        linearLayout = (LinearLayout) findViewById(R.id.ll_PropertyProfile);
        edt_City = (EditText) findViewById(R.id.Edt_City);
        Edt_State = (EditText) findViewById(R.id.Edt_State);
        edtStreet = (EditText) findViewById(R.id.edtStreet);
        edtZipCode = (EditText) findViewById(R.id.edtZipCode);
        edtUrl = (EditText) findViewById(R.id.edtUrl);
        edtPropertyProfileBedRooms = (EditText) findViewById(R.id.propertyProfileBedRooms);
        edtProperty_size = (EditText) findViewById(R.id.propertySize);
        edtPropertyAge = (EditText) findViewById(R.id.propertyAge);
        edtLotSize = (EditText) findViewById(R.id.lotSize);
        edtPropertyProfileBathRooms = (EditText) findViewById(R.id.propertyProfileBathRooms);
        edtProperty_price = (EditText) findViewById(R.id.property_price);
        edtProperty_otherComments = (EditText) findViewById(R.id.property_otherComments);

        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);

        rlMaskLayer = (RelativeLayout) findViewById(R.id.rlMaskLayer);

        btnTakeMeThere = (Button) findViewById(R.id.btnTakeMeThere);
        btnAvailableSchedule = (Button) findViewById(R.id.btnAvailableSchedule);

        txtPropertyProfileTitle = (TextView) findViewById(R.id.tv_Admin_propertyView);
        txtActivityTitle = (TextView) findViewById(R.id.tv_top_text);
        txtPropertyAddress = (TextView) findViewById(R.id.edtPropertyAddress);
        edtPropertyUnit = (EditText) findViewById(R.id.edtPropertyUnit);

        btnPropertyProfile = (Button) findViewById(R.id.btnPropertyProfile);
        btnViewOnZillow = (Button) findViewById(R.id.btnViewOnZillow);
        btnGoUrl = (Button) findViewById(R.id.btnGoUrl);

        //Linear Lauyout
        llButtonCreateZillow = (LinearLayout) findViewById(R.id.llButtonCreateZillow);

        btnCreateProfileFromZillow = (Button) findViewById(R.id.btnCreateProfileFromZillow);
        btnUseThisProfile = (Button) findViewById(R.id.btnUseThisProfile);
        llPropertyLotSize = (LinearLayout) findViewById(R.id.llPropertyLotSize);
        llPropertyAgeLayout = (LinearLayout) findViewById(R.id.llPropertyAgeLayout);

    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        validator = new Validator();

    }

    @Override
    protected void onListener() {

        toolbar_back_image.setOnClickListener(this);
        // Each tag is set to a Boolean here because onResponse casts btnPropertyProfile's tag to
        // boolean, and a missing tag would be null.
        toolbar_back_image.setTag(false);
        btnPropertyProfile.setOnClickListener(this);
        // btnPropertyProfile's tag records whether the current save moves forward (true) or
        // behaves as back (false).
        btnPropertyProfile.setTag(false);
        settingBtn.setOnClickListener(this);
        // A click listener makes the mask layer clickable, so it absorbs taps meant for the form
        // beneath; onClick has no case for it. getUserData hides the layer for user type "6".
        rlMaskLayer.setOnClickListener(this);
        btnTakeMeThere.setOnClickListener(this);
        btnViewOnZillow.setOnClickListener(this);
        btnGoUrl.setOnClickListener(this);
        btnAvailableSchedule.setOnClickListener(this);
        btnCreateProfileFromZillow.setOnClickListener(this);
        btnUseThisProfile.setOnClickListener(this);
        btnUseThisProfile.setTag(false);

        // url and comments start empty so they are not null before the first
        // gettingUserInputDeatils.
        url = "";
        comments = "";
        hidingKeyborads();
        //Cutting the 0 watcher when Edittext is in focus

        edtProperty_size.addTextChangedListener(Utils.onTextChangedListener(edtProperty_size));
        removeZeroDigitFromEditText();
    }

    /**
     * Attaches focus listeners from Utils to each numeric field, price included.
     */
    private void removeZeroDigitFromEditText() {
        Utils.printLog(TAG, "Inside removeZeroDigitFromEditText() ");
        edtPropertyProfileBedRooms.setOnFocusChangeListener(Utils.onFocusEditTextRemoveZero(edtPropertyProfileBedRooms));

        edtPropertyProfileBathRooms.setOnFocusChangeListener(Utils.onFocusEditTextRemoveZero(edtPropertyProfileBathRooms));

        edtProperty_size.setOnFocusChangeListener(Utils.onFocusEditTextRemoveZero(edtProperty_size));

        edtPropertyAge.setOnFocusChangeListener(Utils.onFocusEditTextRemoveZero(edtPropertyAge));

        edtLotSize.setOnFocusChangeListener(Utils.onFocusEditTextRemoveZero(edtLotSize));
        edtProperty_price.setOnFocusChangeListener(Utils.onFocusEditTextRemoveZero(edtProperty_price));
    }

    /**
     * Routes touches on the root layout to onTouch, which hides the soft keyboard.
     */
    private void hidingKeyborads() {
        linearLayout.setOnTouchListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.toolbar_Image_SettingBtn:
                goToSettingActivity();
                break;

            case R.id.btnGoUrl:
                openBroswerToShowLink();
                break;

            case R.id.btnPropertyProfile:
                // Marks this save as a forward step, so onResponse continues to the next screen
                // rather than going back.
                btnPropertyProfile.setTag(true);
                goToSpecialOfferActivity();
                break;
            case R.id.btnAvailableSchedule:
                gotoScheduleActivity();

                break;
            case R.id.btnTakeMeThere:
                // Navigation starts only when both coordinates are non-blank; otherwise the
                // doesnt_have_valid_address toast is shown.
                if (propertyModelDetails.getLatitude() != null && propertyModelDetails.getLatitude().trim().length() != 0
                        && propertyModelDetails.getLongitude() != null && propertyModelDetails.getLongitude().trim().length() != 0) {
                    Utils.startNavigateActivity(this, propertyModelDetails.getLatitude(), propertyModelDetails.getLongitude());

                } else {
                    Utils.showToast(this, getString(R.string.doesnt_have_valid_address));
                }


                break;
            case R.id.btnViewOnZillow:
                // Reads the URL from edtUrl even though setdataIntoWidgets hid that field; hiding
                // a view keeps its text.
                String url = edtUrl.getText().toString().trim();
                Utils.printLog(TAG, "url >>" + url);
                Utils.openBrowser(PropertyProfileActivity.this, url);

                break;
            case R.id.btnCreateProfileFromZillow:
                goToZillowActivityViaHomeUrlLink();
                break;
            case R.id.btnUseThisProfile:

                btnUSeThisSetupWithTag();
                break;
        }
    }

    /**
     * Clears the model's null-fields flag so that onResponse picks SpecialOfferActivity, then
     * saves. In the admin-located flow the tag is reset to false and useThisButtonClicked is set.
     * The successful save then takes the back branch of onResponse, which reopens
     * RealtorsPropertyActivity unless the add-new flag is also set.
     */
    private void btnUSeThisSetupWithTag() {
        //set value for checking purpose in localsave Data
        propertyModelDetails.setZillowPropertyFieldsNull(false);
        isZillowPropertyAddressNull = propertyModelDetails.isZillowPropertyFieldsNull();
        btnPropertyProfile.setTag(true);
        Utils.printLog(TAG, "viue Click" + isCameFromAdminLocatedScreen);
        if (isCameFromAdminLocatedScreen) {
            btnPropertyProfile.setTag(false);
            useThisButtonClicked = true;
        }
        goToSpecialOfferActivity();
    }

    /**
     * Hands the current model to ZillowActivity with "is_found_only_home_link_url" set. The
     * first-time and admin flags are added only when true. This activity finishes, so back from
     * there does not return here.
     */
    private void goToZillowActivityViaHomeUrlLink() {
        Utils.printLog(TAG, "Inside Button click " + new Gson().toJson(propertyModelDetails));
        Utils.printLog(TAG, "Inside goToZillowActivityViaHomeUrlLink() isFirstTimeAddProperty=> " + isFirstTimeAddProperty);

        Intent intent = new Intent(this, ZillowActivity.class);
        Bundle bundle = new Bundle();
        if (isFirstTimeAddProperty) {
            bundle.putBoolean("first_time_add_proprty", true);
            Utils.printLog(TAG, "Inside At Last  HomeUrlLink Via Fisrt Time  ");
        }
        if (isCameFromAdminLocatedScreen) {
            bundle.putBoolean("from_admin_loacted_screen", true);
            Utils.printLog(TAG, "Inside At Last  HomeUrlLink Via Admin "
                    + new Gson().toJson(propertyModelDetails.getHomeLinkDataModel()));
        }
        Utils.printLog(TAG, "Inside At Last  " +
                new Gson().toJson(propertyModelDetails));
        bundle.putParcelable("AddNewProperty", propertyModelDetails);
        bundle.putBoolean("is_found_only_home_link_url", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * For each of bathrooms, bedrooms and size that the home-link model holds, copies the form
     * value into it when the main model's value differs from the home-link one. Example: model ba
     * "2", home-link "3", form "2" leaves the home-link bathrooms at "2".
     */
    private void checkAndChangeDataInZillowLinkHomeDataModel() {
        if (propertyModelDetails != null) {
            if (propertyModelDetails.getHomeLinkDataModel() != null) {
                ZillowHomeLinkDataModel zillowHomeLinkDataModel = propertyModelDetails.getHomeLinkDataModel();
                if (zillowHomeLinkDataModel.getBathrooms() != null) {
                    if (!propertyModelDetails.getBa().equals(zillowHomeLinkDataModel.getBathrooms())) {
                        zillowHomeLinkDataModel.setBathrooms(edtPropertyProfileBathRooms.getText().toString().trim());
                    }
                }
                if (zillowHomeLinkDataModel.getBedrooms() != null) {
                    if (!(propertyModelDetails.getBr().equals(zillowHomeLinkDataModel.getBedrooms()))) {
                        zillowHomeLinkDataModel.setBedrooms(edtPropertyProfileBedRooms.getText().toString().trim());
                    }
                }
                if (zillowHomeLinkDataModel.getSf() != null) {
                    if (!propertyModelDetails.getSf().equals(zillowHomeLinkDataModel.getSf())) {
                        zillowHomeLinkDataModel.setSf(edtProperty_size.getText().toString().trim());
                    }

                }
                propertyModelDetails.setHomeLinkDataModel(zillowHomeLinkDataModel);
            }
        }
    }

    /**
     * With Occupied "1" it uses the model's schedules and fetches them from the server when the
     * model has none; any other value shows a default schedule.
     */
    private void gotoScheduleActivity() {
        if (Occupied.equals("1")) {
            if (propertyModelDetails.getSchedules() != null) {
                Utils.printLog(TAG, "inside schdule");
                propertyScheduleList = (ArrayList<PropertySchedule>) propertyModelDetails.getSchedules();
                gotoScheduleActivityForOccupiedProperty();
            } else {
                //send server request to get schedule
                if (validator.checkConnection(this)) {
                    serverOpertaionToGetBuyerPropertySchedule();

                } else {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(this,
                            getString(R.string.dialog_title_message),
                            getString(R.string.check_connection),
                            getString(R.string.ok),
                            getString(R.string.empty_string));
                }
            }

        } else {
            Utils.printLog(TAG, "On Else " + Occupied);
            showScheduleForVacantUser();

            Utils.printLog(TAG, "vacant Else list size " + propertyScheduleList.size());
        }
    }

    /**
     * Replaces the shared list with one default entry and opens the schedule screen with it and
     * the combined address.
     */
    private void showScheduleForVacantUser() {
        propertyScheduleList.clear();
        aadVacantObjcetIntoList();

        Intent intent = new Intent(this, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BuyerHomeActivity", propertyScheduleList);
        bundle.putString("Address", propertyModelDetails.getCombinedAddress());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Default entry: seven comma-separated day flags all set to "1", running from 07:00:00 to
     * 19:00:00.
     */
    private void aadVacantObjcetIntoList() {
        PropertySchedule propertySchedule = new PropertySchedule();
        propertySchedule.setDays("1,1,1,1,1,1,1");
        propertySchedule.setStartTime("07:00:00");
        propertySchedule.setEndTime("19:00:00");
        //adding before showing to list
        propertyScheduleList.add(propertySchedule);
    }

    /**
     * POSTs getSchedulesForProperty for propertyIdForSchedule and handles the reply in the inline
     * callback below, not in the activity's onResponse.
     */
    private void serverOpertaionToGetBuyerPropertySchedule() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response Schedule" + response);
                try {
                    PropertiesInfoModel infoModel = new Gson().fromJson(response, PropertiesInfoModel.class);
                    // Only the result "success" is accepted. A non-empty list is cached on the
                    // model so the next tap skips the request; an empty one falls back to the
                    // default vacant schedule.
                    if (infoModel.getResult().equals("success")) {

                        propertyScheduleList.clear();
                        propertyScheduleList = (ArrayList<PropertySchedule>) infoModel.getSchedules();
                        Utils.printLog(TAG, "Response Schedule" + propertyScheduleList.size());
                        if (propertyScheduleList.size() != 0) {
                            propertyModelDetails.setSchedules(propertyScheduleList);
                            gotoScheduleActivityForOccupiedProperty();
                        } else {
                            showScheduleForVacantUser();
                        }

                    } else {
                        customDialog.showCustomAlertDialog(PropertyProfileActivity.this,
                                getString(R.string.messsage),
                                "unable to get schdule",
                                getString(R.string.ok), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetSchedule());
    }

    /**
     * Opens ScheduleNotAvailabilityActivity with the current list under the key
     * "BuyerHomeActivity" and the model's combined address.
     */
    private void gotoScheduleActivityForOccupiedProperty() {
        Utils.printLog(TAG, "gotoScheduleActivityForOccupiedProperty () gson" + new Gson().toJson(propertyScheduleList));
        Intent intent = new Intent(this, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BuyerHomeActivity", propertyScheduleList);
        bundle.putString("Address", propertyModelDetails.getCombinedAddress());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private Map<String, String> getParamsToGetSchedule() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getSchedulesForProperty");
        params.put("property_id", propertyIdForSchedule);
        return params;


    }

    /**
     * Opens the URL field's text in a browser; an empty field shows the url_empty dialog instead.
     */
    private void openBroswerToShowLink() {
        String url = edtUrl.getText().toString().trim();
        if (url.length() != 0) {
            Utils.openBrowser(this, url);
        } else {
            customDialog.showCustomAlertDialog(this, this.
                    getString(R.string.registration), this.getString(R.string.url_empty),
                    this.getString(R.string.ok), "");
        }

    }

    /**
     * Only starts a save; the next screen is chosen in onResponse.
     */
    private void goToSpecialOfferActivity() {
        saveUpdatedDataandNavigateToAdminLocatedActivity();
    }

    private void goToSettingActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Read-only launches (user type "6", map, communication) simply go back. In edit mode both
     * tags are reset so the save acts as back, and the screen is left from onResponse only after
     * the server accepts the save. The admin flow with the home-link buttons showing goes back
     * without saving.
     */
    @Override
    public void onBackPressed() {
        if (userType.equals(String.valueOf(6)) || isComingFromPropertyMapActivity) {
            super.onBackPressed();
        } else {
            if (isCommingFromCommunicationActivity) {
                super.onBackPressed();
            } else {
                toolbar_back_image.setTag(false);
                btnPropertyProfile.setTag(false);
                if (isCameFromAdminLocatedScreen && llButtonCreateZillow.getVisibility() == View.VISIBLE) {
                    super.onBackPressed();
                } else {
                    // Without a connection the user stays here with a dialog, so back cannot leave
                    // the screen until a save can be sent.
                    if (validator.checkConnection(this)) {
                        saveUpdatedDataandNavigateToAdminLocatedActivity();
                    } else {
                        customDialog.showCustomAlertDialog(this,
                                this.getString(R.string.dialog_title_message),
                                this.getString(R.string.check_connection),
                                this.getString(R.string.ok),
                                this.getString(R.string.empty_string));
                    }

                }

            }
        }
    }

    /**
     * Reads the form, then validates; validation starts the save only when every required field is
     * filled.
     */
    private void saveUpdatedDataandNavigateToAdminLocatedActivity() {
        gettingUserInputDeatils();
        valdiatingFields();
    }

    private void gettingUserInputDeatils() {
        streetAddres = edtStreet.getText().toString().trim();
        propertyUnit = edtPropertyUnit.getText().toString().trim();
        city = edt_City.getText().toString().trim();
        state = Edt_State.getText().toString().trim();
        ZipCode = edtZipCode.getText().toString().trim();
        url = edtUrl.getText().toString().trim();

        br = edtPropertyProfileBedRooms.getText().toString().trim();
        // bd holds the bathroom count. It is used only for the empty check, since
        // setDataIntoModelObject reads both room fields straight from the EditTexts.
        bd = edtPropertyProfileBathRooms.getText().toString().trim();
        sf = edtProperty_size.getText().toString().trim();
        age = edtPropertyAge.getText().toString().trim();
        lot_Size = edtLotSize.getText().toString().trim();
        price = edtProperty_price.getText().toString().trim();
        // Comments are kept untrimmed, unlike every other field.
        comments = (edtProperty_otherComments.getText().toString().length() != 0)
                ? edtProperty_otherComments.getText().toString() : "";


    }

    /**
     * Checks bedrooms, bathrooms, size and price in that order and shows the same empty_fields
     * dialog for the first blank one. Age, lot size, URL and comments are not checked.
     */
    private void valdiatingFields() {

        if (validator.isEmpty(br)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage),
                    getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(bd)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage),
                    getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(sf)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage),
                    getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(price)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage),
                    getString(R.string.empty_fields), getString(R.string.ok), "");
        } else {
            finalAddPropertyProfile();
        }

    }

    private void finalAddPropertyProfile() {
        // The form is written into the model before the connection check, so the model holds the
        // edits even when no request is sent.
        setDataIntoModelObject();
        if (validator.checkConnection(this)) {
            networkOperation();
        } else {
            customDialog.showCustomAlertDialog(this,
                    this.getString(R.string.dialog_title_message),
                    this.getString(R.string.check_connection),
                    this.getString(R.string.ok),
                    this.getString(R.string.empty_string));
        }
    }

    /**
     * Calls serverOpertaionToSetZillowProfileuserd and only prints any exception it throws.
     */
    private void severOpeartionToSetZillowProfileUsed() {
        try {
            Utils.printLog(TAG, "viue Click final" + isCameFromAdminLocatedScreen);
            serverOpertaionToSetZillowProfileuserd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs setZillowProfileUsed for the model's property id without the progress variant. Any
     * reply, whatever its content, reopens RealtorsPropertyActivity and finishes this activity;
     * errors are only logged.
     */
    private void serverOpertaionToSetZillowProfileuserd() {
        //send server request to update on server
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "response=> SetZillow Property" + response);
                Intent intent = new Intent(PropertyProfileActivity.this, RealtorsPropertyActivity.class);
                intent.putExtra("refresh_datea", true);
                // CLEAR_TOP reuses an existing RealtorsPropertyActivity in the back stack and
                // removes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "response=> SetZillow message" + message);

            }
        });
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsToSetZillowProfileUsed());
    }

    public Map<String, String> getParamsToSetZillowProfileUsed() {
        HashMap<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "KEys=> propertyModelDetails.getPropertyId() Property" + propertyModelDetails.getPropertyId());

        params.put("action", "setZillowProfileUsed");
        params.put("property_id", propertyModelDetails.getPropertyId());

        return params;
    }

    /**
     * Copies the snapshot into the model along with propertyID, userID and userAuthId. propertyID
     * is whatever the preference-loaded model carried, and null on details and map launches.
     */
    private void setDataIntoModelObject() {
        propertyModelDetails.setAddress(streetAddres);
        propertyModelDetails.setPropertyUnit(propertyUnit);
        propertyModelDetails.setCity(city);
        propertyModelDetails.setState(state);
        propertyModelDetails.setZipcode(ZipCode);
        propertyModelDetails.setListingUrl(url);
        propertyModelDetails.setBr(edtPropertyProfileBedRooms.getText().toString().trim());
        propertyModelDetails.setBa(edtPropertyProfileBathRooms.getText().toString().trim());
        propertyModelDetails.setSf(sf);
        propertyModelDetails.setAge(age);
        propertyModelDetails.setLotsize(lot_Size);
        propertyModelDetails.setPrice(price);
        propertyModelDetails.setComments(comments);
        propertyModelDetails.setPropertyId(propertyID);
        propertyModelDetails.setUserId(userID);
        propertyModelDetails.setAuthId(userAuthId);
    }

    private void networkOperation() {
        // This activity is passed in, and it implements VolleyResponseCallback; its onResponse
        // below handles the save reply.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * The whole model goes as one JSON string under "property", with the action and authId beside
     * it.
     */
    public Map<String, String> getParams_2() {
        Utils.printLog(TAG, "params in model: " + new Gson().toJson(propertyModelDetails));
        Map<String, String> params = new HashMap<>();
        params.put("action", "addPropertyProfile");
        params.put("property", new Gson().toJson(propertyModelDetails));
        params.put("authId", userAuthId);
        return params;
    }

    @Override
    public void onResponse(String response) {

        Utils.printLog(TAG, "This Is AddressResponseZillow" + response);
        try {
            setGet.setResponse("comingResponse", response);
            ApiResponse apiResponse = new Gson().fromJson(setGet.getResponse("comingResponse", null), ApiResponse.class);
            // Success means the result equals the successfully_message string resource, so that
            // resource must match the server's text.
            if (apiResponse.getResult().
                    equals(String.valueOf(this.getString(R.string.successfully_message)))) {
                Utils.printLog(TAG, "in response: " + new Gson().toJson(propertyModelDetails));
                // Price is taken from the field again before the model is stored.
                propertyModelDetails.setPrice(edtProperty_price.getText().toString().trim());
                setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModelDetails));
                PropertiesInfoModel propertiesInfoModel = new Gson().
                        fromJson(setGet.getResponse("AddNewProperty", null),
                                PropertiesInfoModel.class);
                Utils.printLog(TAG, "in Local data : " + new Gson().toJson(propertiesInfoModel));
                Utils.printLog(TAG, "in Tag Button: " + (boolean) btnPropertyProfile.getTag());


                // Resetting the tag to false first means a later save started by back does not
                // move forward again.
                if ((boolean) btnPropertyProfile.getTag()) {
                    btnPropertyProfile.setTag(false);
                    setGet.clear("zillow_home_url_link_response");//home data modle for zillow home link to resonse
                    Utils.printLog(TAG, "in Local data: Inside Button TAG=>isZillowPropertyAddressNull  " + isZillowPropertyAddressNull);
                    if (isZillowPropertyAddressNull) {
                        Utils.printLog(TAG, "InsideZillowPropertyAddressNull  ");
                        gotoZillowActivityNullAddress(propertiesInfoModel);
                    } else {
                        Utils.printLog(TAG, "InsideZillowPropertyAddressNull  Else");
                        gotoSpecailOfferActivity(propertiesInfoModel);
                    }

                } else {
                    Utils.printLog(TAG, "in TAg Else :isComingfromAddNewProperty=> " + isComingfromAddNewProperty);
                    toolbar_back_image.setTag(false);
                    if (isComingfromAddNewProperty) {
                        if (isCameFromAdminLocatedScreen) {
                            // super.onBackPressed bypasses this class's onBackPressed, which would
                            // otherwise start another save.
                            super.onBackPressed();
                        } else {
                            // The add-new flow outside the admin screen returns to
                            // RealtorsPropertyActivity with CLEAR_TOP and finishes, dropping the
                            // activities above it.
                            Intent intent = new Intent(this, RealtorsPropertyActivity.class);
                            intent.putExtra("refresh_datea", true);
                            Utils.printLog(TAG, "inside if on Backpressed()");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Utils.printLog(TAG, "in Tag super back pressed : " + (boolean) btnPropertyProfile.getTag());
                        if (isCameFromAdminLocatedScreen && useThisButtonClicked) {
                            Intent intent = new Intent(this, RealtorsPropertyActivity.class);
                            intent.putExtra("refresh_datea", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            super.onBackPressed();
                        }

                    }

                }

            } else {
                // A non-success reply shows the server's message from its data object; a missing
                // data object lands in the catch.
                customDialog.showCustomAlertDialog(this,
                        this.getString(R.string.dialog_title_message),
                        apiResponse.getData().getMessage(),
                        this.getString(R.string.ok),
                        this.getString(R.string.empty_string));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second write replaces the first, so "AddNewProperty" ends up holding
     * propertyModelDetails serialized with HTML escaping off; characters such as & and = in URLs
     * stay literal in the JSON. It then opens ZillowActivity in first-time add mode and finishes
     * this screen.
     */
    private void gotoZillowActivityNullAddress(PropertiesInfoModel propertiesInfoModel) {
        setGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "Inside gotoZillowActivityNullAddress()=propertiesInfoModel >" + new Gson().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "Inside gotoZillowActivityNullAddress()=propertyModelDetails >" + new Gson().toJson(propertyModelDetails));
        setGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModelDetails));
        Utils.printLog(TAG, "Inside response Else >> Url IF");
        Intent intent = new Intent(this, ZillowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AddnewPorperty_realtor", true);
        bundle.putParcelable("AddNewProperty", propertyModelDetails);
        bundle.putBoolean("is_found_only_home_link_url", true);
        bundle.putBoolean("first_time_add_proprty", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the freshly parsed copy rather than propertyModelDetails. It does not finish, so back
     * from SpecialOfferActivity returns here.
     */
    private void gotoSpecailOfferActivity(PropertiesInfoModel propertiesInfoModel) {
        Intent intent = new Intent(this, SpecialOfferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AddNewProperty", propertiesInfoModel);
        bundle.putBoolean("is_coming_from_realtor_propertY_activity", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onError(String message) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utils.hideSoftKeyboard(this, view);
        return false;
    }
}
