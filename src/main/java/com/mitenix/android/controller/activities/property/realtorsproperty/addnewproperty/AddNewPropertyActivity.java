/*
 * Drives the screen where a realtor enters or edits a property's address, price, sale-or-rent
 * choice, comments and special offer, and saves it to the app server. A save runs as a chain of
 * callbacks: the fields are read and sanitized, validated, geocoded through the Google Geocoding
 * API, usually looked up on Zillow (its XML reply converted to JSON) and checked against the
 * Zillow details the app server returns, then posted with action addPropertyRealtor. Boolean tags
 * on the Next, profile and back buttons record which action started the chain, and onResponse
 * reads them to choose the next screen. Countries and states come from a local SQLite database,
 * and the shared propertyModel carries the property between the widgets, the server, the
 * preferences and the screens that follow.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.packegeandrates.ProductOfferListActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.NumberTextWatcher;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.model.zillowaddress.AddressResponseZillow;
import com.mitenix.android.model.zillowaddress.Results;
import com.mitenix.android.model.zillowaddress.SearchResultsSearchresults;
import com.mitenix.android.model.zillowaddress.ZillowAddressServerResponse;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeUrlAddress;
import com.mitenix.android.model.zillowmodel.zillowproperty.Address;
import com.mitenix.android.model.zillowmodel.zillowproperty.EditedFacts;
import com.mitenix.android.model.zillowmodel.zillowproperty.Image;
import com.mitenix.android.model.zillowmodel.zillowproperty.Images;
import com.mitenix.android.model.zillowmodel.zillowproperty.Links;
import com.mitenix.android.model.zillowmodel.zillowproperty.Message;
import com.mitenix.android.model.zillowmodel.zillowproperty.PageViewCount;
import com.mitenix.android.model.zillowmodel.zillowproperty.Request;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.model.zillowmodel.zillowproperty.UpdatedPropertyDetailsUpdatedPropertyDetails;
import com.mitenix.android.model.zillowmodel.zillowproperty.Url;
import com.mitenix.android.model.zillowmodel.zillowproperty.ZillowUpdatedApiResponse;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.url_keys.ZillowProfile;
import com.mitenix.android.utils.DatabaseHelper;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the buttons and check boxes, View.OnTouchListener so a touch
 * on the root layout hides the keyboard, and VolleyResponseCallback so the reply to the save
 * request arrives in this class's onResponse and onError.
 */
public class AddNewPropertyActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, VolleyResponseCallback {


    private LinearLayout mLinearLayout;
    private ImageView img_country, img_state;
    private Spinner spinnerCountry, spinner_state;
    private Button btnNext, btnPropertyProfileAddPorperty;
    private EditText edtStreet, edtZipCode, Edt_City, mEditState, edtPropertyUnit, edtProperty_price;
    private TextView tv_addProperty_heading;
    /**
     * Only one of these two containers is visible at a time: the state spinner for Canada and the
     * United States, the free-text state field for any other country. Validation,
     * getAllUserAddress and the modification checks all decide where the state comes from by
     * testing rl_EdtState's visibility.
     */
    private RelativeLayout rl_spinnerState, rl_EdtState;
    private List<Country> mCountryList;
    private DatabaseHelper mDBHelper;

    /**
     * The one model of the property being added or edited. When editing it is replaced by the
     * parcel from the admin-located screen. setDataIntoModelObject fills it before each save, and
     * it is then serialized into the addPropertyRealtor request, the AddNewProperty preference and
     * the intents to the next screens.
     */
    private PropertiesInfoModel propertyModel = new PropertiesInfoModel();


    private final String TAG = this.getClass().getSimpleName();
    /**
     * Built during field initialisation, before onCreate runs. getUserData runs before initObjects
     * and so reads through this instance; initObjects then replaces it with a new one.
     */
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);

    /**
     * The field values below are refreshed by getAllUserAddress, and validation, the Zillow lookup
     * and the saved model all use them. mPropertyComments, mSpecialOffer and propertyUnit start
     * empty, so any comparison made before the first read sees an empty string. selectedCountry
     * stays null until the country spinner reports a selection.
     */
    private String selectedCountry, mPropertyComments = "";
    private String mSpecialOffer = "";
    private String propertyUnit = "";

    /**
     * These flags let the saved country and state be preselected only on the first match. Once a
     * flag is false, later list loads leave the spinner at its default position.
     */
    private boolean onFirstEventState = true;
    private boolean onFirstEventCountry = true;
    private ImageView toolbarBackBtn;
    private String userAuthId, userID, userType;
    private Data userInfo;
    private ProgressDialog mProgressDialog;
    /**
     * Coordinates of the chosen geocoding result, kept as strings. Every Zillow branch that ends
     * in a save hands them to finalAddNewPropertyOnServer.
     */
    private String lat, lang;
    private String selectedCountryCode;
    /**
     * selectedState comes from the state spinner listener, or from the free-text field when that
     * field is visible. The other three hold the sanitized copies made by getAllUserAddress.
     */
    private String zipCode, city, streetAddress, selectedState;
    private CustomDialog customDialog;
    private Validator validator;
    /**
     * Lets the saved state fill the free-text field only on the first non-spinner country
     * selection while editing; later selections clear the field.
     */
    private boolean isFirstTimeEditState = true;
    /**
     * Id of the property being edited, copied from the incoming parcel. It is empty for a new
     * property, and getParamsToGetDataForProperty then sends "0" in its place.
     */
    String propertyID = "";
    private String ZillowGetPropertyIDUrl;
    /**
     * Sent as the model's Zillow URL. Only getPropertyZiwalloIdFromResponse sets it, and it is
     * emptied again when that lookup does not return code "0", so in the usual flow it stays
     * empty.
     */
    private String storedUrlForZipId = "";
    private ZillowUpdatedApiResponse zillowUpdatedApiResponse;
    /**
     * Read in onResponse to choose the ZillowActivity route that passes the full Zillow details in
     * responsee.
     */
    private boolean isZillowPropertyExits = false;
    private ZillowAddressServerResponse zillowAddressServerResponse = new ZillowAddressServerResponse();
    /**
     * Zillow property id taken from the search result in parsingJsonData. It is used to build the
     * updated-details URL.
     */
    private String zpid = "";

    /**
     * Message code of the Zillow search. Only "0", together with a non-empty homeLink, lets
     * checkZillowResponse go on to fetch the listing details.
     */
    private String messageCode = null;
    /**
     * Zillow home-details link from the search. It is reset to empty before each lookup, stored as
     * the model's listing URL when the lookup succeeds, and tested again in onResponse to choose
     * between ZillowActivity and PropertyProfileActivity.
     */
    private String homeLink = "";
    /**
     * Response section of the Zillow updated-details reply. It is passed to ZillowActivity as
     * zillow_property_deatils, after its price has been set from the saved model.
     */
    private Response responsee = null;
    /**
     * Both flags are computed before a save from the editing screen. The address flag covers
     * country, state, street, unit, zip, city, sale-or-rent and price; the other covers comments
     * and offer. Together with the profile button's tag they decide whether the Zillow lookup
     * runs.
     */
    private boolean isAddressSectionModified, isCommentOfferSectionModified;
    private boolean isComingFromAdminLocatedProperty;
    private boolean isPropertyProfileClickedViaAdminActivity;
    private boolean isRealtorsPropertyActivity;
    private boolean isComingFromRealtorsHome;
    private String propertyPrice;
    /**
     * "1" means for sale and "2" means for rent. The check boxes, setDataIntoWidgets, the
     * modification checks and the model's home_for field all use this encoding.
     */
    private String mPropertyIsSale = "1";
    /**
     * Set from ZillowHomeLinkDataModel.isZillowPropertyFieldsAddressEmpty on the server's Zillow
     * details. When true, the save goes ahead without asking the user, and onResponse marks the
     * model and opens PropertyProfileActivity.
     */
    private boolean isZillowPropertyFieldsAddressNull = false;
    private ZillowHomeLinkDataModel zillowHomeLinkDataModel;
    private EditText edtRealtorsPropertyComments, mEdtSpecialOffer;
    private CheckBox chkForRent, chkForSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.printLog(TAG, "Inside onCreate() method");
        setContentView(R.layout.activity_add_new_property);
        // getUserData must run before any save path that sends userAuthId. checkActivityComingFrom
        // must follow setReference because it fills and hides widgets, and it must come before
        // getCountryListFromDatabase, which preselects the country from the model being edited.
        getUserData();
        setReference();
        initObjects();
        checkActivityComingFrom();
        onListener();
        databaseSetup();
        getCountryListFromDatabase();
        appendDollerSignInEditText();
        touchListenerSetupForScrolling();
        // A view keeps only one touch listener, so this replaces the listener
        // touchListenerSetupForScrolling has just set on the comments field. It asks the
        // grandparent, not the parent, to stop intercepting until the finger lifts, so the field
        // can scroll its own text. Returning false lets the EditText still handle the touch
        // itself.
        edtRealtorsPropertyComments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Keeps a scrolling container from taking over drags that start inside the multi-line comment
     * and offer fields. On each touch the parent is told not to intercept, and on ACTION_UP
     * interception is allowed again so the page scrolls normally afterwards.
     */
    private void touchListenerSetupForScrolling() {
        edtRealtorsPropertyComments.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.mEdtPropertyComments) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        mEdtSpecialOffer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.mEdtSpecialOffer) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /*Handling Doller Sign As Currency Also Handling update and updating doller in editettext*/
    private void appendDollerSignInEditText() {
        // NumberTextWatcher reacts to every edit of the price field, including the setText calls
        // made elsewhere in this class. An exception while attaching it is only logged, and the
        // field then works without it.
        try {
            edtProperty_price.addTextChangedListener(new NumberTextWatcher(edtProperty_price));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*================checking which activity opened this one--=============*/
    private void checkActivityComingFrom() {
        // Editing mode is recognised by a PropertiesInfoModel parcel stored under
        // AdminPropertyLocatedActivity. In that mode the Next button is hidden, the property id is
        // kept for the save, the form is filled and the profile button is shown. Without the
        // parcel the screen adds a new property.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null) {

                propertyModel = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
                assert propertyModel != null;
                Utils.printLog(TAG, "Add New Porperty Details" + new Gson().toJson(propertyModel));
                btnNext.setVisibility(View.GONE);
                propertyID = propertyModel.getPropertyId();
                isComingFromAdminLocatedProperty = true;
                isPropertyProfileClickedViaAdminActivity = true;
                Utils.printLog(TAG, "propertyID=>>" + propertyID);
                setDataIntoWidgets();
                if (isComingFromAdminLocatedProperty) {
                    showPropertyProfileButton();
                }
            }
            // A RealtorsHomeActivity string extra only sets isComingFromRealtorsHome. Both extras
            // can be present together.
            if (getIntent().getExtras().getString("RealtorsHomeActivity") != null) {
                isComingFromRealtorsHome = true;
                Utils.printLog(TAG, "Coming From Realtors Home" + isComingFromRealtorsHome);
            }


        }

    }

    private void showPropertyProfileButton() {
        // The tag is reset to false because onClick and the response handlers cast it to Boolean
        // to learn which button started a save.
        btnPropertyProfileAddPorperty.setTag(false);
        btnPropertyProfileAddPorperty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from a later screen, so a price saved there
        // under AddNewProperty is shown again in the field.
        updatePriceInModel();

    }

