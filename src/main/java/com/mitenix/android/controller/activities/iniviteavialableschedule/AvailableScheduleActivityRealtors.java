/*
 * Android screen where a realtor marks a property as vacant or occupied and reports the choice to
 * the server. onCreate reads the property model from the launching intent and fills the address
 * and check boxes, then a one-shot shared-preference flag decides whether the next-step button or
 * the occupant schedule button is offered. Both next step and back turn the vacant box into
 * occupied "0" or "1" and post addOccupantToProperty through Volley, with this activity as
 * callback. The callback rewrites the cached "AddNewProperty" JSON, and on the back path the
 * screen closes only once the request answers or fails.
 */
package com.mitenix.android.controller.activities.iniviteavialableschedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.ManagePropertyActivity;
import com.mitenix.android.controller.activities.sellersapproval.SellerApprovalActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailableScheduleActivityRealtors extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {
    private final String TAG = this.getClass().getSimpleName();
    private ImageView toolbar_Image_backArrow;
    private Button btn_Next_Step, btnOccupantSchedule;
    private TextView tv_VacantProperty, tv_OccupiedProperty;
    private TextView tv_propertyAddress, tv_viewSign_vacant, tv_viewSign_occupied;
    private PropertiesInfoModel propertiesInfoModel = new PropertiesInfoModel();
    private String propertyAddress, propertyId, cityStateZipAddress2;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Index order matters: onBackPressed and onBtnNextStepClick read only index 0, and
     * setDataIntoWidgets writes both indexes by position.
     */
    private CheckBox[] chkBoxArray = new CheckBox[2];// 0 Vacant Property, 1 Occupied Property
    /**
     * Holds "0" for vacant or "1" for occupied once a button is pressed; before that it is
     * whatever the intent model carried, possibly null.
     */
    private String occupied = null;
    private String userEmail = "";
    private List<PropertySchedule> propertyScheduleList = new ArrayList<>();
    private boolean isOccupiedPropertyChecked;
    private CustomDialog customDialog;
    /**
     * isGoingViaManageProperty picks ManagePropertyActivity over SellerApprovalActivity,
     * isBackbtnClicked tells the network callbacks to close the screen, and
     * isShowNotifySellerButton chooses which button the check box listener shows.
     */
    private boolean isGoingViaManageProperty = false, isBackbtnClicked = false, isShowNotifySellerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_schedule);
        customDialog = new CustomDialog();
        setReference();
        initObjects();
        getDataFromAdminLocatedPropertyActivity();
        onListener();

        // Runs after the intent data is applied, so isShowNotifySellerButton is still false while
        // setDataIntoWidgets checks it, and the visibility set here overrides what the intent
        // branch chose.
        hideOccupantButtonForFirstTime();
    }

    private void hideOccupantButtonForFirstTime() {
        Utils.printLog(TAG, "Inside hideOccupantButtonForFirstTime()" + setGet.getBooleanFlag("user_register_address__first_time", false));

        // The flag is cleared below, so only the first visit after it is set shows next step and
        // routes to the manage property screen.
        if (setGet.getBooleanFlag("user_register_address__first_time", false)) {
            btnOccupantSchedule.setVisibility(View.GONE);
            btn_Next_Step.setVisibility(View.VISIBLE);
            isShowNotifySellerButton = true;
            isGoingViaManageProperty = true;
            setGet.setBooleanFlag("user_register_address__first_time", false);
            Utils.printLog(TAG, "Inside  If hideOccupantButtonForFirstTime()" + setGet.getBooleanFlag("user_register_address__first_time", false));
        } else {
            isShowNotifySellerButton = false;
            Utils.printLog(TAG, "Inside Else hideOccupantButtonForFirstTime()");
        }
    }

    @Override
    protected void setReference() {
        btn_Next_Step = (Button) findViewById(R.id.btn_Next_StepAvailableSchedule);
        toolbar_Image_backArrow = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tv_propertyAddress = (TextView) findViewById(R.id.tv_availableSchedule_address);
        chkBoxArray[0] = (CheckBox) findViewById(R.id.chkBox_vacantProperties);
        chkBoxArray[1] = (CheckBox) findViewById(R.id.chkBox_OccupiedProperties);

        tv_VacantProperty = (TextView) findViewById(R.id.tv_VacantProperty);
        tv_viewSign_vacant = (TextView) findViewById(R.id.tv_viewSign_vacant);
        tv_viewSign_occupied = (TextView) findViewById(R.id.tv_viewSign_occupied);
        btnOccupantSchedule = (Button) findViewById(R.id.btnOccupantSchedule);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        tv_viewSign_vacant.setOnClickListener(this);
        tv_viewSign_occupied.setOnClickListener(this);
        btn_Next_Step.setOnClickListener(this);
        btnOccupantSchedule.setOnClickListener(this);
        toolbar_Image_backArrow.setOnClickListener(this);

        // Check boxes get mListener rather than this, so they never reach the onClick switch.
        for (int i = 0; i < chkBoxArray.length; i++) {
            chkBoxArray[i].setOnClickListener(mListener);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.tv_viewSign_vacant:
                showImageInDialog(true);
                break;
            case R.id.tv_viewSign_occupied:
                showImageInDialog(false);
                break;

            case R.id.btnOccupantSchedule:
                showScheduleToRealtor();
                break;

            case R.id.btn_Next_StepAvailableSchedule:
                onBtnNextStepClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the request so the progress-bar POST variant is used and onResponse or
        // onError calls the base back behaviour.
        isBackbtnClicked = true;
        Utils.printLog(TAG, "length" + chkBoxArray.length);
        // A checked vacant box gives "0"; anything else, including neither box checked when no
        // intent model arrived, gives "1".
        if (chkBoxArray[0].isChecked()) {
            occupied = "0";
        } else {
            occupied = "1";
        }

        Utils.printLog(TAG, "occupied" + occupied);

        isGoingViaManageProperty = false;
        serverOperationToInvitingOccupants();
    }

    private void showScheduleToRealtor() {
        Intent acceptButtonIntent = new Intent(this, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        // The cast succeeds only when the list is an ArrayList of Parcelable elements; the field
        // starts as an empty ArrayList.
        bundle.putParcelableArrayList("BuyerHomeActivity", (ArrayList<? extends Parcelable>) propertyScheduleList);
        bundle.putString("Address", propertyAddress);
        acceptButtonIntent.putExtras(bundle);
        startActivity(acceptButtonIntent);
    }

    private void onBtnNextStepClick() {
        Utils.printLog(TAG, "length" + chkBoxArray.length);
        if (chkBoxArray[0].isChecked()) {
            occupied = "0";
        } else {
            occupied = "1";
        }

        Utils.printLog(TAG, "occupied" + occupied);

        // The model is stored under "AddNewProperty" before the request, so onResponse can read it
        // back; in the manage-property branch finish() has already been called, yet the request is
        // still sent with this activity as callback.
        sendDataToSellerActivity();
        serverOperationToInvitingOccupants();
    }

    private void sendDataToSellerActivity() {
        propertiesInfoModel.setOccupied(occupied);
        setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));

        // False by default and after back; true only after the first-time flag was seen in
        // hideOccupantButtonForFirstTime.
        if (!isGoingViaManageProperty) {
            Intent sellerIntent = new Intent(this, SellerApprovalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("AdminPropertyLocatedActivity", propertiesInfoModel);
            bundle.putString("occupied", occupied);
            sellerIntent.putExtras(bundle);
            startActivity(sellerIntent);
        } else {
            isGoingViaManageProperty = false;
            Utils.printLog(TAG, "Inside First Time =>");
            Intent addNewPropertyActivity = new Intent(this, ManagePropertyActivity.class);
            addNewPropertyActivity.putExtra("go_to_manage_property_activity_from_realtor_available_schedule_activity", true);

            Bundle bundle = new Bundle();
            bundle.putParcelable("AdminPropertyLocatedActivity", propertiesInfoModel);
            addNewPropertyActivity.putExtras(bundle);
            startActivity(addNewPropertyActivity);

            // Removes this screen so backing out of the manage property screen skips it.
            finish();

        }
    }


    // Lets only one of the check boxes be checked and updates the buttons shown
    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked box is always checked and the others unchecked, so clicking a checked
            // box keeps it checked. Both the flag and the visibilities are overwritten on every
            // pass, so the final state comes from the last box, index 1. Trace with the seller
            // button off: clicking vacant leaves both buttons hidden, clicking occupied leaves
            // only the occupant schedule button visible.
            int id = v.getId();
            for (CheckBox cb : chkBoxArray) {
                if (cb.getId() == id) {
                    cb.setChecked(true);
                    isOccupiedPropertyChecked = true;
                    if (isShowNotifySellerButton) {
                        btn_Next_Step.setVisibility(View.VISIBLE);
                        btnOccupantSchedule.setVisibility(View.GONE);
                    } else {
                        btn_Next_Step.setVisibility(View.GONE);
                        btnOccupantSchedule.setVisibility(View.VISIBLE);
                    }
                } else {
                    cb.setChecked(false);
                    isOccupiedPropertyChecked = false;
                    if (isShowNotifySellerButton) {
                        btn_Next_Step.setVisibility(View.VISIBLE);
                        btnOccupantSchedule.setVisibility(View.GONE);
                    } else {
                        btn_Next_Step.setVisibility(View.GONE);
                        btnOccupantSchedule.setVisibility(View.GONE);
                    }

                }
            }

        }
    };


    @Override
    public void onResponse(String resposne) {

        Utils.printLog(TAG, "Resposne >> "+ resposne);
        // Calls the base method directly so this class's onBackPressed, which would send another
        // request, is not re-entered; the cache update below still runs afterwards.
        if (isBackbtnClicked) {
            isBackbtnClicked = false;
            super.onBackPressed();

        }


        // Copies the current occupied value into the cached model so readers of the
        // "AddNewProperty" key see the latest choice.
        PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
        propertyModel.setOccupied(occupied);
        setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModel));
        Utils.printLog(TAG, "Admin Located => " + new Gson().toJson(propertyModel));
    }

    @Override
    public void onError(String message) {
        // Only the back path reacts to errors; a failed next-step request leaves no trace here.
        if (isBackbtnClicked) {
            isBackbtnClicked = false;
            super.onBackPressed();
        }
    }

    private void serverOperationToInvitingOccupants() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // The back path uses pOST_METHOD, the next-step path the NoProgressBar variant; both post
        // to the same URL with the same parameters.
        if (!isBackbtnClicked)
            volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParams_2());
        else
            volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }


    public Map<String, String> getParams_2() {

        // userEmail is never assigned in this class, so the email parameter is the empty string.
        Utils.printLog(TAG, "email >> " + userEmail + "occupied >> " + occupied);

        // propertyId and address2 come from the intent model; without it they are null, and the
        // address is read from the default empty model.
        Map<String, String> params = new HashMap<>();
        params.put("action", "addOccupantToProperty");
        params.put("email", userEmail);
        params.put("property_id", propertyId);
        params.put("occupied", occupied);
        params.put("address", propertiesInfoModel.getAddress());
        params.put("address2", cityStateZipAddress2);

        return params;

    }


    public void showImageInDialog(boolean isVacantProperty) {

        ImageView imageView = new ImageView(this);
        if (isVacantProperty)
            imageView.setImageResource(R.drawable.mitenix_vacant);
        else
            imageView.setImageResource(R.drawable.mitenix_occupiedhome_sign);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(imageView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // FILL_PARENT equals MATCH_PARENT, so the dialog window is stretched to full screen and
        // the image fills it with FIT_XY.
        int width = ViewGroup.LayoutParams.FILL_PARENT;
        int height = ViewGroup.LayoutParams.FILL_PARENT;

        alertDialog.getWindow().setLayout(width, height);

        alertDialog.show();
    }

    private void getDataFromAdminLocatedPropertyActivity() {
        // Without extras or without this parcel every field keeps its default and no box is
        // checked.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null) {
            propertiesInfoModel = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
            Utils.printLog(TAG, "getdataFromAdminLocatedPropertyActivity () >>" + new Gson().toJson(propertiesInfoModel));
            propertyId = propertiesInfoModel.getPropertyId();
            occupied = propertiesInfoModel.getOccupied();
            // Keeping the empty default when the model has no schedules means
            // showScheduleToRealtor never passes a null list.
            if (propertiesInfoModel.getSchedules() != null)
                propertyScheduleList = propertiesInfoModel.getSchedules();

            Utils.printLog(TAG, "Available occupied => " + propertiesInfoModel.getOccupied());

            // Example: city "Austin", state "TX", zipcode "78701" give "Austin, TX, 78701"; a null
            // part appears as the text "null".
            cityStateZipAddress2 = propertiesInfoModel.getCity() + ", " + propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();
            setDataIntoWidgets();

            // A vacant property starts with both buttons hidden until a box is clicked or the
            // first-time check shows next step.
            if (propertiesInfoModel.getOccupied() != null && propertiesInfoModel.getOccupied().equals("0")) {
                btnOccupantSchedule.setVisibility(View.GONE);
                btn_Next_Step.setVisibility(View.GONE);
            }
        }
    }

    private void setDataIntoWidgets() {
        propertyAddress = propertiesInfoModel.getCombinedAddress();
        tv_propertyAddress.setText(propertyAddress);

        // Only "1" selects the occupied box; null or any other value falls back to vacant.
        if (occupied != null && occupied.equals("1")) {
            chkBoxArray[1].setChecked(true);
            chkBoxArray[0].setChecked(false);
        } else {
            chkBoxArray[1].setChecked(false);
            chkBoxArray[0].setChecked(true);
            Utils.printLog(TAG, "Insdie set wig>> ");

            if (isShowNotifySellerButton) {
                btn_Next_Step.setVisibility(View.VISIBLE);
                btnOccupantSchedule.setVisibility(View.GONE);
            }
        }
    }
}
