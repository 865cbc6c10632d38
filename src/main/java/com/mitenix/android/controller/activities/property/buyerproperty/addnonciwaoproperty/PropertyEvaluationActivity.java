/*
 * Shows and saves a buyer's evaluation of one property: a star rating, likes, dislikes, comments
 * and a yes, maybe or no answer about making an offer. onCreate loads the signed-in user from
 * shared preferences, then reads the launching extras to pick a setup path. Each path finds the
 * property, shows its address and fetches or restores any earlier evaluation into the widgets. On
 * the buyer's own paths, back validates the inputs and posts them; the reply returns to
 * onResponse, which updates the cached copies under "AddNewProperty" and "SaveUserLocation" and
 * then navigates or asks about making an offer. The tag on the back image is the shared state that
 * tells a save reply from a fetch reply, so it must be true before a save is sent.
 */
package com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.BuyerPropertyActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.committedvuyerlistmodel.BuyerCommittedModel;
import com.mitenix.android.model.realtorspropertylist.BuyerInfoModel;
import com.mitenix.android.model.realtorspropertylist.OfferDetailsModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Controller for handling evaluation problem.
 */

public class PropertyEvaluationActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Shared preferences carry the state passed between screens here: "UserInfoData" for the
     * signed-in user, "SaveUserLocation" and "AddNewProperty" for cached property models, and
     * "Evaluation" for the last raw reply. It is built in a field initializer with the activity as
     * argument, before onCreate runs.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(
            PropertyEvaluationActivity.this);
    /**
     * Set from the launching extras on the DetailsBuyerProperty path. When true, a successful save
     * goes back or on to the offer question instead of opening the property list.
     */
    private boolean isComeFromCommunicationActivity;
    /**
     * Also set from the extras. It decides whether the offer screen opens directly, and it is
     * cleared before this screen finishes itself, so later callbacks take the plain route.
     */
    private boolean isComingFromDetailsActivity;
    private boolean isFromBuyerInfoActivity;

    private ImageView toolbar_back_image;
    private ImageView settingBtn, infoBtn;
    private Button btnMakeAnOfferEvaluation, btnShareScreenShot;
    private TextView txtThankYouLine, tvPropertyNickName;
    /**
     * Display text for the address, also passed to the offer screen under "Address". It starts
     * empty, so a path that never sets it sends an empty string.
     */
    private String propertyAddress = "";
    private Validator validator;
    /**
     * Filled by getUserData. Both stay null when no user is cached, and are then put into request
     * params as null.
     */
    private String userAuthId, userID;
    /**
     * Id sent with each fetch and save. Each setup path assigns it from its own source before any
     * request that reads it.
     */
    private String propertyID;
    private String realtorId;
    private CustomDialog customDialog;
    private EditText etLikes, etAddComments, etDislikes;
    private TextView userAddress;
    private SimpleRatingBar ratingBar;
    /**
     * ratings holds the truncated star count as text and is set only when inputs are read.
     * makeOfferValue starts at "1", so a save with no box tapped and no stored answer sends "1";
     * onClick and setDataIntoWidgets replace it with "1", "2" or "3".
     */
    private String ratings, makeOfferValue = "1";
    /**
     * Snapshots of the text boxes taken just before validation.
     */
    private String etLikeInput, etAddcommentsInput, etDislikesInput;

    /**
     * Used as a single-choice group: offerSelection clears all three before checking the tapped
     * one.
     */
    private CheckBox chkBoxMakeOfferYes, chkBoxMakeOfferMayBe, chkBoxMakeOfferNo;
    private String likeFollow;
    private RelativeLayout rlMaskLayer;
    /**
     * Non-null only on the visitor path, and then back leaves without saving.
     */
    private PropertyVisitor mPropertyVisitor;

    /**
     * Non-null only on the committed-realtor path, and then back also leaves without saving.
     */
    private BuyerCommittedModel mCommittedModel;

    private boolean isNavigateBackToBuyerActivity = true;

    /**
     * Copied from the cached property on the communication path. After a successful save it picks
     * the offer question over a plain return, and when a save attempt throws it sends the user
     * home.
     */
    private boolean iscallCutFromRealtos;
    /**
     * The property this screen works on. It is loaded from cache or replaced by a fetch reply,
     * updated on save and written back to shared preferences; many methods dereference it inside
     * try blocks without a null check.
     */
    private PropertiesInfoModel propertyModelDetails;
    /**
     * Set after a fetch when the stored answer is "1" or "2".
     */
    private boolean isAlreadyOfferAccept;
    private String fname, lname;
    /**
     * Request code for the offer screen. onActivityResult reads offer details only for this code
     * together with RESULT_OK.
     */
    private final static int SET_REQUEST_FOR_OFFER_ACTIVITY = 111;

    /**
     * Cached signed-in user; setDataIntoBuyerInfo reads the phone and email from it.
     */
    Data userInfo;
    private boolean isShowDialogOfMakeAnOffer;
    private boolean isShowMakeAnOfferButton;
    private LinearLayout linearLayout;
    private String propertyUnit = "";
    /**
     * Buyer summary built by setDataIntoBuyerInfo on the communication path.
     */
    BuyerInfoModel mBuyerInfo = new BuyerInfoModel();
    /**
     * Request body reused by each save. getParamsToAddPropertyEvalation overwrites its evaluation
     * fields and serialises it under "property".
     */
    PropertiesInfoModel propertiesInfoModel = new PropertiesInfoModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_evaluation);

        // The order matters. Views are bound before objects and listeners use them, and the user
        // is loaded before checkActivityComingFrom, which reads userID, fname, lname and userInfo.
        setReference();
        initObjects();
        onListener();
        getUserData();
        checkActivityComingFrom();
        handleToolbarItemsVisibility();
        // The comments box sits three levels inside a scrolling parent. While a finger is down,
        // that ancestor is told not to take the gesture, so the multi-line box can scroll its own
        // text.
        etAddComments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText handle the touch as usual, for cursor and
                // selection.
                return false;
            }
        });


    }

    /**
     * Picks the setup path from the extras. "DetailsBuyerProperty" leads to the communication
     * setup or the stored-property setup. "single_property_activity" leads to the
     * committed-realtor view, "BuyerInfoActivity" or "RenterInfoActivity" to the visitor view, and
     * anything else to the stored property with only its address. With no extras none of these
     * runs. Any exception ends the chosen path and is only printed.
     */
    private void checkActivityComingFrom() {
        try {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Hidden first; the committed-realtor and visitor paths show it again below.
                rlMaskLayer.setVisibility(View.GONE);
                if (getIntent().getExtras().getString("DetailsBuyerProperty") != null) {
                    // Set true if come from communication Activity.
                    isComeFromCommunicationActivity = bundle.getBoolean("isFromCommunicationActivity");
                    isComingFromDetailsActivity = bundle.getBoolean("isFromDetailsActivity");
                    isShowMakeAnOfferButton = bundle.getBoolean("show_make_an_offer_button");

                    if (isComeFromCommunicationActivity) {
                        // Property cached under "SaveUserLocation". A missing entry gives null,
                        // and the next line throws into the outer catch.
                        propertyModelDetails = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                        propertyID = propertyModelDetails.getPropertyId();
                        realtorId = propertyModelDetails.getRealtorId();
                        Utils.printLog(TAG, "Inside Evaluation " + (new Gson().toJson(propertyModelDetails)));
                        propertyAddress = propertyModelDetails.getAddress() + "\n" + (propertyModelDetails.getCity()) + ", " + (propertyModelDetails.getState()) + ", " + propertyModelDetails.getZipcode();

                        Utils.printLog(TAG, "propertyAddress =>Normal  " + propertyAddress);

                        // Both branches replace the comma-joined text above. With address "12 Oak
                        // St", city "Austin", state "TX" and zip "78701", the result is "12 Oak St
                        // \nAustin, TX 78701". If any of the three is empty, the combined
                        // city-state-zip field is used instead.
                        if (!propertyModelDetails.getState().equals("") && !propertyModelDetails.city.equals("") && !propertyModelDetails.getZipcode().equals("")) {
                            propertyAddress = propertyModelDetails.getAddress() + " \n" + (propertyModelDetails.getCity()) + ", " + (propertyModelDetails.getState()) + " " + propertyModelDetails.getZipcode();
                            Utils.printLog(TAG, "propertyAddress =>Else " + propertyAddress);
                        } else {
                            propertyAddress = propertyModelDetails.getAddress() + " \n" + propertyModelDetails.getUserCityStateZip();
                            Utils.printLog(TAG, "propertyAddress =>IF " + propertyAddress);

                        }

                        Utils.printLog(TAG, "propertyAddress => " + propertyAddress);
                        // set Buyer info Model
                        setDataIntoBuyerInfo(propertyModelDetails);
                        userAddress.setText(propertyAddress);
                        // Kept for onResponse and onBackPressed, which both treat a cut call
                        // differently.
                        iscallCutFromRealtos = propertyModelDetails.isCallCutFromRealtors();
                        // The reply arrives in this activity's onResponse while the back-image tag
                        // is still false, so it is handled as a fetch and merged into
                        // propertyModelDetails.
                        serverOperationToGetPropertyDetailsAtOnCreate();
                        Utils.printLog(TAG, "Data in model" + new Gson().toJson(propertyModelDetails));
                        // The button is shown only when the caller asked for it; otherwise it
                        // stays as laid out.
                        if (isShowMakeAnOfferButton) {
                            btnMakeAnOfferEvaluation.setVisibility(View.VISIBLE);
                            isShowDialogOfMakeAnOffer = true;
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // Stored-property path: the model saved under "AddNewProperty"
                            // supplies the id, address, offers and any earlier evaluation without
                            // a network call.
                            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
                            Utils.printLog(TAG, "Property Evaluation ADDNEW PROPERTY " + (new Gson().toJson(propertyModelDetails)));
                            propertyID = propertyModelDetails.getPropertyId();
                            propertyAddress = (propertyModelDetails.getAddress()) + "\n" + (propertyModelDetails.getCity()) + ", " + (propertyModelDetails.getState()) + ", " + (propertyModelDetails.getZipcode());

                            try {
                                // The combined address replaces the comma form when it can be
                                // built. If the call throws, the comma form stays.
                                propertyAddress = propertyModelDetails.getCombinedAddress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Utils.printLog(TAG, "User id - " + userID + "property -" + propertyID);


                            if (propertyModelDetails.getOfferDetailsModel() != null) {
                            }

                            if (propertyModelDetails != null && propertyModelDetails.getOffers() != null) {
                                // Kept for the offer question dialog, which prints it above its
                                // question.
                                mOfferOnProperty = propertyModelDetails.getOffers();
                            }

                            Utils.printLog(TAG, "Offer ==> - " + propertyModelDetails.getOffers());
                            userAddress.setText(propertyAddress);
                            // Fills the rating, the text boxes and the offer choice from the
                            // stored model.
                            setDataIntoWidgets();
                            // Set Nick Name of Property
                            if (propertyModelDetails.getPropertyNickName() != null && propertyModelDetails.getPropertyNickName().length() != 0) {
                                tvPropertyNickName.setVisibility(View.VISIBLE);
                                tvPropertyNickName.setText(propertyModelDetails.getPropertyNickName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Utils.printLog(TAG, "Inside details coming from Communication result  boolean result" + isComeFromCommunicationActivity);
                        Utils.printLog(TAG, "Inside details coming from DetailsActivity boolean result" + isComingFromDetailsActivity);

                    }
                } else if (bundle.getString("BuyerInfoActivity") == null && bundle.getString("RenterInfoActivity") == null) {

                    // Confirms that comes from SinglePropertyActivity
                    if (bundle.getString("single_property_activity") != null) {
                        rlMaskLayer.setVisibility(View.VISIBLE);
                        // The committed buyer record carries its own property id, token and user
                        // id, which the fetch uses instead of the signed-in user's.
                        mCommittedModel = bundle.getParcelable("buyer_committed_list_object");
                        if (mCommittedModel != null) {
                            userAddress.setText(mCommittedModel.propertyAddress);
                            txtThankYouLine.setText(R.string.thank_you_for_visiting_property_at);
                            etAddComments.setSingleLine(false);
                            // With this flag the keyboard's enter key inserts a line break in the
                            // multi-line box rather than running an editor action.
                            etAddComments.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                            // The reply goes to the anonymous callback in that method, not to
                            // onResponse, so the back-image tag plays no part.
                            getThePropertyEvaluationMadeByCommittedRealtor();
                            if (mCommittedModel.propertyNickName != null && mCommittedModel.propertyNickName.length() != 0) {
                                tvPropertyNickName.setVisibility(View.VISIBLE);
                                tvPropertyNickName.setText(mCommittedModel.propertyNickName);
                            }
                        }
                    } else {
                        Utils.printLog(TAG, "Inside Else>>");
                        // Shows only the address and nickname; the widgets keep their layout
                        // defaults.
                        getDataFromPropertyModelAndSetAddress();
                    }

                } else {
                    rlMaskLayer.setVisibility(View.VISIBLE);
                    mPropertyVisitor = bundle.getParcelable("property_visitor");
                    // A missing parcel makes this dereference throw, which ends setup in the outer
                    // catch.
                    Utils.printLog(TAG, "InsidePropertyActivity=>" + (mPropertyVisitor.mVisitorPropertyAddress));

                    if (mPropertyVisitor.mVisitorPropertyAddress != null) {
                        userAddress.setText(mPropertyVisitor.mVisitorPropertyAddress);
                    } else {
                        userAddress.setText(Utils.GetCombinedAddress(mPropertyVisitor));
                    }

                    txtThankYouLine.setText(R.string.thank_you_for_visiting_property_at);
                    etAddComments.setSingleLine(false);
                    // The share button becomes visible only on this path.
                    btnShareScreenShot.setVisibility(View.VISIBLE);
                    etAddComments.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    // Same fetch as the committed path, but with the visitor's token and buyer id.
                    getThePropertyEvaluationMadeByVisitor();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set just before the email app opens for a renter offer. When the user comes back, onResume
     * sees it, clears it and returns to the buyer home screen.
     */
    private boolean isEmailSend = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isEmailSend) {
            isEmailSend = false;
            Intent newIntent = new Intent(PropertyEvaluationActivity.this, BuyerHomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing home instance, so back
            // does not return here.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
            finish();
        }
    }

    /**
     * Loads the evaluation for the committed buyer's property with that buyer's token and id, then
     * shows it in the widgets.
     */
    private void getThePropertyEvaluationMadeByCommittedRealtor() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, "Response EValuation " + response);
                    Utils.printLog(TAG, response);
                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    // ApiResponse types its data part as Data, so it is serialised back to JSON
                    // and parsed as a property model. The result replaces propertyModelDetails
                    // entirely.
                    propertyModelDetails = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                    setDataIntoWidgets();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                customDialog.showCustomAlertDialog(PropertyEvaluationActivity.this, getString(R.string.messsage), message, getString(R.string.empty_string), getString(R.string.empty_string));
            }
        });
        // Assigned before the params are built so the request carries the committed property's id.
        propertyID = mCommittedModel.propertyId;

        Map<String, String> params = new HashMap<>();
        params.put("action", "getPropertyEvaluation");
        params.put("property_id", propertyID);
        params.put("authId", mCommittedModel.accessToken);
        params.put("user_id", mCommittedModel.userId);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, params);
    }

    /**
     * Builds the buyer summary from the signed-in user and the property. Type "3" maps to the
     * buyer label, "5" to the service-provider label, "4" to "Renter" and anything else to an
     * empty string. The address joins all parts with ", ", for example "12 Oak St, Austin, TX,
     * 78701", or uses the combined city-state-zip field when any part is empty. A null userInfo
     * throws at the phone lookup.
     */
    private void setDataIntoBuyerInfo(PropertiesInfoModel propertyModelDetails) {
        //Set Buyer User

        mBuyerInfo.setName(fname + " " + lname);
        Utils.printLog(TAG, "fname and lname >>>>>>>>>>>>" + fname + "lname>>" + lname);
        if (propertyModelDetails.getType().equals(String.valueOf(3))) {
            mBuyerInfo.setType(getString(R.string.buyer));
        } else if (propertyModelDetails.getType().equals(String.valueOf(5))) {
            mBuyerInfo.setType(getString(R.string.service_provider));
        } else if (propertyModelDetails.getType().equals(String.valueOf(4))) {
            mBuyerInfo.setType("Renter");
        } else {
            mBuyerInfo.setType("");
        }

        if (!propertyModelDetails.getState().equals("") && !propertyModelDetails.getCity().equals("") && !propertyModelDetails.getZipcode().equals("")) {
            mBuyerInfo.setAddress((propertyModelDetails.getAddress())
                    + ", " + (propertyModelDetails.getCity()) + ", " + (propertyModelDetails.getState()) + ", " + (propertyModelDetails.getZipcode()));
        } else {
            mBuyerInfo.setAddress(propertyModelDetails.getAddress() + ", " + propertyModelDetails.getUserCityStateZip());

        }

        mBuyerInfo.setPhone(userInfo.getPhone());
        mBuyerInfo.setEmail(userInfo.getEmail());
        Utils.printLog(TAG, "mBuyerInfo Model " + new Gson().toJson(mBuyerInfo));

    }

    /**
     * Same request as the committed path, but the user id is the visitor's buyer id, so the server
     * returns that buyer's evaluation.
     */
    private void getThePropertyEvaluationMadeByVisitor() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, response);
                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    propertyModelDetails = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                    setDataIntoWidgets();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                customDialog.showCustomAlertDialog(PropertyEvaluationActivity.this, getString(R.string.messsage), message, getString(R.string.empty_string), getString(R.string.empty_string));
            }
        });
        propertyID = mPropertyVisitor.propertyId;

        Map<String, String> params = new HashMap<>();
        params.put("action", "getPropertyEvaluation");
        params.put("property_id", propertyID);
        params.put("authId", mPropertyVisitor.accessToken);
        params.put("user_id", mPropertyVisitor.buyerId);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, params);
    }

    /**
     * Uses the single-argument constructor; the reply is routed through this activity's
     * onResponse.
     */
    private void serverOperationToGetPropertyDetailsAtOnCreate() {
        Utils.printLog(TAG, "Inside serverOperationToGetPropertyDetailsAtOnCreate()");
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);

        volleyNetworkOperations.pOST_METHOD(PropertyEvaluationActivity.this, HostUrl.serverUrl, getRealtorsDataParams());
    }

    /**
     * Method to get params for fetching the property evaluation.
     */
    public Map<String, String> getRealtorsDataParams() {
        // Reads propertyID, userAuthId and userID from fields, so each must be set before the
        // call. A null value goes into the map as is.
        Utils.printLog(TAG, "Get user Property Evaluation" + propertyID + ", userId" + userID);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getPropertyEvaluation");
        params.put("property_id", propertyID);
        params.put("authId", userAuthId);
        params.put("user_id", userID);
        return params;
    }

    /**
     * Copies the stored evaluation into the widgets. Each text box changes only when its value is
     * non-null, so a null keeps what is already shown. The first exception, such as a non-numeric
     * rating, skips every later field.
     */
    private void setDataIntoWidgets() {
        try {
            Utils.printLog(TAG, "Inside set data in wigtes" + new Gson().toJson(propertyModelDetails));
            if (propertyModelDetails.getRating() != null) {
                // The rating arrives as text: "3.5" becomes 3.5 stars. Float.valueOf throws for
                // text that is not a number.
                ratingBar.setRating(Float.valueOf(propertyModelDetails.getRating()));
            } else {
                ratingBar.setRating(0.0f);
            }

            if (propertyModelDetails.getLikes() != null) {
                etLikes.setText(propertyModelDetails.getLikes());
            }
            if (propertyModelDetails.getDislikes() != null) {
                etDislikes.setText(propertyModelDetails.getDislikes());
            }
            if (propertyModelDetails.getEvalComments() != null) {
                etAddComments.setText(propertyModelDetails.getEvalComments());
            }
            // Answers "1", "2" and "3" check Yes, Maybe and No and sync makeOfferValue, so a later
            // save resends the same answer. Any other value clears the boxes but leaves
            // makeOfferValue as it was.
            if (propertyModelDetails.getMakeOffer() != null) {
                if (propertyModelDetails.getMakeOffer().equals(String.valueOf(1))) {
                    chkBoxMakeOfferYes.setChecked(true);
                    makeOfferValue = String.valueOf(1);
                } else if (propertyModelDetails.getMakeOffer().equals(String.valueOf(2))) {
                    chkBoxMakeOfferMayBe.setChecked(true);
                    makeOfferValue = String.valueOf(2);

                } else if (propertyModelDetails.getMakeOffer().equals(String.valueOf(3))) {
                    chkBoxMakeOfferNo.setChecked(true);

                    makeOfferValue = String.valueOf(3);

                } else {
                    chkBoxMakeOfferMayBe.setChecked(false);
                    chkBoxMakeOfferYes.setChecked(false);
                    chkBoxMakeOfferNo.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the signed-in user from "UserInfoData". If nothing is stored, Gson returns null, the
     * first getter throws, and the id, token and names stay null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            fname=userInfo.getFname();
            lname=userInfo.getLname();
            Utils.printLog(TAG, "data info" + "----" + userID);
            Utils.printLog(TAG, "data info" + "----" + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method to get data from local model .
     */
    private void getDataFromPropertyModelAndSetAddress() {

        // Uses only the "AddNewProperty" cache. Unlike the stored-property path in
        // checkActivityComingFrom, it neither fills the widgets nor tries the combined address, so
        // the text looks like "12 Oak St\nAustin, TX, 78701".
        try {
            Gson gson = new Gson();
            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "Property Evaluation " + (new Gson().toJson(propertyModelDetails)));
            propertyID = propertyModelDetails.getPropertyId();
            propertyAddress = (propertyModelDetails.getAddress()) + "\n" + (propertyModelDetails.getCity()) + ", " + (propertyModelDetails.getState()) + ", " + (propertyModelDetails.getZipcode());
            Utils.printLog(TAG, "User id - " + userID + "property -" + propertyID);
            userAddress.setText(propertyAddress);
            // Set Nick Name of Property
            if (propertyModelDetails.getPropertyNickName() != null && propertyModelDetails.getPropertyNickName().length() != 0) {
                tvPropertyNickName.setVisibility(View.VISIBLE);
                tvPropertyNickName.setText(propertyModelDetails.getPropertyNickName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disabling the settings button as well as hiding it keeps its click listener from running.
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        settingBtn.setEnabled(false);
    }

    /**
     * Must run before any other setup, since every later step reads these views.
     */
    @Override
    protected void setReference() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_propertyEvaluation);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        userAddress = (TextView) findViewById(R.id.txt_propertyAddress);
        ratingBar = (SimpleRatingBar) findViewById(R.id.evaluation_ratingBar);
        etLikes = (EditText) findViewById(R.id.evaluation_likes);
        etAddComments = (EditText) findViewById(R.id.evaluation_addtionalComments);
        etDislikes = (EditText) findViewById(R.id.evaluation_dislikes);
        chkBoxMakeOfferYes = (CheckBox) findViewById(R.id.chkBoxMakeOfferYes);
        chkBoxMakeOfferMayBe = (CheckBox) findViewById(R.id.chkBoxMakeOfferMayBe);
        chkBoxMakeOfferNo = (CheckBox) findViewById(R.id.chkBoxMakeOfferNo);
        rlMaskLayer = (RelativeLayout) findViewById(R.id.rlMaskLayer);
        txtThankYouLine = (TextView) findViewById(R.id.tv_buyer_RegistrationFor);
        btnMakeAnOfferEvaluation = (Button) findViewById(R.id.btnMakeAnOfferEvaluation);
        btnShareScreenShot = (Button) findViewById(R.id.btnShareScreenShot);
        tvPropertyNickName = (TextView) findViewById(R.id.tvPropertyNickName);


    }

    private void unCheckedAll() {
        chkBoxMakeOfferYes.setChecked(false);
        chkBoxMakeOfferMayBe.setChecked(false);
        chkBoxMakeOfferNo.setChecked(false);
    }

    @Override
    protected void initObjects() {
        validator = new Validator();
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        chkBoxMakeOfferYes.setOnClickListener(this);
        chkBoxMakeOfferNo.setOnClickListener(this);
        chkBoxMakeOfferMayBe.setOnClickListener(this);
        btnShareScreenShot.setOnClickListener(this);
        rlMaskLayer.setOnClickListener(this);
        btnMakeAnOfferEvaluation.setOnClickListener(this);

        // Empty defaults, so validation and request building never read null strings.
        etAddcommentsInput = "";
        etDislikesInput = "";
        etLikeInput = "";
        // The tag starts false, so fetch replies reaching onResponse are treated as fetches;
        // onBackPressed sets it true before a save.
        toolbar_back_image.setTag(false);
        // Attaches onTouch to the outer layout, so touching the layout hides the keyboard.
        hidingKeyborad();
    }

    private void hidingKeyborad() {
        linearLayout.setOnTouchListener(this);
    }

    /**
     * Maps the answer boxes to "3" for No, "2" for Maybe and "1" for Yes. All three go through the
     * single-choice branch of offerSelection.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.toolbar_Image_SettingBtn:
                goToSettingActivity();
                break;
            case R.id.chkBoxMakeOfferNo:
                offerSelection(chkBoxMakeOfferNo, String.valueOf(3), false);
                break;
            case R.id.chkBoxMakeOfferMayBe:
                offerSelection(chkBoxMakeOfferMayBe, String.valueOf(2), false);
                break;
            case R.id.chkBoxMakeOfferYes:
                offerSelection(chkBoxMakeOfferYes, String.valueOf(1), false);
                break;
            case R.id.btnMakeAnOfferEvaluation:
                gotoMakeAnOfferActivity();
                break;

            case R.id.btnShareScreenShot:
                // Only a true result takes the screenshot here. onRequestPermissionsResult takes
                // it when a grant comes back for request code 1.
                boolean isVerifyStoragePermission = PermissionUtil.verifyStoragePermissions(this);
                if (isVerifyStoragePermission) {
                    takeScreenShot();
                }
                break;
            default:
                break;

        }
    }

    // Takes a screenshot of the property evaluation and shares it.
    private void takeScreenShot() {
        try {
            // The share button is hidden during capture so it is not in the image, and shown again
            // right after.
            btnShareScreenShot.setVisibility(View.GONE);
            View myView = (View) findViewById(R.id.ll_propertyEvaluation);
            myView.setDrawingCacheEnabled(true);
            // A white background keeps transparent regions from coming out dark in the saved
            // image.
            myView.setBackgroundColor(Color.WHITE);

            myView.buildDrawingCache();
            Bitmap mBitmap = myView.getDrawingCache();
            // insertImage returns the content URI as text, or null when the image could not be
            // stored; in that case no share intent is sent.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "Image screenshot", null);
            Uri uri = path != null ? Uri.parse(path) : null;
            btnShareScreenShot.setVisibility(View.VISIBLE);
            if (uri != null && uri.toString().trim().length() != 0) {
                Intent thank_intent = new Intent(Intent.ACTION_SEND);
                thank_intent.setType("image/jpeg");
                thank_intent.putExtra(Intent.EXTRA_EMAIL, "");
                thank_intent.putExtra(Intent.EXTRA_SUBJECT, "Mitenix");
                thank_intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(thank_intent, "Share Image"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method to sets checked data.
     *
     * @param checkBox     Check box for attaching data.
     * @param value        Value of offer to be sent.
     * @param isFollowLike Boolean data to check for the like following
     */
    private void offerSelection(CheckBox checkBox, String value, boolean isFollowLike) {
        // With isFollowLike true, the box is checked and the value kept in likeFollow without
        // touching the other boxes. Every call in this class passes false.
        if (isFollowLike) {
            checkBox.setChecked(true);
            likeFollow = value;
            Utils.printLog(TAG, "like follow in side if " + likeFollow);
        } else {
            // Clearing first leaves exactly one answer checked: tapping Maybe after Yes leaves
            // only Maybe, with makeOfferValue "2".
            unCheckedAll();
            checkBox.setChecked(true);
            makeOfferValue = value;
            Utils.printLog(TAG, "makeOfferValue => " + makeOfferValue);
        }
    }


    /**
     * From the details screen the offer screen opens at once. Otherwise the property cached under
     * "SaveUserLocation" decides: home_for "2" starts the renter email flow, a missing
     * offer-details model is fetched first, and an existing one opens the offer screen directly.
     * Errors, including a missing cache entry, are only printed.
     */
    private void gotoMakeAnOfferActivity() {
        try {
            if (isComingFromDetailsActivity == true) {

                goToOfferActivityAndShowData();
            } else {
                PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                Utils.printLog(TAG, "Model for make and offer " + (new Gson().toJson(propertyModel)));


                if (propertyModel.getHome_for() != null && propertyModel.getHome_for().equals("2")) {
                    //get property details for offer renter
                    ServerOperationToGetDetailsForOfferRenter(propertyModel);
                } else {
                    if (propertyModel.getOfferDetailsModel() == null) {
                        serverOperationTogetOfferDetails(propertyModel);
                    } else {
                        goToOfferActivityAndShowData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the evaluation for the given property and copies any offer details into
     * propertyModelDetails, not into the argument, then opens the offer screen.
     */
    private void serverOperationTogetOfferDetails(PropertiesInfoModel propertyModel) {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, "Response =>" + response);
                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    PropertiesInfoModel propertyinfoModel = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                    Utils.printLog(TAG, "inside response Property Details>>" + (new Gson().toJson(propertyinfoModel)));


                    if (propertyinfoModel.getOfferDetailsModel() != null) {
                        OfferDetailsModel offerDetailsModel = propertyinfoModel.getOfferDetailsModel();
                        propertyModelDetails.setOfferDetailsModel(offerDetailsModel);
                    }

                    goToOfferActivityAndShowData();

                } catch (Exception e) {
                    // A reply that cannot be parsed still opens the offer screen with whatever the
                    // model already holds.
                    goToOfferActivityAndShowData();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(PropertyEvaluationActivity.this, HostUrl.serverUrl, getRealtorsDataOfferDeatils(propertyModel));
    }

    /**
     * Method to get params for fetching the offer details of a property.
     */
    public Map<String, String> getRealtorsDataOfferDeatils(PropertiesInfoModel propertyModel) {
        Utils.printLog(TAG, "Get user Property Evaluation" + propertyID + ", userId" + userID);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getPropertyEvaluation");
        // Unlike getRealtorsDataParams, the property id comes from the argument rather than from
        // propertyID.
        params.put("property_id", propertyModel.getPropertyId());
        params.put("authId", userAuthId);
        params.put("user_id", userID);
        return params;
    }

    /**
     * Passes propertyModelDetails as a parcelable together with the displayed address. When not
     * coming from details, the extra CAME_FROM_PROPERTY_EVAUALTION is added and this screen stays,
     * receiving the offer in onActivityResult. From details, the flag is cleared and this screen
     * finishes right after starting the offer screen.
     */
    private void goToOfferActivityAndShowData() {
        Intent offerIntent = new Intent(this, MakeAnOfferEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("offer_details_model_data", propertyModelDetails);

        bundle.putString("Address", propertyAddress);
        if (!isComingFromDetailsActivity) {
            bundle.putBoolean("CAME_FROM_PROPERTY_EVAUALTION", true);
        }
        offerIntent.putExtras(bundle);
        startActivityForResult(offerIntent, SET_REQUEST_FOR_OFFER_ACTIVITY);
        if (isComingFromDetailsActivity) {
            isComingFromDetailsActivity=false;
            finish();
        }
    }


    /**
     * Asks the server for the renter-offer contact details; the reply goes to
     * handleServerResponse.
     */
    private void ServerOperationToGetDetailsForOfferRenter(PropertiesInfoModel propertyModel) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                handleServerResponse(response);
            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getparamsForRenterDetails(propertyModel));
    }

    /**
     * Uses the signed-in user's id and token with the cached property's id.
     */
    private Map<String, String> getparamsForRenterDetails(PropertiesInfoModel propertyModel) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "getDetailsForOfferRenter");
        hashMap.put("user_id", userID);
        hashMap.put("authId", userAuthId);
        hashMap.put("property_id", propertyModel.getPropertyId());

        return hashMap;
    }

    /**
     * On a success result, builds the offer email from the returned name, the displayed address,
     * the price and the user's full name, and opens it addressed to the returned email. Any other
     * result shows a toast. getString throws when user_id, email, price or name is absent, and the
     * catch then skips the email.
     */
    private void handleServerResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase(getString(R.string.successfully_message))) {
                if (jsonObject.has("data")) {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    // The value is discarded, but the call still throws when the key is missing.
                    jsonObjectData.getString("user_id");
                    String email = jsonObjectData.getString("email");
                    String price = jsonObjectData.getString("price");
                    String name = jsonObjectData.getString("name");

                    String emailContent = String.format(getString(R.string.txt_makeoffer_rent_email_content), name, userAddress.getText().toString(), price, fname + " " + lname);

                    String[] recipients;
                    if (email != null) {
                        recipients = new String[]{email};
                    } else {
                        recipients = new String[]{};
                    }
                    // Set before the email app opens, so onResume sends the user to the home
                    // screen on return.
                    isEmailSend = true;
                    Utils.sendEmail(PropertyEvaluationActivity.this, recipients, getString(R.string.mitenix), emailContent, "");
                }
            } else {
                Utils.showToast(PropertyEvaluationActivity.this, getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToSettingActivity() {
        startActivity(new Intent(PropertyEvaluationActivity.this, SettingsActivity.class));
    }

    /**
     * On the buyer's own paths, back saves the evaluation instead of leaving, and the screen
     * leaves only after onResponse gets a successful reply. The visitor and committed views leave
     * at once.
     */
    @Override
    public void onBackPressed() {
        // Set first so onResponse recognises the save reply. It is also set on the visitor and
        // committed paths, where no save follows.
        toolbar_back_image.setTag(true);
        if (mPropertyVisitor != null) {
            super.onBackPressed();
        } else if (mCommittedModel != null) {
            super.onBackPressed();
        } else {
            try {

                // A failed validation shows a dialog and keeps the screen open.
                getUserRatingAndReviews();


            } catch (Exception e) {
                e.printStackTrace();
                // If saving throws on a cut call, the pin-lock flag on the cached property is
                // cleared and the user goes home.
                if (iscallCutFromRealtos) {
                    Utils.printLog(TAG, "Inside is call cut >>>> from Realtors");

                    PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                    propertiesInfoModel.setBuyerGotPinLock(false);
                    setGet.setResponse("SaveUserLocation", (new Gson().toJson(propertiesInfoModel)));
                    Intent intent = new Intent(PropertyEvaluationActivity.this, BuyerHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        }


    }

    /**
     * Asks whether to make an offer: yes opens the offer flow, and no runs validation and the
     * save.
     */
    private void showCustomDialogForMakeAnOfferActivity() {
        final CustomDialog customDialog = new CustomDialog();
        customDialog.showCustomAlertDialog(this, getString(R.string.messsage), "Would you like to make an offer?", getString(R.string.yes), getString(R.string.no));
        customDialog.setCanceableFalse();
        customDialog.setCanceledTouchOutside();
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();
                gotoMakeAnOfferActivity();
            }
        });


        customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();
                getUserRatingAndReviews();
            }
        });
    }

    /**
     * Inputs are read first because validatingFields checks the snapshot fields, not the widgets.
     */
    private void getUserRatingAndReviews() {
        gettingUserInputDeatils();
        setDataIntoModelObject();
        validatingFields();
    }


    /**
     * Only the comments are trimmed when stored; likes and dislikes keep surrounding spaces in the
     * request and are trimmed only for the empty check. The rating is truncated to an int, so 3.5
     * stars is sent as "3".
     */
    private void gettingUserInputDeatils() {
        etLikeInput = etLikes.getText().toString();
        etAddcommentsInput = etAddComments.getText().toString().trim();
        etDislikesInput = etDislikes.getText().toString();
        int ratingStar = (int) ratingBar.getRating();

        ratings = String.valueOf(ratingStar);
        Utils.printLog(TAG, "rating value--" + ratings + "rating star>>" + ratingStar);
    }

    /**
     * Checks the rating, then likes, then dislikes, and shows the first failure; comments may be
     * empty. A rating under one star, such as 0.5, truncates to 0 and fails the first check.
     */
    private void validatingFields() {
        if ((int) ratingBar.getRating() == 0) {
            customDialog.showCustomAlertDialog(this,
                    getString(R.string.messsage),
                    getString(R.string.property_evaluation_invalid_fields_message_rate),
                    getString(R.string.ok), "");
        } else if (etLikeInput.trim().length() == 0) {
            customDialog.showCustomAlertDialog(this,
                    getString(R.string.messsage),
                    getString(R.string.property_evaluation_invalid_fields_message),
                    getString(R.string.ok), "");
        } else if (etDislikesInput.trim().length() == 0) {
            customDialog.showCustomAlertDialog(this,
                    getString(R.string.messsage),
                    getString(R.string.property_evaluation_invalid_fields_message),
                    getString(R.string.ok), "");
        } else {
            finalAddPropertyProfile();
        }

    }

    /**
     * Sends the property evaluation if a connection is available.
     */
    private void finalAddPropertyProfile() {
        if (validator.checkConnection(PropertyEvaluationActivity.this)) {
            networkOperationToAddPropertyProfileEvaluation();
        } else {
            customDialog.showCustomAlertDialog(PropertyEvaluationActivity.this,
                    getString(R.string.dialog_title_message),
                    getString(R.string.check_connection),
                    getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /**
     * When reached through onBackPressed, the tag is already true, so onResponse handles the reply
     * as a save.
     */
    private void networkOperationToAddPropertyProfileEvaluation() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(PropertyEvaluationActivity.this, HostUrl.serverUrl, getParamsToAddPropertyEvalation());
    }

    // Method to get Parameters for adding the property evaluation
    public Map<String, String> getParamsToAddPropertyEvalation() {
        // Only the evaluation fields and ids are written, replacing the values from any earlier
        // attempt.
        propertiesInfoModel.setUserId(userID);
        propertiesInfoModel.setPropertyId(propertyID);
        propertiesInfoModel.setLikes(etLikeInput);
        propertiesInfoModel.setDislikes(etDislikesInput);
        propertiesInfoModel.setEvalComments(etAddcommentsInput);
        propertiesInfoModel.setRating(ratings);
        // The request carries follow-up "0" and the checkbox choice in makeOfferValue, which also
        // goes into the local copy after a successful reply.
        propertiesInfoModel.setLiketoFollowup(String.valueOf(0));
        propertiesInfoModel.setMakeOffer(makeOfferValue);

        Utils.printLog(TAG, "Data In PropertyInfo  Model " + new Gson().toJson(propertiesInfoModel));
        Map<String, String> params = new HashMap<>();
        params.put("action", "addPropertyEvaluation");
        // The whole property goes as one JSON string under "property", with the token as a
        // separate param.
        params.put("property", new Gson().toJson(propertiesInfoModel));
        params.put("authId", userAuthId);

        String buyerInfo = new Gson().toJson(mBuyerInfo);
        Utils.printLog(TAG, "buyerInfo = >" + buyerInfo);
        try {

            if (isComeFromCommunicationActivity && !isAlreadyOfferAccept && !makeOfferValue.equals("1")) {
                makeOfferValue.equals("2");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // "AddNewProperty" is written before the request is sent. It gets the loaded model when
        // there is one, which at this point still holds its earlier values, and otherwise the
        // request body.
        setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModelDetails != null ? propertyModelDetails : propertiesInfoModel));


        return params;
    }

    /**
     * Method to set data into Model object.
     */
    private void setDataIntoModelObject() {

    }

    /**
     * Handles the replies to requests made with this activity as callback. The raw reply is stored
     * under "Evaluation" and parsed twice: as a JSONObject for the result flags and as ApiResponse
     * for the data and offers.
     */
    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, String.valueOf((boolean) toolbar_back_image.getTag()) + " This is response >>" + "response" + response);
        setGet.setResponse("Evaluation", response);
        try {

            JSONObject jsonObjectResponse = new JSONObject(response);
            ApiResponse apiResponse = new Gson().fromJson(setGet.getResponse("Evaluation", null), ApiResponse.class);
            // The result is compared case-insensitively with the success string resource. A reply
            // that neither succeeds nor has "fail" is ignored.
            if (jsonObjectResponse.has("result") && jsonObjectResponse.getString("result").equalsIgnoreCase(String.valueOf(getString(R.string.successfully_message)))) {
                // A true tag means this reply answers the save sent from onBackPressed. It is
                // reset so a later fetch reply is not taken for a save.
                if ((boolean) toolbar_back_image.getTag()) {
                    toolbar_back_image.setTag(false);
                    // Save Data into local Storage.

                    propertyModelDetails.setPropertyId(propertyID);
                    // The saved inputs are copied into the loaded model so the "AddNewProperty"
                    // cache matches what was sent.
                    propertyModelDetails.setLikes(etLikeInput);
                    propertyModelDetails.setDislikes(etDislikesInput);
                    propertyModelDetails.setEvalComments(etAddcommentsInput);
                    propertyModelDetails.setRating(ratings);
                    propertyModelDetails.setLiketoFollowup(String.valueOf(0));
                    propertyModelDetails.setMakeOffer(makeOfferValue);
                    setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModelDetails));
                    Utils.printLog(TAG, "Inside Property Evaluation Save Property" + (new Gson().toJson(propertyModelDetails)));
                    // Communication path: a cut call leads to the offer question; otherwise the
                    // screen goes back.
                    if (isComeFromCommunicationActivity) {
                        if (iscallCutFromRealtos) {
                            Utils.printLog(TAG, "Inside is call cut >>>> from Realtors");
                            showDialogToUserForOfferSubmission();
                        } else {
                            Utils.printLog(TAG, "Inside is call cut from Realtors");
                            // super.onBackPressed skips this class's override, which would
                            // validate and save again.
                            super.onBackPressed();
                        }
                    } else if (isComingFromDetailsActivity) {
                        // A property with MitenixProperty "0" goes straight back. Any other value
                        // first offers to make an offer.
                        if ((propertyModelDetails != null) && (propertyModelDetails.getMitenixProperty() != null) && (propertyModelDetails.getMitenixProperty().equals("0"))) {
                            isComingFromDetailsActivity = false;
                            super.onBackPressed();
                        } else {
                            showDialogToUserForOfferSubmission();
                        }
                    } else {
                        // Stored-property path: opens the property list with the extra
                        // "refresh_datea" set and closes this screen.
                        Intent intent = new Intent(this, BuyerPropertyActivity.class);
                        intent.putExtra("refresh_datea", true);
                        Utils.printLog(TAG, "inside if on Backpressed()");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Utils.printLog(TAG, "Inside Json Object Response of GET Property Evaluation");
                    Utils.printLog(TAG, "Else Response which getting Buyer data " + response);
                    Data data = apiResponse.getData();
                    Utils.printLog(TAG, "DATA" + new Gson().toJson(data));
                    Utils.printLog(TAG, "API RESPOSNE DATA" + new Gson().toJson(apiResponse.getData()));


                    // The server data is re-parsed as a property model so its evaluation and offer
                    // fields can be read.
                    PropertiesInfoModel propertyInfoModel = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                    Utils.printLog(TAG, "inside response Property Details>> After =>" + (new Gson().toJson(propertyInfoModel)));


                    // Evaluation fields are merged only when offer details came back, and each
                    // only when non-null, so missing server values keep the cached ones.
                    if (propertyInfoModel.getOfferDetailsModel() != null) {

                        OfferDetailsModel offerDetailsModel = propertyInfoModel.getOfferDetailsModel();
                        propertyModelDetails.setOfferDetailsModel(offerDetailsModel);


                        if (propertyInfoModel.getRating() != null) {
                            propertyModelDetails.setRating(propertyInfoModel.getRating());
                        }
                        if (propertyInfoModel.getLikes() != null) {
                            propertyModelDetails.setLikes(propertyInfoModel.getLikes());
                        }
                        if (propertyInfoModel.getLiketoFollowup() != null) {
                            propertyModelDetails.setLiketoFollowup(propertyInfoModel.getLiketoFollowup());
                        }
                        if (propertyInfoModel.getComments() != null) {
                            propertyModelDetails.setComments(propertyInfoModel.getComments());
                        }
                        if (propertyInfoModel.getMakeOffer() != null) {
                            propertyModelDetails.setMakeOffer(propertyInfoModel.getMakeOffer());
                        }
                        if (propertyInfoModel.getDislikes() != null) {
                            propertyModelDetails.setDislikes(propertyInfoModel.getDislikes());

                        }
                    }


                    // The offers text replaces the cached one only when it is non-blank; a reply
                    // of "   " keeps the old value.
                    if (apiResponse.getOffers() != null && apiResponse.getOffers().trim().length() != 0) {
                        mOfferOnProperty = apiResponse.getOffers();
                        propertyModelDetails.setOffers(mOfferOnProperty);
                    }
                    Utils.printLog(TAG, "inside mOfferOnProperty =>>" + mOfferOnProperty);
                    Utils.printLog(TAG, "inside mOfferOnProperty data=>>" + data.getOffers());

                    Utils.printLog(TAG, "inside response Property Details>>" + (new Gson().toJson(propertyModelDetails)));
                    setDataIntoWidgets();
                    Utils.printLog(TAG, "inside response After Data Set Details>>" + (new Gson().toJson(propertyModelDetails)));
                    //Set "isAlreadyOfferAccept = true" if user tap on Make an offer Button then once again
                    if (propertyModelDetails.getMakeOffer() != null && (propertyModelDetails.getMakeOffer().equals("1") || propertyModelDetails.getMakeOffer().equals("2"))) {
                        isAlreadyOfferAccept = true;
                    }
                    // The merged model replaces "SaveUserLocation", which gotoMakeAnOfferActivity
                    // reads later.
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModelDetails));
                    if (propertyModelDetails.getOfferDetailsModel() != null) {

                    }
                }
            } else if (jsonObjectResponse.has("fail")) {
                // The reply's message becomes the dialog title and its "message" value the body.
                String message = jsonObjectResponse.getString("message");
                customDialog.showCustomAlertDialog(this, apiResponse.getMessage(), message, getString(R.string.ok), getString(R.string.empty_string));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts empty, so the offer question shows only its question until offers text is loaded.
     */
    private String mOfferOnProperty = "";

    /**
     * Method to show user dialog on offer submission.
     */
    private void showDialogToUserForOfferSubmission() {
        // Before asking, clears the pin-lock flag in the cached "SaveUserLocation" property unless
        // the screen came from details.
        if (!isComingFromDetailsActivity) {
            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel.setBuyerGotPinLock(false);
            setGet.setResponse("SaveUserLocation", (new Gson().toJson(propertiesInfoModel)));
        }
        final CustomDialog customDialog = new CustomDialog();

        // The offers text, when present, appears above the question after a blank line, as in "Two
        // offers received\n\nWould you like to make an offer?".
        customDialog.showCustomAlertDialog(this, "offer", (mOfferOnProperty.length() == 0 ? "" : mOfferOnProperty + "\n\n") + "Would you like to make an offer?", getString(R.string.yes), getString(R.string.no));
        customDialog.setCanceableFalse();
        customDialog.setCanceledTouchOutside();
        // Yes dismisses the dialog and opens the offer flow through gotoMakeAnOfferActivity.
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();

                if (isComingFromDetailsActivity == true) {
                    gotoMakeAnOfferActivity();
                } else {
                    gotoMakeAnOfferActivity();
                }
            }
        });


        customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();
                // From details, the truncated rating returns to the caller as "userRatings" with
                // RESULT_OK, for example "4". Otherwise the user goes to the home screen with the
                // screens above it cleared.
                if (isComingFromDetailsActivity) {
                    isComingFromDetailsActivity = false;
                    Utils.printLog(TAG, "Inside isComingFromDetailsActivity");
                    Intent intent = new Intent();
                    intent.putExtra("userRatings", ratings);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent newIntent = new Intent(PropertyEvaluationActivity.this, BuyerHomeActivity.class);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(newIntent);
                    finish();
                }
            }
        });

    }


    @Override
    public void onError(String message) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is hidden whenever the window loses focus, for example when a dialog takes
        // it.
        if (!hasWindowFocus()) {
            Utils.hideSoftKeyboard(PropertyEvaluationActivity.this, null);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the outer layout hides the keyboard. Returning false lets the touch go on
        // to normal handling.
        Utils.hideSoftKeyboard(this, view);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the offer screen updates the model: its offer details are
        // stored in propertyModelDetails and written to "SaveUserLocation".
        if (requestCode == SET_REQUEST_FOR_OFFER_ACTIVITY && resultCode == RESULT_OK) {
            OfferDetailsModel offerDetailsModel = data.getParcelableExtra("parcable_data");
            try {
                propertyModelDetails.setOfferDetailsModel(offerDetailsModel);
                setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModelDetails));
                Utils.printLog(TAG, "on Activity Result data in model =>" + (new Gson().toJson(offerDetailsModel)));
                Utils.printLog(TAG, "on Activity Result data in model =>" + (new Gson().toJson(propertiesInfoModel)));
                Utils.printLog(TAG, "on Activity Result data in propertyModelDetails =>" + (new Gson().toJson(propertyModelDetails)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    // Takes the screenshot once the storage permission request returns.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with a first grant takes the screenshot. Any other outcome, including
        // other request codes, shows a toast.
        if (1 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeScreenShot();
        } else {
            Utils.showToast(this, "Mitenix App is not working fine without these permission");
        }

    }
}