/*
handling updating in edit text*/

    private void updatePriceInModel() {
        Gson gson = new Gson();
        // Refills the price from the last saved model when it is the property shown on this screen.
        PropertiesInfoModel propertyModelDetails = gson.fromJson(sharedPreferenceSetGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
        // Applies only when the stored model has the same non-null id as the model on screen. For
        // a new property the on-screen model has no id yet, so nothing is copied.
        if (propertyModelDetails != null && propertyModelDetails.getPropertyId() != null && propertyModelDetails.getPropertyId().equals(propertyModel.getPropertyId())) {
            if (propertyModelDetails.getPrice() != null && !propertyModelDetails.getPrice().trim().isEmpty()) {
                Utils.printLog(TAG, "propertyModel.Price => () On start =>" + propertyModel.getPrice());
                String price = String.valueOf(propertyModelDetails.getPrice());
                // A price that already has a separator or currency sign is shown as stored, minus
                // any pound sign: "£1,200" becomes "1,200" and "$250,000" stays as it is. A bare
                // number such as "250000" gets a dollar sign in front of the value returned by
                // Utils.getValueWithThousanPlace.
                if (price.contains(",") || price.contains("$") || price.contains("£") || price.contains("₹")) {
                    edtProperty_price.setText(price.replaceAll("£", ""));
                } else {
                    edtProperty_price.setText("$" + Utils.getValueWithThousanPlace(price));
                }
            }
        }
    }

    private void setDataIntoWidgets() {
        // Country and state are not set here; the spinner code preselects them from propertyModel
        // after the lists load.
        edtStreet.setText(propertyModel.getAddress());
        Edt_City.setText(propertyModel.getCity());
        if (propertyModel.getPrice() != null && !propertyModel.getPrice().trim().isEmpty()) {
            Utils.printLog(TAG, "propertyModel.Price => () =>" + propertyModel.getPrice());
            String price = String.valueOf(propertyModel.getPrice());
            if (price.contains(",") || price.contains("$") || price.contains("£") || price.contains("₹")) {
                edtProperty_price.setText(propertyModel.getPrice());
            } else {
                edtProperty_price.setText("$" + Utils.getValueWithThousanPlace(price));
            }
            Utils.printLog(TAG, "propertyModel.Price => () =>" + propertyModel.getPrice());

        } else {
            // A property without a price hides the price field. validatingFields then skips the
            // price check, because it first tests whether the field is visible.
            edtProperty_price.setVisibility(View.GONE);
        }
        edtZipCode.setText(propertyModel.getZipcode());
        if (propertyModel.getComments() != null) {
            edtRealtorsPropertyComments.setText(propertyModel.getComments());
        }
        if (propertyModel.getOffers() != null) {
            mEdtSpecialOffer.setText(propertyModel.getOffers());
        }
        if (propertyModel.getPropertyUnit() != null) {
            edtPropertyUnit.setText(propertyModel.getPropertyUnit());

        }
        Utils.printLog(TAG, "propertyModel.getHome_for() =>" + propertyModel.getHome_for());

        // Only home_for "1" selects sale. Any other value, including null, selects rent, so
        // mPropertyIsSale always ends as "1" or "2".
        if (propertyModel.getHome_for() != null && propertyModel.getHome_for().equals("1")) {
            chkForSale.setChecked(true);
            chkForRent.setChecked(false);
            mPropertyIsSale = "1";

        } else {
            chkForRent.setChecked(true);
            chkForSale.setChecked(false);
            mPropertyIsSale = "2";
        }
    }

    private void getUserData() {
        try {
            Gson gson = new Gson();
            // Gson returns null for a null string, so with no stored UserInfoData the next line
            // throws. The catch then leaves userAuthId, userType and userID null, and the screen
            // still opens.
            userInfo = gson.fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);

            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();

            Utils.printLog(TAG, userType + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        tv_addProperty_heading = findViewById(R.id.tv_addProperty_heading);
        rl_spinnerState = findViewById(R.id.addProperty_rl_spinnerState);
        toolbarBackBtn = findViewById(R.id.toolbar_Image_backArrow);
        img_country = findViewById(R.id.img_country);
        spinnerCountry = findViewById(R.id.addProperty_countrySpinner);
        btnNext = findViewById(R.id.addProperty_btn_Next);
        btnPropertyProfileAddPorperty = findViewById(R.id.btnPropertyProfileAddPorperty);
        spinner_state = findViewById(R.id.addProperty_spinner_state);
        edtStreet = findViewById(R.id.addProperty_EdtStreet);
        edtZipCode = findViewById(R.id.addProperty_EdtZipCode);
        rl_EdtState = findViewById(R.id.addProperty_rl_EdtState);
        mEditState = findViewById(R.id.addProperty_EdtState);
        Edt_City = findViewById(R.id.addProperty_Edt_City);
        img_state = findViewById(R.id.img_state);
        mLinearLayout = findViewById(R.id.ll_AddNewProperty);
        edtPropertyUnit = findViewById(R.id.edtRealtor_PropertyUnit);
        edtProperty_price = findViewById(R.id.property_price);
        edtRealtorsPropertyComments = findViewById(R.id.mEdtPropertyComments);
        mEdtSpecialOffer = findViewById(R.id.mEdtSpecialOffer);
        chkForRent = findViewById(R.id.chkForRent);
        chkForSale = findViewById(R.id.chkForSale);


    }

    @Override
    protected void initObjects() {
        mCountryList = new ArrayList<>();
        sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
        validator = new Validator();
        customDialog = new CustomDialog();
        // mStateList starts empty; the country listener fills it only for Canada and the United
        // States.
        mStateList = new ArrayList<>();
    }

    @Override
    protected void onListener() {
        toolbarBackBtn.setOnClickListener(this);
        img_country.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPropertyProfileAddPorperty.setOnClickListener(this);
        // Every tagged view gets a false tag before any click, because later code casts getTag()
        // to Boolean and a view with no tag would return null.
        btnPropertyProfileAddPorperty.setTag(false);
        img_state.setOnClickListener(this);
        // A touch on the root layout reaches onTouch, which hides the soft keyboard.
        hidingKeyborads();
        btnNext.setTag(false);
        toolbarBackBtn.setTag(false);
        chkForRent.setOnClickListener(this);
        chkForSale.setOnClickListener(this);

    }

    private void hidingKeyborads() {
        mLinearLayout.setOnTouchListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.img_country:
                spinnerCountry.performClick();
                break;
            case R.id.img_state:
                spinner_state.performClick();
                break;
            case R.id.chkForSale:
                // Both branches give the same result: the clicked box is checked, the other is
                // cleared, and mPropertyIsSale becomes "1" for sale or "2" for rent. The pair
                // therefore acts like radio buttons, and clicking a box that is already checked
                // does not clear it.
                if (chkForSale.isChecked()) {
                    chkForSale.setChecked(true);
                    chkForRent.setChecked(false);
                    mPropertyIsSale = String.valueOf(1);
                } else {
                    chkForSale.setChecked(true);
                    chkForRent.setChecked(false);
                    mPropertyIsSale = String.valueOf(1);
                }

                break;
            case R.id.chkForRent:
                if (chkForRent.isChecked()) {
                    chkForRent.setChecked(true);
                    chkForSale.setChecked(false);
                    mPropertyIsSale = String.valueOf(2);

                } else {
                    chkForRent.setChecked(true);
                    chkForSale.setChecked(false);
                    mPropertyIsSale = String.valueOf(2);
                }
                break;
            case R.id.addProperty_btn_Next:
                // The tag marks this save as a new-property add, so onResponse takes the btnNext
                // route after the server confirms it.
                btnNext.setTag(true);

                gtoToNextActivity();
                break;
            case R.id.btnPropertyProfileAddPorperty:
                // Marking the profile button lets makeGeoCodingRequest and onResponse take the
                // profile-button route.
                btnPropertyProfileAddPorperty.setTag(true);
                goToPropertyProfile();

                break;
            default:
                break;
        }
    }

    /**
     * Holds the states of the selected country; the state spinner listener reads it by position.
     */
    private List<State> mStateList;

    /**
     * When the form still equals propertyModel, the saved profile opens without any network call.
     * Otherwise the two modification flags are computed and the normal save chain starts.
     */
    private void goToPropertyProfile() {
        Utils.printLog(TAG, "Inside  goToPropertyProfile() checkUserAddressModifiedByUser()" + selectedState);
        Utils.printLog(TAG, "inside checkUserAddressModifiedByUser()" + new Gson().toJson(propertyModel));

        if (propertyModel != null) {
            // The comparison uses the raw trimmed text of each field and ignores case. A null
            // unit, comment or offer reads as empty, but the price must match exactly as text, and
            // a null stored price, country, state, street, zip, city or home_for counts as a
            // change.
            if ((propertyModel.getCountry() != null && propertyModel.getCountry().equalsIgnoreCase(selectedCountry))
                    &&
                    propertyModel.getState() != null && (rl_EdtState.getVisibility() == View.VISIBLE ? propertyModel.getState().equalsIgnoreCase(mEditState.getText().toString().trim()) : propertyModel.getState().equalsIgnoreCase(selectedState))
                    && (propertyModel.getAddress() != null && propertyModel.getAddress().equalsIgnoreCase(edtStreet.getText().toString().trim()))
                    && propertyModel.getZipcode() != null
                    && (propertyModel.getPropertyUnit() == null ? "" : propertyModel.getPropertyUnit()).equalsIgnoreCase(edtPropertyUnit.getText().toString().trim())
                    && propertyModel.getZipcode().equalsIgnoreCase(edtZipCode.getText().toString().trim())
                    && propertyModel.getCity() != null && propertyModel.getCity().equalsIgnoreCase(Edt_City.getText().toString().trim()) &&
                    (propertyModel.getHome_for() != null && (propertyModel.getHome_for().equals(mPropertyIsSale))
                            && (propertyModel.getComments() == null ? "" : propertyModel.getComments()).equalsIgnoreCase(edtRealtorsPropertyComments.getText().toString())
                            && (propertyModel.getOffers() == null ? "" : propertyModel.getOffers()).equalsIgnoreCase(mEdtSpecialOffer.getText().toString())
                            && propertyModel.getPrice() != null && propertyModel.getPrice().equalsIgnoreCase(edtProperty_price.getText().toString().trim()))
            ) {
                /*==========user did not modify anything*/
                checkdataInModelAndComFromAdminLocated();

            } else {

                /*=========user modified some fields--=============*/
                isAddressSectionModified = isAddressModified();
                isCommentOfferSectionModified = isCommentsOfferModified();
                Utils.printLog(TAG, "Inside Address and comments modified, isAddressSectionModified=> " + isAddressSectionModified);
                Utils.printLog(TAG, "Inside Address and comments modified, isCommentOfferSectionModified=> " + isCommentOfferSectionModified);

                // getAllUserAddress refreshes the sanitized values that validatingFields checks.
                // Both modification helpers already call it, so this third call only repeats the
                // read.
                getAllUserAddress();
                validatingFields();

            }
        }

    }

    /*===============opens the Zillow or the property profile screen depending on whether the Zillow profile is used*/
    private void checkdataInModelAndComFromAdminLocated() {
        // A zillowProfileUsed value of "1" opens ZillowActivity with the model and the home-link
        // and admin-screen flags. Any other value, including null, opens PropertyProfileActivity
        // with the admin-screen flags and no model parcel. This method never finishes the screen
        // itself.
        boolean isZillowProfileUsed = false;
        String isProfileUsed = null;
        if (propertyModel.getZillowProfileUsed() != null) {
            isProfileUsed = propertyModel.getZillowProfileUsed();
            isZillowProfileUsed = isProfileUsed.equals("1") ? true : false;
        }
        if (isZillowProfileUsed) {
            Utils.printLog(TAG, "Inside response Else >> Url IF");
            Intent intent = new Intent(this, ZillowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("AddnewPorperty_realtor", false);
            bundle.putParcelable("AddNewProperty", propertyModel);
            bundle.putBoolean("is_found_only_home_link_url", true);
            bundle.putBoolean("from_admin_loacted_screen", true);
            bundle.putBoolean("finish_current_activity", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Utils.printLog(TAG, "Inside isZillowProfileUsed  Else " + isZillowProfileUsed);
            Intent intent = new Intent(this, PropertyProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_admin_loacted_screen", true);
            bundle.putBoolean("finish_current_activity", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    /*=========Fills empty Zillow model fields from the property model---=============*/

    private ZillowHomeLinkDataModel setDataIntoZillowModelIfNull(ZillowHomeLinkDataModel zillowHomeLinkDataModel) {
        // A new empty model replaces the argument only when propertyModel holds no home-link data
        // model. Each field left null is then filled from propertyModel. For example, home_for "1"
        // gives status "For Sale" and any other non-null value gives "For Rent", and a price of
        // "$250,000" becomes "250,000", since only the dollar sign is removed.
        if (propertyModel.getHomeLinkDataModel() == null) {
            zillowHomeLinkDataModel = new ZillowHomeLinkDataModel();
        }
        // An empty address object is created first so the four address fill-ins below have
        // something to write into.
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress() == null) {
            zillowHomeLinkDataModel.setZillowHomeUrlAddress(new ZillowHomeUrlAddress());
        }
        if (zillowHomeLinkDataModel.getBathrooms() == null) {
            zillowHomeLinkDataModel.setBathrooms(propertyModel.getBa());
        }
        if (zillowHomeLinkDataModel.getBedrooms() == null) {
            zillowHomeLinkDataModel.setBedrooms(propertyModel.getBr());
        }
        if (zillowHomeLinkDataModel.getSf() == null) {
            zillowHomeLinkDataModel.setSf(propertyModel.getSf());
        }

        if (zillowHomeLinkDataModel.getStatus() == null) {
            if (propertyModel.getHome_for() != null) {
                zillowHomeLinkDataModel.setStatus(propertyModel.getHome_for().equals("1") ? "For Sale" : "For Rent");
            }
        }
        if (zillowHomeLinkDataModel.getPrice() == null) {
            zillowHomeLinkDataModel.setPrice(propertyModel.getPrice().replace("$", ""));
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getCity() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setCity(propertyModel.getCity());
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getState() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setState(propertyModel.getState());
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getStreet() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setStreet(propertyModel.getAddress());
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getZipcode() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setZipcode(propertyModel.getZipcode());
        }

        return zillowHomeLinkDataModel;
    }

    @Override
    public void onBackPressed() {

        // While editing, leaving the screen first checks for unsaved changes. A changed form is
        // validated and saved instead of closing.
        if (isComingFromAdminLocatedProperty) {
            checkUserAddressModifiedByUser();
        } else
        super.onBackPressed();
    }

    private void checkUserAddressModifiedByUser() {

        Utils.printLog(TAG, "ByUser()" + selectedState);
        Utils.printLog(TAG, "inside checkUserAddressModifiedByUser()" + mEditState);
        if (propertyModel != null) {
            // getAllUserAddress must run first, because the comparison below reads its sanitized
            // values.
            getAllUserAddress();
            // Uses the same sanitizing that getAllUserAddress applies, which is also what
            // setDataIntoModelObject stored on the last save. So a stored "12B Main St" matches a
            // typed "12-B  Main St.". Prices are compared using digits and dots only: "$250,000"
            // and "250000" both reduce to "250000" and count as unchanged.
            if ((propertyModel.getCountry() != null && propertyModel.getCountry().equalsIgnoreCase(selectedCountry))
                    &&
                    propertyModel.getState() != null && (rl_EdtState.getVisibility() == View.VISIBLE ? propertyModel.getState().equalsIgnoreCase(mEditState.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "")) : propertyModel.getState().equalsIgnoreCase(selectedState))
                    && (propertyModel.getAddress() != null && propertyModel.getAddress().equalsIgnoreCase(streetAddress.replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "")))
                    && (propertyModel.getPropertyUnit() == null ? "" : propertyModel.getPropertyUnit()).equalsIgnoreCase(propertyUnit.replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))
                    && propertyModel.getZipcode()!=null && propertyModel.getZipcode().equalsIgnoreCase(zipCode.replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))
                    && propertyModel.getCity() != null && propertyModel.getCity().equalsIgnoreCase(city.replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "")) &&
                    (propertyModel.getComments() == null ? "" : propertyModel.getComments()).equalsIgnoreCase(mPropertyComments) &&
                    (propertyModel.getOffers() == null ? "" : propertyModel.getOffers()).equalsIgnoreCase(mSpecialOffer) &&
                    propertyModel.getHome_for() != null && propertyModel.getHome_for().equals(mPropertyIsSale)
                    && (propertyModel.getPrice() == null ? "" : propertyModel.getPrice()).replaceAll("[^0-9.]", "").equals(propertyPrice.replaceAll("[^0-9.]", ""))) {
                // Nothing changed, so the platform back handling runs directly, skipping this
                // class's override.
                super.onBackPressed();

            } else {
                // A changed form on back is saved through the profile-button route. The tag is set
                // so that makeGeoCodingRequest and onResponse treat it that way.
                btnPropertyProfileAddPorperty.setTag(true);
                isAddressSectionModified = isAddressModified();
                isCommentOfferSectionModified = isCommentsOfferModified();
                getAllUserAddress();
                validatingFields();
            }
        }
    }

    private void gtoToNextActivity() {
        // Removes any Zillow home-link reply cached under zillow_home_url_link_response before a
        // new add starts.
        sharedPreferenceSetGet.clear("zillow_home_url_link_response");
        getAllUserAddress();
        validatingFields();
    }


    /**
     * Each address field is trimmed, runs of spaces collapse to one, and every character except
     * ASCII letters, digits and whitespace is removed. For example "12-B  Main St." becomes "12B
     * Main St". Accented letters are dropped as well.
     */
    private void getAllUserAddress() {
        city = Edt_City.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        // The state is read from text only when the free-text field is visible. Otherwise the
        // value set by the spinner listener stands.
        if (rl_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = mEditState.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
            Utils.printLog(TAG, "edit text data" + selectedState);
        }
        propertyUnit = edtPropertyUnit.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        streetAddress = edtStreet.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        zipCode = edtZipCode.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        // Comments, offer and price are only trimmed, so the price keeps its currency sign and
        // separators.
        mSpecialOffer = mEdtSpecialOffer.getText().toString().trim();
        mPropertyComments = edtRealtorsPropertyComments.getText().toString().trim();
        propertyPrice = edtProperty_price.getText().toString().trim();
        Utils.printLog(TAG, "streetAddress => " + streetAddress);
        Utils.printLog(TAG, "zipCode => " + zipCode);


    }


    /**
     * The checks run in a fixed order and only the first failure is shown: country, then state
     * (spinner or text, whichever is visible), street, city, zip, and finally price, but only
     * while its field is visible. Position 0 in either spinner counts as no selection. With every
     * field valid and a connection available, geocoding starts; otherwise an alert explains why.
     */
    private void validatingFields() {
        if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.country_empty), getString(R.string.ok), "");
        } else if (rl_EdtState.getVisibility() != View.VISIBLE && spinner_state.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.state_empty), getString(R.string.ok), "");
        } else if (rl_EdtState.getVisibility() == View.VISIBLE && mEditState.length() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.state_message), getString(R.string.ok), "");
        } else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.street_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.city_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.zip_empty), getString(R.string.ok), "");
        } else if (edtProperty_price.getVisibility() == View.VISIBLE && validator.isEmpty(propertyPrice)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.checkConnection(this)) {
            // The address is joined with commas in the order street, city, state, country, zip,
            // for example "12B Main St,Springfield,Illinois,United States,62701".
            makeGeoCodingRequest(streetAddress + "," + city + "," + selectedState + "," + selectedCountry + "," + zipCode);
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok),
                    getString(R.string.empty_string));
        }

    }


    /**
     * Copies the form into propertyModel, adds the geocoded coordinates, and posts the save when
     * online. The connection is checked here again, separately from validatingFields.
     */
    private void finalAddNewPropertyOnServer(String latitude, String longitude) {
        Utils.printLog(TAG, selectedState + "\n" + selectedCountry + "\n" + streetAddress + "\n" + selectedCountryCode + "\n" + city + "\n" + zipCode + "\n");
        setDataIntoModelObject();
        propertyModel.setLatitude(latitude);

        propertyModel.setLongitude(longitude);
        if (validator.checkConnection(this)) {
            networkOperation();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok),
                    getString(R.string.empty_string));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the keyboard whenever the window loses focus, for example when one of this
        // screen's dialogs opens.
        if (!hasFocus) {
            Utils.hideSoftKeyboard(this, null);
        }
    }

    private void makeGeoCodingRequest(String address) {
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        // Only spaces are encoded, each one as %20. The API key is read from the google_map_key
        // string resource.
        address = address.replaceAll(" ", "%20");
        String url = HostUrl.geocodingBaseUrl + "address=" + address + "&key=" + getResources().getString(R.string.google_map_key);
        Utils.printLog(TAG, HostUrl.geocodingBaseUrl + "address=" + address);

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);

                        String status = jsonObj.getString("status");
                        Utils.printLog(TAG, "Inside jsonObj" + response);

                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray resultArray = jsonObj.getJSONArray("results");
                            boolean isValidAddress = false;

                            // Results are scanned in order, and lat and lang are overwritten by
                            // each one. After a break they therefore belong to the first result
                            // typed street_address, premise or subpremise. A result carrying none
                            // of those three types never counts as a valid address.
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObj = resultArray.getJSONObject(i);

                                JSONObject locationObj = resultObj.getJSONObject("geometry").getJSONObject("location");
                                lat = locationObj.getString("lat");
                                lang = locationObj.getString("lng");
                                Utils.printLog(TAG, "Latitude => " + lat + " longitude => " + lang);

                                JSONArray locationTypesArray = resultObj.getJSONArray("types");
                                Utils.printLog(TAG, "Inside locationTypesArray" + new Gson().toJson(locationTypesArray.toString()));
                                List<String> typeList = new ArrayList<String>();
                                if (locationTypesArray != null) {
                                    for (int j = 0; j < locationTypesArray.length(); j++) {
                                        typeList.add(locationTypesArray.getString(j));
                                    }
                                }
                                Utils.printLog(TAG, "location types : " + typeList.toString());

                                if (typeList.contains("street_address") ||
                                        typeList.contains("premise") ||
                                        typeList.contains("subpremise")) {
                                    isValidAddress = true;
                                }

                                if (isValidAddress) {
                                    break;
                                }
                            }

                            // Outside editing mode a valid address always goes on to the Zillow
                            // lookup.
                            if (isValidAddress) {
                                if (isComingFromAdminLocatedProperty) {
                                    Utils.printLog(TAG, "Inside profile isComingFromAdminLocatedProperty " + ((Boolean) btnPropertyProfileAddPorperty.getTag()));
                                    Utils.printLog(TAG, "Inside Address FromAdminLocatedProperty , isAddressSectionModified " + isAddressSectionModified);
                                    Utils.printLog(TAG, "Inside Address FromAdminLocatedProperty , isCommentOfferSectionModified " + isCommentOfferSectionModified);

                                    // In editing mode the route depends on the profile tag and the
                                    // flags computed before validation. With the tag set, the
                                    // Zillow lookup is skipped only when comments or offer changed
                                    // and the address section did not. Without the tag, the save
                                    // goes straight to the server.
                                    if ((Boolean) btnPropertyProfileAddPorperty.getTag() && isAddressSectionModified && isCommentOfferSectionModified) {
                                        Utils.printLog(TAG, "Inside All Add& Comment Modified =>");


                                        homeLink = "";
                                        checkAddressExitsOnZillowApi();
                                    } else if ((Boolean) btnPropertyProfileAddPorperty.getTag() && isCommentOfferSectionModified) {
                                        Utils.printLog(TAG, "Inside only Comment Section Modified ");
                                        finalAddNewPropertyOnServer(lat, lang);
                                    } else if ((Boolean) btnPropertyProfileAddPorperty.getTag()) {
                                        Utils.printLog(TAG, "Inside profile button clicked ");


                                        homeLink = "";
                                        checkAddressExitsOnZillowApi();
                                    } else {
                                        Utils.printLog(TAG, "Inside Modified clicked ");
                                        finalAddNewPropertyOnServer(lat, lang);
                                    }

                                } else {
                                    checkAddressExitsOnZillowApi();
                                }
                            } else {
                                // An unusable address resets all three tags so the next click
                                // starts from a clean state, and then the dialog explains why the
                                // address was rejected.
                                btnPropertyProfileAddPorperty.setTag(false);

                                btnNext.setTag(false);

                                toolbarBackBtn.setTag(false);

                                // Address not valid ,; show error dialog
                                customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                                        getString(R.string.invalid_address), getString(R.string.ok),
                                        getString(R.string.empty_string));
                            }
                        } else if (status.equalsIgnoreCase("ZERO_RESULTS")) {

                            btnPropertyProfileAddPorperty.setTag(false);

                            btnNext.setTag(false);

                            // Address not valid ,; show error dialog
                            toolbarBackBtn.setTag(false);

                            customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                                    getString(R.string.invalid_address), getString(R.string.ok),
                                    getString(R.string.empty_string));
                        } else {

                            // For any other status the service's error_message is shown. If that
                            // key is absent, getString throws and the catch below reports the
                            // server as unreachable.
                            btnPropertyProfileAddPorperty.setTag(false);
                            customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                                    jsonObj.getString("error_message"), getString(R.string.ok),
                                    getString(R.string.empty_string));
                        }
                    } else {

                        btnPropertyProfileAddPorperty.setTag(false);

                        btnNext.setTag(false);

                        // Server unrechable, show error dialog
                        toolbarBackBtn.setTag(false);

                        customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                                getString(R.string.server_unreachable), getString(R.string.ok),
                                getString(R.string.empty_string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);

                    btnPropertyProfileAddPorperty.setTag(false);

                    btnNext.setTag(false);

                    // Exception has occured show server unrechable to user
                    toolbarBackBtn.setTag(false);

                    customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                            getString(R.string.server_unreachable), getString(R.string.ok),
                            getString(R.string.empty_string));
                }
            }

            @Override
            public void onError(String message) {
                // A network failure only closes the progress dialog; no message is shown and the
                // tags keep their values.
                Utils.dismissProgressDialog(mProgressDialog);
            }
        });

        volleyNetworkOperations.get_METHOD(this, url);
    }

    private void checkAddressExitsOnZillowApi() {
        // Clearing homeLink first makes an empty or failed search read as "no listing" instead of
        // reusing the link from an earlier lookup.
        homeLink = "";
        makeUrlWithAddressAndGetZillowPropertyIdFromZillow();
    }


    private void makeUrlWithAddressAndGetZillowPropertyIdFromZillow() {
        // Example: street "12B Main St", unit "4", city "Springfield", state "Illinois" and zip
        // "62701" give address=12B+Main+St+4 and citystatezip=Springfield%2C+Illinois+62701, both
        // appended after the GET_PROPERTY_INFO base.
        String address1 = getZillowAddress(streetAddress, propertyUnit);
        String csz = getZillowCityZipState(city, selectedState, zipCode);
        ZillowGetPropertyIDUrl = ZillowProfile.GET_PROPERTY_INFO + "&address=" + address1 +
                "&citystatezip=" + csz;
        serverOpeartionWithZillowUrlToGetPropertyId(ZillowGetPropertyIDUrl);
    }

    private void serverOpeartionWithZillowUrlToGetPropertyId(String zillowGetPropertyIDUrl) {
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        Utils.printLog(TAG, "Api With Address  ZillowGetPropertyIDUrl  =>" + ZillowGetPropertyIDUrl);


        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is XML, and checkZillowResponse converts and parses it. Any
                    // exception is only logged, and the chain then stops without a message.
                    Utils.dismissProgressDialog(mProgressDialog);
                    Utils.printLog(TAG, "response from server At first Operation => " + response);

                    checkZillowResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog);
                Toast.makeText(AddNewPropertyActivity.this, "" + message, Toast.LENGTH_SHORT).show();

            }
        });
        volleyNetworkOperations.get_METHOD(this, zillowGetPropertyIDUrl);

    }

    private void checkZillowResponse(String response) {
        parsingJsonData(convertingXmlIntoJsonFormat(response));

        Utils.printLog(TAG, "Inside checkZiwalloResponse () =>Home Link => " + homeLink);

        // Message code "0" with a non-empty home link fetches the listing details through the app
        // server. Any other outcome asks the user whether to save without a Zillow match.
        if (messageCode != null && messageCode.equals("0")) {
            if (homeLink != null && homeLink.trim().length() != 0) {
                Utils.printLog(TAG, "Inside Home Link  " + zpid);
                serverOperationToGetZillowPropertyDataFromUrl(homeLink);
            } else {
                Utils.printLog(TAG, "Inside Else>>>>>> " + zpid);
                showDialogPropertyNotExitOnZillow();
            }
        } else {

            showDialogPropertyNotExitOnZillow();
            Utils.printLog(TAG, "No Address found  At zillow  " + zpid);
        }
    }

    private void serverOperationToGetZillowPropertyDataFromUrl(String homeLink) {


        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                handlerOwnServerZillowPropertyResponse(response);
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Inside message From Url " + message);
            }
        });
        // Asks the app server, with action getZillowDetailsFromUrl, for the listing behind the
        // home link. Its JSON reply goes to handlerOwnServerZillowPropertyResponse; a failure is
        // only logged and the progress state is left as it is.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetDataForProperty(homeLink));

    }

    private void handlerOwnServerZillowPropertyResponse(String response) {
        ZillowHomeLinkModel zillowHomeLinkModel = new Gson().fromJson(response, ZillowHomeLinkModel.class);
        // Success is recognised by comparing result with the successfully_message string resource.
        // Most outcomes save the property at once. Only when the Zillow fields are not empty and
        // Zillow's address is missing or differs from the form is the user first asked to accept
        // Zillow's address.
        if (zillowHomeLinkModel.getResult().equals(getString(R.string.successfully_message))) {
            Utils.printLog(TAG, "Inside Response From success => zillowHomeLinkModel=>" + new Gson().toJson(zillowHomeLinkModel));
            zillowHomeLinkDataModel = zillowHomeLinkModel.getZillowHomeLinkDataModel();
            if (zillowHomeLinkDataModel != null) {

                isZillowPropertyFieldsAddressNull = ZillowHomeLinkDataModel.isZillowPropertyFieldsAddressEmpty(zillowHomeLinkDataModel);
                Utils.printLog(TAG, "Inside  isZillowPropertyFieldsAddressNull Value=>" + isZillowPropertyFieldsAddressNull);


                if (zillowHomeLinkDataModel.getZillowHomeUrlAddress() != null) {
                    Utils.printLog(TAG, "Inside Response getZillowHomeUrlAddress !null=> " + new Gson().toJson(zillowHomeLinkDataModel.getZillowHomeUrlAddress()));
                    boolean isAddressMatch = getPropertyAddressFromHomeurl(zillowHomeLinkDataModel.getZillowHomeUrlAddress());
                    if (isAddressMatch) {
                        Utils.printLog(TAG, "Inside Response Match");
                        finalAddNewPropertyOnServer(lat, lang);
                    } else if (isZillowPropertyFieldsAddressNull) {
                        Utils.printLog(TAG, "Inside Response Match  IF = > Server Add ");
                        finalAddNewPropertyOnServer(lat, lang);
                    } else {
                        // Address is to be matched by user and to be updated / saved
                        Utils.printLog(TAG, "Inside Response  Not Matched Address Show Dialog");
                        showDialogToUserZillowAddressnOtMatched(zillowHomeLinkDataModel, zillowHomeLinkDataModel.getZillowHomeUrlAddress());

                    }
                } else if (isZillowPropertyFieldsAddressNull) {
                    Utils.printLog(TAG, "Inside Response Match Else");
                    finalAddNewPropertyOnServer(lat, lang);
                } else {
                    // Address is to be matched by user and to be updated / saved
                    Utils.printLog(TAG, "Inside Response  Not Matched Address Else");
                    showDialogToUserZillowAddressnOtMatched(zillowHomeLinkDataModel, zillowHomeLinkDataModel.getZillowHomeUrlAddress());


                }


            } else {
                // no Zillow data in the response, proceed with the address entered
                finalAddNewPropertyOnServer(lat, lang);

            }

        } else {
            Utils.printLog(TAG, "Inside Response  Fail");
            finalAddNewPropertyOnServer(lat, lang);
        }

    }

    /**
     * Accepting replaces street, city and zip (not state) with Zillow's values, takes Zillow's
     * price when it has one, clears the unit, puts each cursor at the end of its text, and saves
     * with the coordinates from the earlier geocoding. Declining resets the three tags and saves
     * nothing.
     */
    private void showDialogToUserZillowAddressnOtMatched(ZillowHomeLinkDataModel zillowHomeLinkDataModel, ZillowHomeUrlAddress address) {
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(AddNewPropertyActivity.this, "", "We didn't find the address you entered.Did you mean this address? " + address.getStreet() + ", " + address.getCity() + ", " +
                address.getState() + ", " + address.getZipcode() + ".", getString(R.string.yes), getString(R.string.no));
        dialog.setCanceledTouchOutside();
        dialog.setCanceableFalse();

        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
                streetAddress = address.getStreet();
                city = address.getCity();
                zipCode = address.getZipcode();
                if (zillowHomeLinkDataModel.getPrice() != null) {
                    propertyPrice = zillowHomeLinkDataModel.getPrice();
                }
                // When Zillow has no price, propertyPrice still holds the trimmed field text from
                // getAllUserAddress, so the field is rewritten with its own value.
                edtProperty_price.setText(propertyPrice);

                edtStreet.setText(streetAddress);
                Edt_City.setText(city);
                edtZipCode.setText(zipCode);
                if (propertyUnit.length() != 0) {
                    propertyUnit = "";
                    edtPropertyUnit.setText(propertyUnit);
                }
                edtProperty_price.setSelection(edtProperty_price.getText().length());
                edtStreet.setSelection(edtStreet.getText().length());
                Edt_City.setSelection(Edt_City.getText().length());
                edtZipCode.setSelection(edtZipCode.getText().length());

                finalAddNewPropertyOnServer(lat,lang);

            }
        });
        dialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
                btnNext.setTag(false);
                toolbarBackBtn.setTag(false);
                btnPropertyProfileAddPorperty.setTag(false);
            }
        });

    }

    /**
     * Refreshes the sanitized values first, then requires street, city and zip to equal Zillow's,
     * ignoring case; state and unit play no part. For example, a Zillow street "12B MAIN ST"
     * matches a typed "12b Main St." once it has been sanitized to "12b Main St".
     */
    private boolean getPropertyAddressFromHomeurl(ZillowHomeUrlAddress address) {
        boolean isPreviousZillowAddress = false;
        getAllUserAddress();
        if ((address.getStreet() != null && address.getStreet().equalsIgnoreCase(streetAddress )) &&
                (address.getCity() != null && address.getCity().equalsIgnoreCase(city)) &&
                address.getZipcode() != null && address.getZipcode().equalsIgnoreCase(zipCode)) {

            isPreviousZillowAddress = true;

        }
        return isPreviousZillowAddress;
    }

    private Map<String, String> getParamsToGetDataForProperty(String homeLink) {
        // A new property has an empty propertyID and is sent as "0"; the id variable here is only
        // used for logging.
        String id = propertyID.length() != 0 ? propertyID : "0";
        Utils.printLog(TAG, "Property ID =>" + id);
        Utils.printLog(TAG, "Property ID =>" + homeLink);

        Map<String, String> params = new HashMap<>();
        params.put("action", "getZillowDetailsFromUrl");
        params.put("url", homeLink);
        params.put("property_id", propertyID.length() != 0 ? propertyID : "0");
        return params;
    }

    private void showDialogPropertyNotExitOnZillow() {
        // The dialog lists the street, then the unit only when it is non-empty, then city, state,
        // zip and country, for example "12B Main St; 4, Springfield, Illinois, 62701, United
        // States".
        String showAddressInDilaog = streetAddress + "; " + (propertyUnit.length() != 0 ? propertyUnit + ", " : "")
                + city + ", " + selectedState + ", " + zipCode + ", " + selectedCountry;
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(this,
                "", String.format(getString(R.string.property_not_found_on_zillow_dialog_message_with_address),
                        showAddressInDilaog), getString(R.string.yes), getString(R.string.no));
        dialog.setCanceableFalse();
        // Yes saves the property without Zillow data; No resets the tags and stops the chain.
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
                finalAddNewPropertyOnServer(lat, lang);
            }
        });

        dialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dialogDismiss();
                btnPropertyProfileAddPorperty.setTag(false);

                btnNext.setTag(false);

                toolbarBackBtn.setTag(false);
            }
        });

    }

    /**
     * Reads the converted search reply under SearchResults:searchresults, taking message.code and,
     * from response.results.result, the zpid and links.homedetails. A single match arrives as an
     * object and several as an array, since repeated XML elements become a JSON array. A missing
     * key ends parsing through the JSONException catch, leaving any values already set.
     */
    private void parsingJsonData(String jsonData) {
        JSONObject jsonObjectGetAddress;
        try {
            if (jsonData != null) {
                jsonObjectGetAddress = new JSONObject(jsonData);
                JSONObject jsonObjectSearchresult = jsonObjectGetAddress.getJSONObject("SearchResults:searchresults");

                JSONObject jsonObjectMessage = jsonObjectSearchresult.getJSONObject("message");
                messageCode = jsonObjectMessage.getString("code");
                JSONObject jsonObjectResponse = jsonObjectSearchresult.getJSONObject("response");

                JSONObject jsonObjectResults = jsonObjectResponse.getJSONObject("results");
                Object isJsonObject = jsonObjectResults.get("result");
                if (isJsonObject instanceof JSONObject) {
                    JSONObject jsonObjectResult = jsonObjectResults.getJSONObject("result");
                    zpid = jsonObjectResult.getString("zpid");
                    JSONObject jsonObjectLink = jsonObjectResult.getJSONObject("links");
                    homeLink = jsonObjectLink.getString("homedetails");
                    Utils.printLog(TAG, "homeLink=>" + homeLink);

                    zillowAddressServerResponse = new Gson().fromJson(jsonData, ZillowAddressServerResponse.class);
                } else if (isJsonObject instanceof JSONArray) {
                    Utils.printLog(TAG, "Inside Json Array");
                    JSONArray jsonArrayResult = jsonObjectResults.getJSONArray("result");
                    JSONObject object;
                    object = new JSONObject();
                    // For an array the last element is used, so with three results index 2 is
                    // read. An empty array makes getJSONObject(-1) throw, and the outer catch
                    // handles it.
                    object = jsonArrayResult.getJSONObject(jsonArrayResult.length() - 1);
                // zpid and the link are read inside their own try, so a missing links object still
                // lets the wrapper below be built from the chosen element.
                try{
                    if (jsonArrayResult.length() != 0) {
                        zpid = object.getString("zpid");
                    }
                    Utils.printLog(TAG, "Inside Json Array zpid" + zpid);
                    Utils.printLog(TAG, "Inside Json Array Link ");
                    JSONObject jsonArrayResultHomeLink = object.getJSONObject("links");
                    homeLink = jsonArrayResultHomeLink.getString("homedetails");
                    Utils.printLog(TAG, "Inside Json Array Link After => " + homeLink);
                }catch (Exception e){
                    e.printStackTrace();
                }
                    com.mitenix.android.model.zillowaddress.Result result = new Gson().fromJson(object.toString(), com.mitenix.android.model.zillowaddress.Result.class);
                    result.setZpid(zpid);
                    Utils.printLog(TAG, "ARRAY   Result >>" + new Gson().toJson(result));

                    Results results = new Results();
                    results.setResult(result);

                    AddressResponseZillow addressResponseZillow = new AddressResponseZillow();
                    addressResponseZillow.setResults(results);

                    SearchResultsSearchresults searchResultsSearchresults = new SearchResultsSearchresults();
                    searchResultsSearchresults.setAddressResponseZillow(addressResponseZillow);

                    zillowAddressServerResponse.setSearchResultsSearchresults(searchResultsSearchresults);
                    String json = new Gson().toJson(zillowAddressServerResponse);
                    Utils.printLog(TAG, "json >>" + new Gson().toJson(json));
                    // Round-tripping through JSON yields a fresh instance whose nested objects are
                    // all rebuilt by Gson from the hand-built wrapper.
                    zillowAddressServerResponse = new Gson().fromJson(json, ZillowAddressServerResponse.class);
                    Utils.printLog(TAG, "ARRAY   zillowAddressServerResponse >>" + new Gson().toJson(zillowAddressServerResponse));
                } else {
                    Utils.printLog(TAG, "Inside  Else >>");
                }
                Utils.printLog(TAG, "Inside  FINAL DATA  >>" + new Gson().toJson(zillowAddressServerResponse));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * XmlToJson turns the XML reply into a JSON string so that org.json can navigate it with the
     * namespaced keys used in parsingJsonData.
     */
    private String convertingXmlIntoJsonFormat(String response) {
        XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
        JSONObject jsonObject = xmlToJson.toJson();
        return jsonObject.toString();

    }




    /**
     * Requests Zillow's updated property details for the zpid found by the search and keeps the
     * request URL in storedUrlForZipId for the saved model. The XML reply goes to
     * getUpdatePropertyDeatils, which closes the progress dialog and saves.
     */
    private void getPropertyZiwalloIdFromResponse() {
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        storedUrlForZipId = ZillowProfile.GET_UPDATED_PROPERTY_DETAILS + "&zpid=" + zpid;
        Utils.printLog(TAG, "Url " + storedUrlForZipId);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, " response  From zip Id>>" + response);

                    getUpdatePropertyDeatils(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog);
                Utils.printLog(TAG, "Second Api message >>" + message);
                Toast.makeText(AddNewPropertyActivity.this, "" + message, Toast.LENGTH_SHORT).show();

            }
        });
        volleyNetworkOperations.get_METHOD(this, storedUrlForZipId);

    }


    /*Parses the Zillow property details in the background, then saves the property on the server*/
    private void getUpdatePropertyDeatils(String response) {
        // XML conversion happens on the calling thread. Only the structured parsing runs in
        // doInBackground, and onPostExecute runs back on the main thread, where dialogs and views
        // may be touched.
        final XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
        final JSONObject jsonObject = xmlToJson.toJson();
        new AsyncTask<Void, Void, ZillowUpdatedApiResponse>() {
            @Override
            protected ZillowUpdatedApiResponse doInBackground(Void... params) {
                ZillowUpdatedApiResponse response = parseUpdatedZillowApiResponse(jsonObject);
                return response;
            }

            @Override
            protected void onPostExecute(ZillowUpdatedApiResponse updatedApiResponse) {
                Utils.dismissProgressDialog(mProgressDialog);
                super.onPostExecute(updatedApiResponse);
                try {
                    zillowUpdatedApiResponse = updatedApiResponse;
                    Utils.printLog(TAG, "data in model" + new Gson().toJson(zillowUpdatedApiResponse));
                    responsee = zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getResponse();
                    Utils.printLog(TAG, " response  Data in model>> response1 " + new Gson().toJson(responsee));

                    // Code "0" keeps storedUrlForZipId, and any other code empties it, so the
                    // saved model carries no Zillow URL. Both branches save. A reply without the
                    // details section throws on the line that sets responsee, and the catch then
                    // ends the chain without saving.
                    if (zillowUpdatedApiResponse != null && zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getMessage().getCode().equals("0")) {
                        Utils.printLog(TAG, "response Sccuess");
                        isZillowPropertyExits = false;
                        finalAddNewPropertyOnServer(lat, lang);

                    } else {
                        storedUrlForZipId = "";
                        Utils.printLog(TAG, "response fail");
                        /*property not found on zillow*/
                        finalAddNewPropertyOnServer(lat, lang);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Builds the response model section by section, adding only keys present in the converted
     * JSON, so absent parts stay null. Any exception is logged and the partly built object is
     * returned; if the exception comes before the details are attached, the result has no details
     * section at all.
     */
    private ZillowUpdatedApiResponse parseUpdatedZillowApiResponse(JSONObject data) {

        ZillowUpdatedApiResponse zillowUpdatedApiResponse = null;
        try {
            zillowUpdatedApiResponse = new ZillowUpdatedApiResponse();
            Gson gson = new Gson();

            if (data.has("UpdatedPropertyDetails:updatedPropertyDetails")) {
                UpdatedPropertyDetailsUpdatedPropertyDetails updatedPropertyDetails = new UpdatedPropertyDetailsUpdatedPropertyDetails();
                JSONObject updatedProptyDetailObj = data.getJSONObject("UpdatedPropertyDetails:updatedPropertyDetails");
                if (updatedProptyDetailObj.has("message")) {
                    updatedPropertyDetails.setMessage(gson.fromJson(updatedProptyDetailObj.getJSONObject("message").toString(), Message.class));
                }
                if (updatedProptyDetailObj.has("request")) {
                    updatedPropertyDetails.setRequest(gson.fromJson(updatedProptyDetailObj.getJSONObject("request").toString(), Request.class));
                }
                if (updatedProptyDetailObj.has("response")) {
                    com.mitenix.android.model.zillowmodel.zillowproperty.Response response = new Response();

                    JSONObject responseJson = updatedProptyDetailObj.getJSONObject("response");
                    if (responseJson.has("links")) {
                        response.setLinks(gson.fromJson(responseJson.getJSONObject("links").toString(), Links.class));
                    }
                    if (responseJson.has("address")) {
                        response.setAddress(gson.fromJson(responseJson.getJSONObject("address").toString(), Address.class));
                    }
                    if (responseJson.has("homeDescription")) {
                        response.setHomeDescription(responseJson.getString("homeDescription"));
                    }
                    if (responseJson.has("pageViewCount")) {
                        response.setPageViewCount(gson.fromJson(responseJson.getJSONObject("pageViewCount").toString(), PageViewCount.class));
                    }
                    if (responseJson.has("zpid")) {
                        response.setZpid(responseJson.getString("zpid"));
                    }
                    if (responseJson.has("images")) {
                        JSONObject imageJson = responseJson.getJSONObject("images");
                        Images images = new Images();
                        // images.count is read unconditionally once an images object exists; a
                        // missing count throws and goes to the outer catch.
                        images.setCount(imageJson.getString("count"));

                        Image image = new Image();

                        if (imageJson.has("image")) {
                            JSONObject object = imageJson.getJSONObject("image");

                            Object urlObj = object.get("url");
                            ArrayList<Url> urls = new ArrayList<>();
                            // A single image URL arrives as a plain string, while several arrive
                            // as an array of objects whose text sits under content. Either way the
                            // result is a list of Url objects.
                            if (urlObj instanceof String) {
                                Url url = new Url();
                                url.setContent((String) urlObj);
                                urls.add(url);
                            } else if (urlObj instanceof JSONArray) {
                                JSONArray urlArray = (JSONArray) urlObj;
                                for (int i = 0; i < urlArray.length(); i++) {
                                    JSONObject urlArrayJSONObject = urlArray.getJSONObject(i);
                                    Url url = new Url();
                                    url.setContent(urlArrayJSONObject.getString("content"));
                                    urls.add(url);
                                }
                            }
                            image.setUrl(urls);
                        }

                        images.setImage(image);


                        response.setImages(images);
                    }


                    if (responseJson.has("editedFacts")) {
                        response.setEditedFacts(gson.fromJson(responseJson.getJSONObject("editedFacts").toString(), EditedFacts.class));
                    }


                    updatedPropertyDetails.setResponse(response);
                }

                zillowUpdatedApiResponse.setUpdatedPropertyDetailsUpdatedPropertyDetails(updatedPropertyDetails);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return zillowUpdatedApiResponse;

    }


    /**
     * Joins street and unit with a space only when the unit field has text, then turns every space
     * into +. The check reads the field directly, while the value appended is the sanitized
     * argument.
     */
    private String getZillowAddress(String streetAddress, String propertyUnit) {
        String afterMody = "";
        if (edtPropertyUnit.getText().toString().trim().length() != 0) {
            String fullAddress = streetAddress + " " + propertyUnit;
            afterMody = fullAddress.replaceAll(" ", "+");
        } else {
            afterMody = streetAddress.replaceAll(" ", "+");
        }
        return afterMody;
    }

    private String getZillowCityZipState(String city, String selectedState, String zipCode) {
        // %2C is the URL-encoded comma between city and state. After the space replacement,
        // "Springfield", "Illinois" and "62701" give "Springfield%2C+Illinois+62701".
        String fullAddress = city + "%2C " + selectedState + " " + zipCode;
        String afterMody = fullAddress.replaceAll(" ", "+");
        return afterMody;
    }


    /*Volley operation on server*/
    private void networkOperation() {
        // Only the activity is passed here; it implements VolleyResponseCallback, and its
        // onResponse handles the addPropertyRealtor reply by reading the property id the server
        // returns.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /*Sending Params to Server-----*/
    public Map<String, String> getParams_2() {

        Map<String, String> params;
        // When editing, the original propertyID is written back into the model before serializing.
        // The default Gson used in this branch escapes HTML-sensitive characters such as < and =,
        // while the new-property branch disables that escaping. Both branches send action, the
        // property JSON and authId.
        if (isComingFromAdminLocatedProperty) {
            propertyModel.setPropertyId(propertyID);
            String param_1 = new Gson().toJson(propertyModel);
            Utils.printLog(TAG, "Modifying Address  Keys pamrs" + param_1);
            params = new HashMap<>();
            params.put("action", "addPropertyRealtor");
            params.put("property", param_1);
            params.put("authId", userAuthId);

        } else {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(propertyModel);
            Utils.printLog(TAG, "First time Address Adding " + json);
            params = new HashMap<>();
            params.put("action", "addPropertyRealtor");
            params.put("property", json);
            params.put("authId", userAuthId);
        }


        return params;
    }

    /*================Setting the Data Into the modell so that it can be sent to Server-----*/
    private void setDataIntoModelObject() {
        // The sanitized values from getAllUserAddress go into the model, so a later back-press
        // comparison matches them. Blank comments and offer become empty strings, the Zillow URL
        // is storedUrlForZipId, and home_for takes mPropertyIsSale.
        propertyModel.setState(selectedState);
        propertyModel.setCountry(selectedCountry);
        propertyModel.setAddress(streetAddress);
        propertyModel.setZipcode(zipCode);
        if (mPropertyComments == null || mPropertyComments.trim().length() == 0) {
            mPropertyComments = "";
        }
        if (mSpecialOffer == null || mSpecialOffer.trim().length() == 0) {
            mSpecialOffer = "";
        }
        propertyModel.setComments(mPropertyComments);
        propertyModel.setOffers(mSpecialOffer);
        propertyModel.setCity(city);
        propertyModel.setPropertyUnit(propertyUnit);
        propertyModel.setUserId(userID);
        propertyModel.setPrice(propertyPrice);
        propertyModel.setZillowUrl(storedUrlForZipId);
        propertyModel.setHome_for(mPropertyIsSale);

        Utils.printLog(TAG, "final data saved of Realtors Property Model" + new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for other handlers once the keyboard is hidden.
        Utils.hideSoftKeyboard(this, v);
        return false;
    }


    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "this is response=>" + response);

        // The raw reply is stored under comingResponse and read back for parsing, so the last
        // server reply stays available in preferences.
        sharedPreferenceSetGet.setResponse("comingResponse", response);

        try {
            ApiResponse apiResponse = new GsonBuilder().disableHtmlEscaping().create().fromJson(sharedPreferenceSetGet.getResponse("comingResponse", null), ApiResponse.class);
            if (apiResponse.getResult().equals("success")) {

                // The route depends on which tag is true: btnNext for a new property, then the
                // profile button for a profile-button or back-press save while editing, then the
                // editing flag, and otherwise the default, which refreshes the realtor's property
                // list.
                if ((Boolean) btnNext.getTag()) {

                    btnNext.setTag(false);
                    Utils.printLog(TAG, new GsonBuilder().disableHtmlEscaping().create().toJson(apiResponse));

                    // A new property takes the id the server assigned, starts unpaid with paid "0"
                    // and status "2", and is saved under AddNewProperty, which updatePriceInModel
                    // reads on later starts.
                    String propertyId = apiResponse.getData().getPropertyId();
                    propertyModel.setPropertyId(propertyId);
                    propertyModel.setCountryCode(selectedCountryCode);
                    propertyModel.setType(userType);
                    propertyModel.setAuthId(userAuthId);
                    propertyModel.setPaid("0");
                    propertyModel.setStatus("2");

                    sharedPreferenceSetGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                    Utils.printLog(TAG, "Inside property Object" + new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                    String callingActivity = getIntent().getStringExtra("calling_activity");
                    // When started by ProductOfferListActivity (checked by comparing the
                    // calling_activity extra with that class's toString()), the model goes back as
                    // the result and this screen closes.
                    if (callingActivity != null && callingActivity.equals(ProductOfferListActivity.class.toString())) {
                        Utils.printLog(TAG, "Send result to product offer activity");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("AddNewProperty", propertyModel);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        sharedPreferenceSetGet.setBooleanFlag("user_register_address__first_time", true);
                        sharedPreferenceSetGet.setBooleanFlag("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP", true);
                    } else {
                        Utils.printLog(TAG, "Inside response Else");
                        sharedPreferenceSetGet.setBooleanFlag("user_register_address__first_time", true);
                        sharedPreferenceSetGet.setBooleanFlag("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP", true);
                        // The Zillow-details route also needs responsee, taken from the
                        // updated-details reply, whose price is overwritten with the saved model's
                        // price first.
                        if (isZillowPropertyExits) {
                            responsee.setPrice(propertyModel.getPrice());
                            Utils.printLog(TAG, "Inside response Else >> If Is Zillow" + isZillowPropertyExits);
                            isZillowPropertyExits = false;
                            Intent intent = new Intent(this, ZillowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AddnewPorperty_realtor", true);
                            bundle.putParcelable("AddNewProperty", propertyModel);
                            bundle.putParcelable("zillow_property_deatils", responsee);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            /*may returns url which is home link */
                            Utils.printLog(TAG, "Inside response Else >> Else Is Zillow url" + isZillowPropertyExits);
                            Utils.printLog(TAG, "Inside response Else >>isZillowPropertyFieldsAddressNull" + isZillowPropertyFieldsAddressNull);
                            // A non-empty home link with Zillow fields that are not empty opens
                            // ZillowActivity, with the link stored as the listing URL. Otherwise
                            // PropertyProfileActivity opens; when the Zillow fields were empty,
                            // the model is flagged as such and the cached home-link reply is
                            // removed first.
                            if (homeLink != null && homeLink.trim().length() != 0 && !isZillowPropertyFieldsAddressNull
                                    ) {
                                propertyModel.setListingUrl(homeLink);
                                sharedPreferenceSetGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                                Utils.printLog(TAG, "Inside response Else >> Url IF");
                                Intent intent = new Intent(this, ZillowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("AddnewPorperty_realtor", true);
                                bundle.putParcelable("AddNewProperty", propertyModel);
                                bundle.putBoolean("is_found_only_home_link_url", true);
                                bundle.putBoolean("first_time_add_proprty", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                /*when all Zillow fields are empty, mark them and open PropertyProfile activity*/
                                if (isZillowPropertyFieldsAddressNull) {
                                    Utils.printLog(TAG, "Inside isZillowPropertyFieldsAddressNull");
                                    sharedPreferenceSetGet.clear("zillow_home_url_link_response");
                                    propertyModel.setListingUrl(homeLink);
                                    propertyModel.setZillowPropertyFieldsNull(true);
                                    sharedPreferenceSetGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));

                                }
                                Utils.printLog(TAG, "Inside response Else >> Url Else");
                                Intent intent = new Intent(this, PropertyProfileActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("AddNewProperty", propertyModel);
                                bundle.putBoolean("Coming_from_addNew_property",  true);
                                bundle.putBoolean("is_coming_from_realtor_propertY_activity", true);
                                bundle.putBoolean("SHOW_PROFILE_BUTTON_FISRT_TIME", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        }

                    }
                } else if ((Boolean) btnPropertyProfileAddPorperty.getTag()) {
                    btnPropertyProfileAddPorperty.setTag(false);
                    isPropertyProfileClickedViaAdminActivity = false;
                    Utils.printLog(TAG, new GsonBuilder().disableHtmlEscaping().create().toJson(apiResponse));

                    String propertyId = apiResponse.getData().getPropertyId();
                    propertyModel.setPropertyId(propertyId);
                    propertyModel.setCountryCode(selectedCountryCode);
                    propertyModel.setType(userType);
                    propertyModel.setAuthId(userAuthId);
                    // When the address section changed, ba, br, sf, lotsize, age and the listing
                    // URL are blanked, and paid and status are reset to "0" and "2", before the
                    // model is saved under AddNewProperty.
                    if (isAddressSectionModified) {

                        propertyModel.setBa("");
                        propertyModel.setListingUrl("");
                        propertyModel.setLotsize("");
                        propertyModel.setBr("");
                        propertyModel.setSf("");
                        propertyModel.setAge("");
                        propertyModel.setPaid("0");
                        propertyModel.setStatus("2");
                    }

                    sharedPreferenceSetGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                    Utils.printLog(TAG, "Inside response Else");
                    sharedPreferenceSetGet.setBooleanFlag("user_register_address__first_time", true);
                    sharedPreferenceSetGet.setBooleanFlag("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP", true);
                    isZillowPropertyExits = false;
                    if (isZillowPropertyExits) {
                        responsee.setPrice(propertyModel.getPrice());
                        Utils.printLog(TAG, "Inside response Else >> If Is Zillow" + isZillowPropertyExits);
                        isZillowPropertyExits = false;
                        Intent intent = new Intent(this, ZillowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("AddnewPorperty_realtor", true);
                        bundle.putParcelable("AddNewProperty", propertyModel);
                        bundle.putParcelable("zillow_property_deatils", responsee);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        /*may returns url which is home link */
                        if (homeLink != null && homeLink.trim().length() != 0
                                && !isZillowPropertyFieldsAddressNull) {
                            sharedPreferenceSetGet.clear("zillow_home_url_link_response");
                            propertyModel.setListingUrl(homeLink);
                            /*=========clear the model so that the modified address is not paired with the old home link data=========*/
                            propertyModel.setHomeLinkDataModel(null);
                            sharedPreferenceSetGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                            Utils.printLog(TAG, "Inside profile btn response Else >> Url IF" + new Gson().toJson(propertyModel));
                            // Unlike the new-property route, this screen is not finished here or
                            // in the PropertyProfileActivity branch below, so it stays on the back
                            // stack.
                            Intent intent = new Intent(this, ZillowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AddnewPorperty_realtor", false);
                            bundle.putParcelable("AddNewProperty", propertyModel);
                            bundle.putBoolean("is_found_only_home_link_url", true);
                            bundle.putBoolean("from_admin_loacted_screen", true);
                            bundle.putBoolean("again_added_property_from_admin_loacted_screen", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            if (isZillowPropertyFieldsAddressNull) {
                                Utils.printLog(TAG, "Inside isZillowPropertyFieldsAddressNull");
                                sharedPreferenceSetGet.clear("zillow_home_url_link_response");
                                propertyModel.setListingUrl(homeLink);
                                propertyModel.setZillowPropertyFieldsNull(true);
                                /*=========clear the model so that the modified address is not paired with the old home link data=========*/
                                propertyModel.setHomeLinkDataModel(null);
                                sharedPreferenceSetGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                            }
                            Utils.printLog(TAG, "Inside  profile btn  response Else >> Url Else");
                            Intent intent = new Intent(this, PropertyProfileActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("AddNewProperty", propertyModel);
                            bundle.putBoolean("Coming_from_addNew_property", true);
                            bundle.putBoolean("is_coming_from_realtor_propertY_activity", true);
                            bundle.putBoolean("from_admin_loacted_screen", true);
                            // SHOW_PROFILE_BUTTON_FISRT_TIME is added only outside editing mode;
                            // this route otherwise always carries from_admin_loacted_screen.
                            if (!isComingFromAdminLocatedProperty) {
                                bundle.putBoolean("SHOW_PROFILE_BUTTON_FISRT_TIME", true);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                } else if (isComingFromAdminLocatedProperty) {
                    // The editing flag is cleared, so any later back press goes straight to the
                    // default handling. super.onBackPressed is called directly to skip this
                    // class's modification check, and the saved model travels back to the caller
                    // as SavedData.
                    isComingFromAdminLocatedProperty = false;
                    propertyModel.setPropertyId(apiResponse.getData().getPropertyId());
                    Intent intent = new Intent();
                    Utils.printLog(TAG, "Inside  BAck btn response , Modifying Address " + new GsonBuilder().disableHtmlEscaping().create().toJson(propertyModel));
                    intent.putExtra("SavedData", propertyModel);
                    setResult(RESULT_OK, intent);
                    super.onBackPressed();
                } else {

                    // Default route: opens RealtorsPropertyActivity with refresh_datea set.
                    // FLAG_ACTIVITY_CLEAR_TOP closes anything stacked above an existing instance
                    // of it.
                    toolbarBackBtn.setTag(false);
                    Intent intent = new Intent(this, RealtorsPropertyActivity.class);
                    intent.putExtra("refresh_datea", true);
                    Utils.printLog(TAG, "inside if on Backpressed()");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            } else {
                // A failed save shows the top-level message, or the message inside data when the
                // top-level one is missing or empty.
                if (apiResponse.getMessage() != null && apiResponse.getMessage().length() != 0) {
                    customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                            apiResponse.getMessage(), getString(R.string.ok),
                            getString(R.string.empty_string));
                } else {
                    customDialog.showCustomAlertDialog(AddNewPropertyActivity.this, getString(R.string.dialog_title_message),
                            apiResponse.getData().getMessage(), getString(R.string.ok),
                            getString(R.string.empty_string));
                }
            }
        } catch (Exception e) {
            // Parsing and navigation errors are only logged, and the tags keep whatever values
            // they had.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

        // Errors on requests that use this activity as their callback are only logged; no dialog
        // is shown.
        Utils.printLog(TAG, "this is error" + message);
    }


    /*=======SETTING UP THE DATABASE THAT IS PRESENT IN THE ASSETS FOLDER-----*/
    private void databaseSetup() {
        // When the database file is missing, getReadableDatabase is called before copyDatabase,
        // and the outcome of the copy is only logged. When the file already exists nothing is
        // copied.
        mDBHelper = new DatabaseHelper(this);
        File database = getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
        if (!database.exists()) {
            mDBHelper.getReadableDatabase();
            if (mDBHelper.copyDatabase(this)) {
                Utils.printLog(TAG, "Copied");

            } else {
                Utils.printLog(TAG, "Copied Failed");
            }
        } else {
            Utils.printLog(TAG, "Database does Not Exit");
        }


    }

    /*=============================
    GETTING THE COUNTRY LIST FROM THE DATABASE-----=============================*/

    private void getCountryListFromDatabase() {
        // A fresh model has no country, so savedCountryName stays null. equalsIgnoreCase(null) is
        // false, so no item matches and the spinner keeps position 0.
        String savedCountryName = null;
        try {
            savedCountryName = propertyModel.getCountry();

        } catch (Exception e) {
            e.printStackTrace();
        }


        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry genericSpinnerAdapter = new GenericSpinnerAdapterCountry(this, mCountryList);
        spinnerCountry.setAdapter(genericSpinnerAdapter);

        try {
            if (onFirstEventCountry) {

                // The loop does not stop at a match, so with duplicate names the last one wins;
                // onFirstEventCountry blocks any later preselection.
                for (int i = 0; i < mCountryList.size(); i++) {
                    if (mCountryList.get(i).getName().equalsIgnoreCase(savedCountryName)) {
                        onFirstEventCountry = false;
                        spinnerCountry.setSelection(i);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The listener is attached after the preselection. The Spinner reports the selected item
        // on a later layout pass, so the listener still sets selectedCountry for the initial item.
        onItemClickOnCountryList();
    }

    /*==========================
    HANDLING THE COUNTRY SELECTION--
-------------------------==========================================*/

    private void onItemClickOnCountryList() {
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String savedState = null;

                // Every selection, including the initial one, sets the country name and dial code.
                // Canada and the United States, matched against string resources, get a state
                // spinner filled from the database; any other country gets the free-text state
                // field.
                selectedCountryCode = mCountryList.get(position).getDial_code();
                selectedCountry = mCountryList.get(position).getName();
                Utils.printLog(TAG, "Inside selected country" + selectedCountry + "Code--" + selectedCountryCode);
                if (selectedCountry.equals(getString(R.string.canada))) {

                    String countryName = String.valueOf(mCountryList.get(position).getName());
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddNewPropertyActivity.this, mStateList);
                    spinner_state.setAdapter(stateSpinnerAdapter);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    rl_EdtState.setVisibility(View.GONE);
                    try {
                        savedState = propertyModel.getState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        // The saved state is preselected only on its first match, so switching
                        // countries back and forth later leaves the state spinner at its first
                        // item.
                        if (onFirstEventState) {

                            for (int j = 0; j < mStateList.size(); j++) {

                                if (mStateList.get(j).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinner_state.setSelection(j);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The state listener is attached again on each such selection, replacing the
                    // previous one.
                    gettingSelectedStateFromListener();

                } else if (selectedCountry.equals(getString(R.string.united_States))) {
                    String countryName = String.valueOf(selectedCountry);
                    mStateList = mDBHelper.getCountryStateListByName(countryName);

                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddNewPropertyActivity.this, mStateList);
                    spinner_state.setAdapter(stateSpinnerAdapter);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    rl_EdtState.setVisibility(View.GONE);
                    try {
                        savedState = propertyModel.getState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (onFirstEventState) {
                            for (int j = 0; j < mStateList.size(); j++) {
                                if (mStateList.get(j).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinner_state.setSelection(j);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gettingSelectedStateFromListener();
                } else {

                    Utils.printLog(TAG, getString(R.string.othercountries));
                    Utils.printLog(TAG, "Inside else " + selectedCountry);
                    rl_spinnerState.setVisibility(View.GONE);
                    rl_EdtState.setVisibility(View.VISIBLE);
                    // While editing, the free-text field gets the saved state only on the first
                    // such selection, and only if the saved country is neither Canada nor the
                    // United States; later selections clear it. A null saved country throws here,
                    // and the catch leaves the text unchanged.
                    if (isComingFromAdminLocatedProperty) {
                        Utils.printLog(TAG, "Inside Country is navigate if" + isComingFromAdminLocatedProperty);
                        try {
                            if (!propertyModel.getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.canada)))
                                    && !propertyModel.getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))
                                    ) {
                                Utils.printLog(TAG, "Inside else contry ");
                                if (isFirstTimeEditState) {
                                    mEditState.setText(propertyModel.getState());
                                    isFirstTimeEditState = false;

                                } else {
                                    mEditState.setText("");
                                }

                            } else {
                                mEditState.setText("");
                                Utils.printLog(TAG, "Inside if contry ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.printLog(TAG, "Inside Country is navigate else" + isComingFromAdminLocatedProperty);
                        try {
                            // Outside editing mode both branches clear the free-text state, so a
                            // newly chosen country always starts with an empty state.
                            if (!selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.canada)))
                                    && !selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))
                                    ) {
                                Utils.printLog(TAG, "Inside else country ");
                                mEditState.setText("");

                            } else {
                                mEditState.setText("");
                                Utils.printLog(TAG, "Inside if country ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*===================HANDLING THE STATES THAT IS PRESENT IN THE DATABASE--=============================*/

    private void gettingSelectedStateFromListener() {
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedState holds the display name from the state table. It becomes part of
                // the geocoding query, the Zillow citystatezip and the saved model.
                selectedState = mStateList.get(position).getStateName();
                Utils.printLog(TAG, selectedState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

/*=============Checks whether the comment and offer fields differ from the saved data*/

    public boolean isCommentsOfferModified() {
        // Returns true when either value differs, ignoring case, from the trimmed field text. A
        // null stored value counts as changed even when the field is empty: comments null with an
        // empty field gives true.
        boolean isModified = false;
        getAllUserAddress();
        if (propertyModel == null
                || (propertyModel.getComments() == null || !propertyModel.getComments().equalsIgnoreCase(mPropertyComments))
                || (propertyModel.getOffers() == null || !propertyModel.getOffers().equalsIgnoreCase(mSpecialOffer))
                ) {
            isModified = true;

        }
        return isModified;

    }


    /**
     * Besides the address fields it also compares sale-or-rent and price. Fields are compared as
     * raw trimmed text, not sanitized, so a stored "12B Main St" against a typed "12B Main St."
     * counts as changed, and any null stored value, including a null unit, counts as changed.
     */
    public boolean isAddressModified() {
        boolean isModified = false;
        getAllUserAddress();
        if (propertyModel == null
                || (propertyModel.getCountry() == null || !propertyModel.getCountry().equalsIgnoreCase(selectedCountry))
                || propertyModel.getState() == null || (rl_EdtState.getVisibility() == View.VISIBLE ? !propertyModel.getState().equalsIgnoreCase(mEditState.getText().toString().trim()) : !propertyModel.getState().equalsIgnoreCase(selectedState))
                || (propertyModel.getAddress() == null || !propertyModel.getAddress().equalsIgnoreCase(edtStreet.getText().toString().trim()))
                || (propertyModel.getPropertyUnit() == null || !propertyModel.getPropertyUnit().equalsIgnoreCase(edtPropertyUnit.getText().toString().trim()))
                || (propertyModel.getZipcode() == null || !propertyModel.getZipcode().equalsIgnoreCase(edtZipCode.getText().toString().trim()))
                || (propertyModel.getCity() == null || !propertyModel.getCity().equalsIgnoreCase(Edt_City.getText().toString().trim())) ||

                (propertyModel.getHome_for() == null || !propertyModel.getHome_for().equals(mPropertyIsSale))

                ||
                (propertyModel.getPrice() == null || !propertyModel.getPrice().equalsIgnoreCase(edtProperty_price.getText().toString().trim()))

                ) {
            isModified = true;

        }
        return isModified;
    }


}
