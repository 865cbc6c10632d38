/*
 * Shows one property to a buyer, reading a PropertiesInfoModel parcel from the launching intent,
 * or restoring a JSON copy cached in shared preferences when no parcel is sent. It fills the
 * address, status and rating widgets and sets button visibility from flags that are true only when
 * a model field equals "1". onClick sends each button to another screen or to a Volley request
 * against HostUrl.serverUrl. Requests without their own callback are told apart in onResponse by
 * Boolean view tags, so a tag must be set to true before its request goes out. Child-screen
 * results come back through onActivityResult by request code.
 */
package com.mitenix.android.controller.activities.property.buyerproperty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.createschedule.CreateScheduleActivityBuyer;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.photos.PropertyPhotosGridActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.AddNonMitenixPropertyActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.MakeAnOfferEvaluationActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertynarration.PropertyNarrationsActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.activities.videos.PropertyVideosGridActivity;
import com.mitenix.android.helper.ViewCameraInstalledHelperClass;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.customzillowparse.CustomZillowParser;
import com.mitenix.android.model.realtorspropertylist.OfferDetailsModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.model.realtorspropertylist.VisitTime;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.model.zillowmodel.zillowproperty.ZillowUpdatedApiResponse;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * Specifically used and handle properties by buyer assigned on site in mitenix.
 */
public class DetailsBuyerProperty extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {

    /**
     * Filled by setAddressIntoWidgets and reused later as the "Address" extra for the offer
     * screen, joined by a newline.
     */
    private String userStateZipXCity, userStreetAddress;
    private Button btnAvailableS, btnMakeAnOffer, btnVideos, btnPhotos, btn_RealtorsPropertyAddress;
    private Button btnViewPropertyAddress, btnPropertyNarrations, btnBuyerAvailableSchedule, btnViewListing, btnMonitorCameras, btnPropertyEvaluation;
    private String inviteForSchedule, mitenix_property;
    private TextView tvStreet, tvStateZipState, tvPropertyNickNameDetails;
    private ImageView toolbar_back_image, infoBtn, settingBtn;
    /**
     * Model for the shown property. It is read by almost every method, so it must be set before
     * any click is handled, and it is replaced by the address editor's result.
     */
    private PropertiesInfoModel propertyListModel;
    private Validator validator;
    private CustomDialog customDialog;
    /**
     * propertyID comes from the model, on first load or after the address editor returns. The two
     * user ids come from the stored login data and go into every server request.
     */
    private String propertyID, userAuthId, userID;
    private ProgressDialog mProgressDialog;
    /**
     * userRatings is the rating as a whole-number string sent to the server. mStatus holds the
     * model's status code. mUserName signs the rent-offer email.
     */
    private String userRatings, mStatus, mUserName;
    /**
     * Baseline rating, read after the model is loaded. onBackPressed compares the current bar with
     * it to decide whether a rating request is needed.
     */
    private int savedRatingStar = 0;
    private TextView tvPropertyStatus;
    /**
     * Set once per launch in getItemDataFromPreviousActivity. Each is true only when its model
     * string is exactly "1", so a null or any other value gives false.
     */
    private boolean isInvitedProperty, isMitenixProperty, isOccupiedProperty, isHomeForSale;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private final String TAG = this.getClass().getSimpleName();
    String zillowUrl;
    private ZillowUpdatedApiResponse zillowUpdatedApiResponse;
    /**
     * isRatingBarUpadting becomes true after the address editor returns, so that
     * setAddressIntoWidgets does not overwrite a rating the user may already have changed.
     */
    private boolean isZillowProfileUsed, isRatingBarUpadting = false;
    /**
     * Request codes that onActivityResult uses to tell apart the address editor, evaluation and
     * buyer-schedule results. The offer screen uses 111.
     */
    private final int SET_REQUEST_VIEW_ADDRESS = 1, SET_REQUEST_VIEW_EVALUATION = 2, SET_REQUEST_AVAILABLE_SCHEDULE = 3;
    String propertyAddress = "";
    private SimpleRatingBar ratingBar;
    /**
     * Replaced in onCreate by the model's visit times. Photos and videos open only when this list
     * is non-empty.
     */
    private List<VisitTime> visitTimeList = new ArrayList<>();
    private OfferDetailsModel offerDetailsModel = new OfferDetailsModel();
    private final static int SET_REQUEST_FOR_OFFER_ACTIVITY = 111;
    private boolean isPaid;
    /**
     * Schedules taken from the model. When it is empty, goToAvaialbleSchedule adds a default entry
     * that stays in the list for later clicks.
     */
    private ArrayList<PropertySchedule> propertyScheduleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_deatils_buyer);
        // Views must be bound first, because every later step sets listeners, text or visibility
        // on them.
        setReference();
        initObjects();
        onListener();
        // Loads the model and fills the widgets, including the rating bar, before the baseline
        // below is read. A model rating of "3.5" sets the bar to 3.5, and the int cast makes the
        // baseline 3.
        getItemDataFromPreviousActivity();
        getUserData();
        handleToolbarItemsVisibility();

        ////**** get visit list for buyer from property list

        visitTimeList = propertyListModel.getVisitTimes();

        //**** get rating value from property
        savedRatingStar = (int) ratingBar.getRating();
    }


    /**
     * Parses the login data stored under "UserInfoData". If no data is stored, fromJson gives null
     * and the first getter throws. The catch then leaves the ids and name unset, and later
     * requests send them as null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();

            // The buyer's first and last name, joined by a space, become the signature in the
            // rent-offer email.
            mUserName = userInfo.getFname() + " " + userInfo.getLname();
            Utils.printLog(TAG, "data info----" + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    * this method used setting address into widgets
    * */
    private void setAddressIntoWidgets() {
        // Any exception stops the remaining steps, so a failure part way through leaves later
        // widgets and the rating unset.
        try {

            userStreetAddress = propertyListModel.getCombinedUnitStreetAddress();
            // Joined with commas, so city "Springfield", state "IL" and zip "62701" display as
            // "Springfield, IL, 62701".
            userStateZipXCity = propertyListModel.getCity() + ", "
                    + propertyListModel.getState() + ", "
                    + propertyListModel.getZipcode();

            Utils.printLog(TAG, "data in model" + new Gson().toJson(propertyListModel));
            tvStreet.setText(userStreetAddress);
            tvStateZipState.setText(userStateZipXCity);


            // mStatus must be non-null on this branch. When isPaid is false,
            // getInActivePropertyStatus calls equals on it, and a null status throws into the
            // catch, which also skips the rating setup.
            if (isMitenixProperty) {
                tvPropertyStatus.setVisibility(View.VISIBLE);
                // A MITENIX property reads "For sale" in green only when it is paid and its status
                // is "1". Otherwise the text comes from getInActivePropertyStatus.
                if (isPaid && mStatus.equals("1")) {
                    tvPropertyStatus.setText("For sale");
                    tvPropertyStatus.setTextColor(Color.parseColor("#7EC376"));
                } else
                    tvPropertyStatus.setText(getInActivePropertyStatus());
            } else {
                tvPropertyStatus.setVisibility(View.VISIBLE);
                tvPropertyStatus.setText("Not a mitenix property");
            }

            // Full address passed as the "Address" extra to the availability schedule screen.
            propertyAddress = propertyListModel.getCombinedAddress();

            // The rating is applied from the model only on first load. After returning from the
            // address editor the bar keeps its current value. propertyID is taken from the model
            // on this branch and in onActivityResult.
            // goToMonitorActivity does nothing while it is null.
            if (!isRatingBarUpadting) {
                propertyID = propertyListModel.getPropertyId();
                if (propertyListModel.getRating() != null) {


                    // A rating that is not numeric makes Float.valueOf throw. The catch then
                    // leaves the bar unchanged, but propertyID has already been set above.
                    ratingBar.setRating(Float.valueOf(propertyListModel.getRating()));
                } else {
                    ratingBar.setRating(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used to set property in active status
     */
    private String getInActivePropertyStatus() {

        // Maps "2", "3" and "4" to their labels. Any other code gives empty text, including "1" on
        // an unpaid property.
        return mStatus.equals("2") ? "No Longer For sale" : mStatus.equals("3") ? "In Escrow" :
                mStatus.equals("4") ? "Sold" : "";
    }

    /*
     * used to get data from previous activity
     * and handling it
     * */
    private void getItemDataFromPreviousActivity() {
        try {
            // Without extras nothing is loaded, and the model stays null.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getParcelable("PropertyListModel") != null) {
                    propertyListModel = getIntent().getExtras().getParcelable("PropertyListModel");


                    // Caches the received model as JSON under "AddNewProperty". A later launch
                    // without a parcel restores it from the else branch, and the offer result
                    // rewrites the same key.
                    setGet.setResponse("AddNewProperty", new Gson().toJson(propertyListModel));

                    isMitenixProperty = (propertyListModel.getMitenixProperty() != null) && propertyListModel.getMitenixProperty().equals("1");

                    isInvitedProperty = (propertyListModel.getInviteForSchedule() != null) && propertyListModel.getInviteForSchedule().equals("1");

                    isOccupiedProperty = (propertyListModel.getOccupied() != null) && propertyListModel.getOccupied().equals("1");

                    isHomeForSale = (propertyListModel.getHome_for() != null) && propertyListModel.getHome_for().equals("1");

                    // Must run after the four flags above are assigned, because every visibility
                    // decision reads them.
                    manageButtonsVisibilityAQProperty(propertyListModel);

                    //**** for if user comes from availableSchedule activity and schedule for property comes in proeprtyInfoModel
                    //*** then get scheudle list from proertyinfomodel and save it into schedultLsit


                    if (propertyListModel.getSchedules() != null)
                        propertyScheduleList = (ArrayList<PropertySchedule>) propertyListModel.getSchedules();

                    // zillowUrl is kept only for a MITENIX property with a non-empty URL. It selects
                    // the Zillow XML path in buyerViewingRealtorsProperty.
                    if (isMitenixProperty && propertyListModel.getZillowUrl() != null && !(propertyListModel.getZillowUrl().length() == 0)) {

                        zillowUrl = propertyListModel.getZillowUrl();
                    }

                    // isPaid is only ever set to true here and keeps its default false otherwise.
                    // goToBuyerAvailableSchedule and the "For sale" label both depend on it.
                    if (propertyListModel != null && propertyListModel.getPaid() != null && propertyListModel.getPaid().equals("1")) {
                        isPaid = true;


                    }
                    if (propertyListModel != null && propertyListModel.getStatus() != null) {
                        mStatus = propertyListModel.getStatus();
                    }

                    // Runs after isPaid and mStatus are assigned, because the status label is
                    // built from both.
                    setAddressIntoWidgets();
                    // The listing button is hidden when the URL is null or empty.
                    // showViewListingButtonWhenUrlChangedByUser can show it again after the
                    // address editor returns.
                    if (propertyListModel.getListingUrl() == null || propertyListModel.getListingUrl().equals("")) {

                        btnViewListing.setVisibility(View.GONE);
                    }
                    if (propertyListModel.getPropertyNickName() != null && !(propertyListModel.getPropertyNickName().length() == 0)) {

                        tvPropertyNickNameDetails.setVisibility(View.VISIBLE);
                        tvPropertyNickNameDetails.setText(propertyListModel.getPropertyNickName());

                    }

                } else {
                    Utils.printLog(TAG, "Inside Else");
                    // This fallback only restores the cached model. Flags, status, button
                    // visibility and widget text keep their defaults.
                    propertyListModel = new Gson().fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
  * manage Basic buttons visibility according to property invitation
  * **/
    private void manageButtonsVisibilityAQProperty(PropertiesInfoModel infoModel) {

        Utils.printLog(TAG, "manageButtonsVisibilityAQProperty () data=>> " + new Gson().toJson(infoModel));

        // Visibility follows three cases. An invited MITENIX property depends on occupancy and visit
        // count. A MITENIX property without an invitation shows schedule, media and offer buttons. A
        // non-MITENIX property hides media, offer, cameras and the realtor address. View-address is
        // hidden for every MITENIX property.
        if (isMitenixProperty) {

            // On the invited, unoccupied path buyerVisitedProperty runs twice, once inside
            // checkPropertyOccupied and once here. It only hides buttons, so running it again
            // changes nothing.
            if (isInvitedProperty) {
                Utils.printLog(TAG, "Insdie Invited> ");
                //*** if buyer is ivited to property
                checkPropertyOccupied(infoModel);
                buyerVisitedProperty(infoModel);

            } else {
                Utils.printLog(TAG, "Insdie Invited>  Else");

                if (isOccupiedProperty) {
                    btnMonitorCameras.setVisibility(View.GONE);
                }
                btnAvailableS.setVisibility(View.VISIBLE);
                btnVideos.setVisibility(View.VISIBLE);
                btnPhotos.setVisibility(View.VISIBLE);
                btnMakeAnOffer.setVisibility(View.VISIBLE);
            }
            // Disabled as well as hidden, so the view-address handler cannot run for these
            // properties.
            btnViewPropertyAddress.setEnabled(false);
            btnViewPropertyAddress.setVisibility(View.GONE);

        } else {
            // Non-MITENIX properties lose media, offer, cameras and the realtor address.
            // Evaluation and the view-address button keep their layout visibility.
            btnMakeAnOffer.setVisibility(View.GONE);
            btnVideos.setVisibility(View.GONE);
            btnPhotos.setVisibility(View.GONE);
            btnMonitorCameras.setVisibility(View.GONE);
            btn_RealtorsPropertyAddress.setEnabled(false);
            btn_RealtorsPropertyAddress.setVisibility(View.GONE);


        }

        String narrations = infoModel.getNarrations();


        // Only non-blank narration text shows the button, so a value of "   " hides it just as
        // null does.
        if ((narrations == null) || narrations.trim().length() == 0)
            btnPropertyNarrations.setVisibility(View.GONE);
        else btnPropertyNarrations.setVisibility(View.VISIBLE);
        Utils.printLog(TAG, "Initial data " + new Gson().toJson(propertyListModel));

    }

    /*
    * used to check if property is occupied or not
    * **/
    private void checkPropertyOccupied(PropertiesInfoModel infoModel) {

        // Both branches show the camera button and hide videos, photos, offer and evaluation. The
        // only difference is that the buyer-schedule button is shown for an occupied property and
        // hidden otherwise.
        if (isOccupiedProperty) {

            btnMonitorCameras.setVisibility(View.VISIBLE);
            btnBuyerAvailableSchedule.setVisibility(View.VISIBLE);
            btnVideos.setVisibility(View.GONE);
            btnPhotos.setVisibility(View.GONE);
            btnMakeAnOffer.setVisibility(View.GONE);
            btnPropertyEvaluation.setVisibility(View.GONE);

        } else {

            btnMonitorCameras.setVisibility(View.VISIBLE);
            // Its hides are repeated by the lines below, so in this branch only the camera and
            // schedule choices decide the result.
            buyerVisitedProperty(infoModel);
            btnVideos.setVisibility(View.GONE);
            btnPhotos.setVisibility(View.GONE);
            btnMakeAnOffer.setVisibility(View.GONE);
            btnPropertyEvaluation.setVisibility(View.GONE);
            btnBuyerAvailableSchedule.setVisibility(View.GONE);
        }
    }

    /*
    * show or hide buttons according to how many visited by user
    * if list size is greater than 1 that means buyer has visited more than 1 time
    *
    * */
    public void buyerVisitedProperty(PropertiesInfoModel infoModel) {

        // A null visit list leaves the buttons as they are. Zero or one visit hides media and
        // offer, and two or more leaves them visible.
        if (infoModel.getVisitTimes() != null && infoModel.getVisitTimes().size() <= 1) {
            //*** if buyer has visited property or not by buyer

            btnVideos.setVisibility(View.GONE);
            btnPhotos.setVisibility(View.GONE);
            btnMakeAnOffer.setVisibility(View.GONE);

        }
    }

    /**
     * Info and settings icons are hidden on this screen, and settings is also disabled.
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        settingBtn.setEnabled(false);
    }


    @Override
    protected void onRestart() {
        // Only logs before handing off to the base class.
        Utils.printLog(TAG, "Inside OnResatrt()");
        super.onRestart();

    }

    @Override
    protected void setReference() {
        // Binds every widget field. All later setup methods assume these are non-null.
        btnViewPropertyAddress = (Button) findViewById(R.id.btn_ViewPropertyAddress);
        ratingBar = (SimpleRatingBar) findViewById(R.id.act_details_ratingBar);
        btn_RealtorsPropertyAddress = (Button) findViewById(R.id.btn_RealtorsPropertyAddress);

        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);

        tvStreet = (TextView) findViewById(R.id.tv_streetAddress);
        tvStateZipState = (TextView) findViewById(R.id.tv_cityStateZip);
        btnPhotos = (Button) findViewById(R.id.btnPhotos);
        btnVideos = (Button) findViewById(R.id.btnVideos);
        btnViewListing = (Button) findViewById(R.id.btn_ViewListing);
        btnPropertyEvaluation = (Button) findViewById(R.id.btnPropertyEvaluation);
        btnMonitorCameras = (Button) findViewById(R.id.btnMonitorCameras);
        btnBuyerAvailableSchedule = (Button) findViewById(R.id.btnBuyerAvailableSchedule);
        btnPropertyNarrations = (Button) findViewById(R.id.btnPropertyNarrations);
        btnMakeAnOffer = (Button) findViewById(R.id.btnMakeAnOffer);
        btnAvailableS = (Button) findViewById(R.id.btnAvailableS);
        tvPropertyNickNameDetails = (TextView) findViewById(R.id.tvPropertyNickNameDetails);
        tvPropertyStatus = (TextView) findViewById(R.id.tvPropertyStatus);


    }

    @Override
    protected void initObjects() {
        // The dialog shows alerts and the listing-URL input. The validator supplies the
        // connectivity check used before posting a rating.
        customDialog = new CustomDialog();
        validator = new Validator();


    }

    @Override
    protected void onListener() {
        // Every listed view shares this activity's onClick, which dispatches on view id.
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);

        btnViewPropertyAddress.setOnClickListener(this);
        btn_RealtorsPropertyAddress.setOnClickListener(this);
        btnPropertyEvaluation.setOnClickListener(this);
        btnViewListing.setOnClickListener(this);
        btnPropertyNarrations.setOnClickListener(this);
        // Tags start as false because onResponse unboxes them with a (boolean) cast, and a null
        // tag would throw there.
        toolbar_back_image.setTag(false);


        btnVideos.setOnClickListener(this);
        btnPhotos.setOnClickListener(this);
        btnViewListing.setTag(false);
        btn_RealtorsPropertyAddress.setTag(false);

        btnBuyerAvailableSchedule.setOnClickListener(this);
        btnMakeAnOffer.setOnClickListener(this);
        btnMonitorCameras.setOnClickListener(this);
        btnAvailableS.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one helper. Ids without a case are ignored.
        switch (view.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.toolbar_Image_SettingBtn:
                goToSettingActivity();
                break;

            case R.id.btnPropertyNarrations:
                goToPropertyNarrationActivity();
                break;

            case R.id.btnMonitorCameras:
                goToMonitorActivity();

                break;
            case R.id.btnMakeAnOffer:

                //****if property is for rent or sale

                checkPropertyIsForSaleOrRent();
                break;

            case R.id.btn_ViewPropertyAddress:
                buyerCanViewProperty();
                break;

            case R.id.btn_RealtorsPropertyAddress:
                buyerViewingRealtorsProperty();
                break;

            case R.id.btn_ViewListing:
                userViewListingUrl();
                break;

            case R.id.btnPropertyEvaluation:
                gotoPropertyEvaluation();
                break;
            case R.id.btnPhotos:
                gotoPhotosActivity();
                break;

            case R.id.btnVideos:
                gotoVideosActivity();
                break;

            case R.id.btnAvailableS:

                goToAvaialbleSchedule();
                break;

            case R.id.btnBuyerAvailableSchedule:

                // Only paid properties can open the buyer schedule screen. Others get an alert
                // instead.
                if (isPaid)
                    goToBuyerAvailableSchedule();

                else
                    customDialog.showCustomAlertDialog(this, "", "This property is no longer available on MITENIX.", getString(R.string.ok), "");


                break;


        }
    }

    //**** go To Avail;able Schedule
    private void goToAvaialbleSchedule() {

        // A missing or empty list gets one default entry: seven "1" day values, from 07:00:00 to
        // 19:00:00. It is added to the field, so later clicks reuse it instead of adding another.
        if (propertyScheduleList == null || propertyScheduleList.size() == 0) {
            PropertySchedule propertySchedule = new PropertySchedule();
            propertySchedule.setDays("1,1,1,1,1,1,1");
            propertySchedule.setStartTime("07:00:00");
            propertySchedule.setEndTime("19:00:00");
            propertyScheduleList.add(propertySchedule);
        }

        Intent intent = new Intent(this, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        // The schedules travel under the key "BuyerHomeActivity", together with flags that put the
        // schedule screen in buyer, content-showing mode.
        bundle.putParcelableArrayList("BuyerHomeActivity", propertyScheduleList);
        bundle.putBoolean("isShowingContent", true);
        bundle.putBoolean("vacant_home_buyer", true);
        bundle.putString("Address", propertyAddress);
        intent.putExtras(bundle);


        startActivity(intent);
    }

    /**
     * check if property is for sale or rent according to that make an offer activity is opened
     */
    private void checkPropertyIsForSaleOrRent() {

        Utils.printLog(TAG, "isHomeforSale => " + isHomeForSale);
        // Properties for sale open the offer screen. Any other value of isHomeForSale fetches
        // renter details and composes an email instead.
        if (isHomeForSale) //**** if true than it is for sale
        {
            gotoMakeAnOfferActivity();
        } else //**** for rent or lease

            ServerOperationToGetDetailsForOfferRenter();

    }

    //**** server operatipon to get details of renter
    private void ServerOperationToGetDetailsForOfferRenter() {
        // Uses its own callback, so the tag-based routing in the activity's onResponse plays no
        // part here. Errors are ignored silently.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                handleServerResponse(response);
            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getparamsForRenterDetails());
    }

    private Map<String, String> getparamsForRenterDetails() {

        // The property id is read from the model directly rather than from propertyID, so it works
        // even if the widget setup failed before propertyID was assigned.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "getDetailsForOfferRenter");
        hashMap.put("user_id", userID);
        hashMap.put("authId", userAuthId);
        hashMap.put("property_id", propertyListModel.getPropertyId());
        return hashMap;

    }

    //**** handle server response for renter details
    private void handleServerResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The result is compared case-insensitively with the success string resource. A
            // response that matches but has no "data" does nothing, and a mismatch shows a toast.
            if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase(getString(R.string.successfully_message))) {

                if (jsonObject.has("data")) {

                    Utils.printLog(TAG, "=>" + response);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    // getString throws JSONException when a key is missing. The catch then aborts,
                    // and no email is composed.
                    jsonObjectData.getString("user_id");
                    String email = jsonObjectData.getString("email");
                    String price = jsonObjectData.getString("price");
                    String name = jsonObjectData.getString("name");

                    // Format arguments in order: owner name, address with newlines turned into ",
                    // ", price and buyer name. "12 Main St\nSpringfield" becomes "12 Main St,
                    // Springfield".
                    String emailContent = String.format(getString(R.string.txt_makeoffer_rent_email_content), name, propertyListModel.getCombinedAddress().replace("\n", ", "), price, mUserName);
                    String[] emails = {};
                    if (email != null) {
                        emails = new String[]{email};
                    }
                    // The subject is the app name string. The recipient array holds the owner's
                    // email.
                    Utils.sendEmail(this, emails, getString(R.string.mitenix), emailContent, "");

                }
            } else {
                Utils.showToast(this, getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method used to open monitor cameras if installed or not
     */
    private void goToMonitorActivity() {

        // Does nothing until propertyID is a non-blank string. Otherwise it hands the id to
        // ViewCameraInstalledHelperClass and runs its camera check.
        if (propertyID != null && propertyID.trim().length() != 0) {

            installedHelperClass = new ViewCameraInstalledHelperClass(this, propertyID);
            installedHelperClass.realtorViewCameraInstalledOnProperty();
        }
    }

    /**
     * Stores the given model as JSON under "property_model_for_camera".
     */
    private void savePropertyInfoModelForCameraModule(PropertiesInfoModel propertiesInfoModel) {

        setGet.setResponse("property_model_for_camera", new Gson().toJson(propertiesInfoModel));

        Utils.printLog(TAG, "Saved data =============>" + new Gson().toJson(propertiesInfoModel));

    }

    /**
     * move to make an offe evaluation activity
     */
    private void gotoMakeAnOfferActivity() {

        // Started for result with code 111. onActivityResult attaches the returned offer details
        // to the model and caches it.
        Intent intent = new Intent(this, MakeAnOfferEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("offer_details_model_data", propertyListModel);
        bundle.putString("Address", userStreetAddress + "\n " + userStateZipXCity);
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_FOR_OFFER_ACTIVITY);
    }

    /**
     * gp to videoActivity
     */
    private void gotoVideosActivity() {

        // With no recorded visits the click does nothing. The videos screen gets the whole model
        // under "DetailsBuyerProperty".
        if (visitTimeList != null && visitTimeList.size() != 0) {

            Intent intent = new Intent(this, PropertyVideosGridActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DetailsBuyerProperty", propertyListModel);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    private void gotoPhotosActivity() {

        // Same guard as videos: photos open only when at least one visit time exists.
        if (visitTimeList != null && visitTimeList.size() != 0) {

            Intent intent = new Intent(this, PropertyPhotosGridActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DetailsBuyerProperty", propertyListModel);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    //**** go to bufyer available schedule

    private void goToBuyerAvailableSchedule() {

        Utils.printLog(TAG, "Available  Button clicked >> " + new Gson().toJson(propertyListModel));

        // The schedule screen returns its list as "AvailableSchedule", and onActivityResult stores
        // that list on the model.
        Intent intent = new Intent(this, CreateScheduleActivityBuyer.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DetailsBuyerProperty", propertyListModel);
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_AVAILABLE_SCHEDULE);
    }

    /**
     * Three routes. A non-blank decoded Zillow URL triggers a GET whose XML opens ZillowActivity.
     * Otherwise, a model flag of "1" opens ZillowActivity in home-URL mode. Failing both, the
     * realtor profile is posted for.
     */
    private void buyerViewingRealtorsProperty() {

        String decodedurl = null;
        if (zillowUrl != null) {
            decodedurl = Utils.getDecodingUrl(zillowUrl);
            Utils.printLog(TAG, "On Button click Url >>" + decodedurl);

        }


        if (decodedurl != null && !(decodedurl.trim().length() == 0)) {

            // The dialog is dismissed in both the success and error callbacks, so it cannot stay
            // on screen after the request ends.
            mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
            mProgressDialog.show();
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
                @Override
                public void onResponse(String response) {
                    Utils.printLog(TAG, "response >>" + response);
                    Utils.dismissProgressDialog(mProgressDialog);
                    try {
                        convertXmlIntoJson(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    Utils.dismissProgressDialog(mProgressDialog);
                    Utils.printLog(TAG, "error >>" + message);
                    Toast.makeText(DetailsBuyerProperty.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            });
            volleyNetworkOperations.get_METHOD(this, decodedurl);
        } else {
            // Setting this tag makes onResponse take the realtor-profile branch for the next
            // response.
            btn_RealtorsPropertyAddress.setTag(true);

            if (propertyListModel.getZillowProfileUsed() != null) {
                // When the model field is null, the flag keeps its previous value, which starts as
                // false.
                isZillowProfileUsed = propertyListModel.getZillowProfileUsed().equals("1");
            }

            Utils.printLog(TAG, " isZillowProfileUsed=> " + isZillowProfileUsed);


            if (isZillowProfileUsed) {

                Intent intent = new Intent(this, ZillowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("going_open_hosue_from_zilllow", propertyListModel);
                bundle.putBoolean("to_show_only_home_url_data", true);
                intent.putExtras(bundle);
                startActivity(intent);
            } else { //*** get realtor property details frrom the server and intent to PropertyProfieActivity

                serverOpeartionTogetRealtorPropertyDetails();

            }
        }
    }


    /**
     * Turns the XML reply into a JSONObject on the calling thread. CustomZillowParser then runs on
     * a background AsyncTask, and onPostExecute handles the result on the UI thread.
     */
    private void convertXmlIntoJson(String serverresponse) {

        try {


            XmlToJson xmlToJson = new XmlToJson.Builder(serverresponse).build();

            final JSONObject jsonObject = xmlToJson.toJson();

            assert jsonObject != null;
            Utils.printLog(TAG, "Json Data" + new Gson().toJson(jsonObject.toString()));

            AsyncTask<Void, Void, ZillowUpdatedApiResponse> voidVoidZillowUpdatedApiResponseAsyncTask = new AsyncTask<Void, Void, ZillowUpdatedApiResponse>() {
                @Override
                protected ZillowUpdatedApiResponse doInBackground(Void... params) {
                    // Parsing runs in doInBackground, keeping it off the UI thread.
                    ZillowUpdatedApiResponse response = new CustomZillowParser().parseZillowPropertyResponse(jsonObject);

                    return response;
                }

                @Override
                protected void onPostExecute(ZillowUpdatedApiResponse updatedApiResponse) {
                    super.onPostExecute(updatedApiResponse);
                    try {

                        zillowUpdatedApiResponse = updatedApiResponse;
                        Utils.printLog(TAG, "data in model" + new Gson().toJson(zillowUpdatedApiResponse));

                        Response response1 = zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getResponse();


                        // Replaces the parsed price with the model's own price before the details
                        // are shown.
                        if (response1 != null)
                            response1.setPrice(propertyListModel.getPrice());

                        Utils.printLog(TAG, " response  Data in model>> response1 " + new Gson().toJson(response1));
                        // Only message code "0" opens ZillowActivity. Any other code leaves the
                        // screen unchanged without a message.
                        if (zillowUpdatedApiResponse != null && zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getMessage().getCode().equals("0")) {
                            Utils.printLog(TAG, " response Scuess");
                            Intent intent = new Intent(DetailsBuyerProperty.this, ZillowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("AddNewProperty", propertyListModel);
                            bundle.putBoolean("AddnewPorperty_realtor", false);
                            bundle.putParcelable("zillow_property_deatils", response1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            };
            voidVoidZillowUpdatedApiResponseAsyncTask.execute();

        } catch (Exception ex) {
            ex.printStackTrace();

            Utils.showToast(this, "ZipId" + zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getRequest().getZpid());
        }

    }

    /*
    * used for getting real;tor property details from the server and
    * **/
    private void serverOpeartionTogetRealtorPropertyDetails() {
        // Built with only the activity as argument. The reply is expected in onResponse's
        // btn_RealtorsPropertyAddress branch, whose tag was set by the caller.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetRelatorPropertyAddress());
    }

    private Map<String, String> getParamsToGetRelatorPropertyAddress() {
        Map<String, String> params = new HashMap<>();
        // Asks for the realtor profile using the propertyID field, together with the user id and
        // auth id.
        params.put("action", "getCiwaorPropertyProfile");
        params.put("user_id", userID);
        params.put("property_id", propertyID);
        params.put("authId", userAuthId);

        return params;
    }


    /**
     * method used to open another activity to view property narations notes
     */
    private void goToPropertyNarrationActivity() {

        // The narrations screen receives the full model under the key
        // "AdminPropertyLocatedActivity".
        Intent intent = new Intent(this, PropertyNarrationsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AdminPropertyLocatedActivity", propertyListModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //**** go to property evalutaion activity
    private void gotoPropertyEvaluation() {
        Intent intent = new Intent(this, PropertyEvaluationActivity.class);
        Bundle bundle = new Bundle();
        // Passes the class's simple name as the value and marks the launch as coming from the
        // details screen. The result supplies a new rating.
        bundle.putString("DetailsBuyerProperty", TAG);
        bundle.putBoolean("isFromDetailsActivity", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_VIEW_EVALUATION);
    }

    /*
     * this method called when buyer or realtor  click on buyer can view property
     * and redirect to next page
     * */
    private void buyerCanViewProperty() {


        // The navigate-back flag is set on the model before it is parcelled, so the address editor
        // receives it. The edited model returns under "SavedData".
        btnViewPropertyAddress.setTag(true);
        propertyListModel.setNavigateToBackActivity(true);
        Intent intent = new Intent(this, AddNonMitenixPropertyActivity.class);
        Utils.printLog(TAG, "object data In  model" + new Gson().toJson(propertyListModel));
        Bundle bundle = new Bundle();
        bundle.putParcelable("DetailsBuyerProperty", propertyListModel);
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_VIEW_ADDRESS);
    }

    /*
    * this method called when buyer or realtor click on listing url and
    * redierct to housing website or other and show listing details to user
    *
    * **/
    private void userViewListingUrl() {


        try {
            // With no URL an alert is shown. Otherwise Utils.openBrowser opens the URL.
            if (propertyListModel.getListingUrl() == null || propertyListModel.getListingUrl().equals("")) {

                customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), "No Listing url for this property", getString(R.string.ok), getString(R.string.empty_string));
                customDialog.setCanceledTouchOutside();
            } else {
                Utils.printLog(TAG, "Inside else Details Property" + propertyListModel.getListingUrl());
                Utils.openBrowser(this, propertyListModel.getListingUrl());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the URL from the dialog's EdtEmail_message field. An empty field gets an error
     * message, and no request is sent.
     */
    private void enterListingUrl() {

        if (customDialog.EdtEmail_message.getText().toString().length() == 0) {

            customDialog.EdtEmail_message.setError(getString(R.string.empty_link));
        } else {
            saveDataInModel();
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
            volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsListing());
        }
    }

    private void saveDataInModel() {
    }

    /**
     * Sends a fresh model holding only the property id, URL and user id as JSON under "property".
     * The URL is also written to the shown model.
     */
    public Map<String, String> getParamsListing() {
        PropertiesInfoModel infoModel = new PropertiesInfoModel();
        infoModel.setPropertyId(propertyID);
        infoModel.setListingUrl(customDialog.EdtEmail_message.getText().toString());
        infoModel.setUserId(userID);

        Utils.printLog(TAG, "edit text data" + customDialog.EdtEmail_message.getText().toString());
        propertyListModel.setListingUrl(customDialog.EdtEmail_message.getText().toString());
        Map<String, String> params = new HashMap<>();
        params.put("action", "addLinkToProperty");
        params.put("property", new Gson().toJson(infoModel));
        Utils.printLog(TAG, "Data In Listingsdds Model" + new Gson().toJson(infoModel));
        params.put("authId", userAuthId);
        return params;
    }


    /**
     * open setting activity
     */
    private void goToSettingActivity() {

        startActivity(new Intent(this, SettingsActivity.class));
    }


    @Override
    public void onBackPressed() {
        // The tag is set first, so that a rating response is routed to onResponse's
        // back-navigation branch.
        toolbar_back_image.setTag(true);
        // Truncates to whole stars, so 3.5 becomes 3. If that still equals savedRatingStar, the
        // screen goes straight back to the list. Otherwise the new rating is posted and navigation
        // waits for onResponse.
        int ratingStar = (int) ratingBar.getRating();
        userRatings = String.valueOf(ratingStar);

        // The model's rating is updated in both cases, as the int string, for example "3".
        propertyListModel.setRating(userRatings);
        Utils.printLog(TAG, "ratingStar   >>--" + ratingStar + "savedRatingStar>>>" + savedRatingStar);
        if (savedRatingStar == ratingStar) {
            // CLEAR_TOP brings an existing BuyerPropertyActivity to the top. The "refresh_datea"
            // extra signals it to reload, and finish() closes this screen.
            Intent intent = new Intent(this, BuyerPropertyActivity.class);
            intent.putExtra("refresh_datea", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else
            valdiatingFields();
    }

    /**
     * used to send the changed rating to the server
     */
    private void valdiatingFields() {

        // Only forwards to ratingAddToServer.
        ratingAddToServer();
    }

    /**
     * used for calling server and checking connection
     */
    private void ratingAddToServer() {
        // No connection shows an alert and sends nothing, so the screen stays open.
        if (validator.checkConnection(this)) {

            addRatings();


        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The editor returns the whole updated model. propertyID is refreshed here because, with
        // isRatingBarUpadting set, setAddressIntoWidgets skips its own assignment.
        if (requestCode == SET_REQUEST_VIEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            propertyListModel = data.getParcelableExtra("SavedData");
            propertyID = propertyListModel.getPropertyId();
            Utils.printLog(TAG, "property id after activity  navigate from Edit user address  property id " + propertyID);
            isRatingBarUpadting = true;
            showViewListingButtonWhenUrlChangedByUser(propertyListModel);
            setAddressIntoWidgets();
        }

        if (requestCode == SET_REQUEST_VIEW_EVALUATION && resultCode == Activity.RESULT_OK) {

            userRatings = data.getStringExtra("userRatings");
            // userRatings must be a whole-number string, because parseInt throws on "3.5". Moving
            // the baseline means leaving later without another change sends no rating request.
            savedRatingStar = Integer.parseInt(userRatings);
            ratingBar.setRating(Float.valueOf(userRatings));
        }

        if (requestCode == SET_REQUEST_FOR_OFFER_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The offer details are attached to the model and cached under "AddNewProperty", the
            // same key the no-parcel fallback reads.
            offerDetailsModel = data.getParcelableExtra("parcable_data");

            propertyListModel.setOfferDetailsModel(offerDetailsModel);
            setGet.setResponse("AddNewProperty", new Gson().toJson(propertyListModel));

            Utils.printLog(TAG, "on Activity Result data in model =>" + new Gson().toJson(offerDetailsModel));
        }

        if (requestCode == SET_REQUEST_AVAILABLE_SCHEDULE && resultCode == Activity.RESULT_OK) {
            // The returned list is stored on the model, which goToBuyerAvailableSchedule parcels
            // on its next launch.
            ArrayList<PropertySchedule> propertyScheduleslist = data.getParcelableArrayListExtra("AvailableSchedule");

            Utils.printLog(TAG, "RESULT BACK >>propertyScheduleslist>>" + new Gson().toJson(propertyScheduleslist));
            propertyListModel.setSchedules(propertyScheduleslist);
            Utils.printLog(TAG, "RESULT BACK>>setSchedules(propertyScheduleslist)>>" + new Gson().toJson(propertyListModel));
        }
    }

    /**
     * show view listing button to user when url change by user
     *
     * @param propertyListModel ci=urrent porperty data
     */
    private void showViewListingButtonWhenUrlChangedByUser(PropertiesInfoModel propertyListModel) {

        // The button is shown for any non-null, non-empty listing URL and hidden otherwise.
        if (propertyListModel.getListingUrl() != null && !propertyListModel.getListingUrl().equals(""))
            btnViewListing.setVisibility(View.VISIBLE);
        else btnViewListing.setVisibility(View.GONE);

    }

    private void addRatings() {
        // The reply reaches onResponse with toolbar_back_image's tag already true, set in
        // onBackPressed.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    public Map<String, String> getParams_2() {

        // Builds a fresh model holding only the rating, property id and user id, and sends it as
        // JSON under "property".
        PropertiesInfoModel ratingModel = new PropertiesInfoModel();
        ratingModel.setRating(userRatings);
        ratingModel.setPropertyId(propertyListModel.getPropertyId());
        ratingModel.setUserId(userID);

        Utils.printLog(TAG, " Rating Api Hit Data In Model" + new Gson().toJson(ratingModel));
        Map<String, String> params = new HashMap<>();
        params.put("action", "addRatingToProperty");
        params.put("property", new Gson().toJson(ratingModel));
        Utils.printLog(TAG, "rating Api Hitting data Model" + new Gson().toJson(ratingModel));
        params.put("authId", userAuthId);
        return params;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "This response" + response);
        try {
            // Tags are checked in a fixed order: back navigation, then realtor profile, then
            // anything else. Each is reset to false before parsing, so a parse failure does not
            // leave it set.
            if ((boolean) toolbar_back_image.getTag()) {

                toolbar_back_image.setTag(false);
                Utils.printLog(TAG, "Rating Back Button AddressResponseZillow" + response);
                ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                // Compares the result exactly with the success string. On success the list screen
                // is reopened with the refresh extra; otherwise the server message is shown.
                if (apiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {
                    Intent intent = new Intent(this, BuyerPropertyActivity.class);
                    intent.putExtra("refresh_datea", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    customDialog.showCustomAlertDialog(this, getString(R.string.messsage), apiResponse.getMessage(), getString(R.string.ok), getString(R.string.empty_string));
                }
            } else if ((boolean) btn_RealtorsPropertyAddress.getTag()) {

                btn_RealtorsPropertyAddress.setTag(false);
                ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                Utils.printLog(TAG, " Realtor property Api Response " + response);
                // Re-reads the generic data object as PropertiesInfoModel by serializing it and
                // parsing it again. Fields with matching JSON names carry over.
                PropertiesInfoModel propertiesInfoMode = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                Utils.printLog(TAG, "In My Model Data => profile" + new Gson().toJson(apiResponse.getData()));
                Utils.printLog(TAG, "In My Model Data Is For Realtor profile" + new Gson().toJson(propertiesInfoMode));
                Intent intent = new Intent(this, PropertyProfileActivity.class);
                intent.putExtra("IsCommingFromDetalisBuyerActivity", true);
                intent.putExtra("Details", propertiesInfoMode);
                // Tells the profile screen which screen opened it by passing this class's simple
                // name.
                intent.putExtra("CommunicationByerActivity", TAG);
                startActivity(intent);
            } else {
                // Fallback for responses with no tag set: it resets the listing tag and closes the
                // dialog.
                btnViewListing.setTag(false);
                Utils.printLog(TAG, "Listing AddressResponseZillow" + response);
                customDialog.dialogDismiss();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }


}
