/*
 * Activity that only inflates its layout; the three set-up hooks from the base class run in order
 * but are empty here. One private helper parses the user record stored in shared preferences as
 * JSON and keeps its type. The other only logs when the launching intent carries a list under a
 * fixed key.
 */
package com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty;

import android.os.Bundle;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

public class ListingUrlNotAvailableActivity extends BaseActivity {

    //Shared Preference
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private final String TAG = this.getClass().getSimpleName();
    private String userType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_url_not_available);
        setReference();
        initObjects();
        onListener();

    }

    @Override
    protected void setReference() {

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {

    }


    /**
     * Parses the JSON stored under "UserInfoData" into Data with Gson. If the entry is missing,
     * Gson returns null and the call to getType throws. That exception is caught and printed, and
     * userType keeps its old value.
     */
    private void getUserInfoData() {
        try{
            Gson gson = new Gson();
            Data data = gson.fromJson(setGet.getResponse("UserInfoData",null), Data.class);
            userType=data.getType();
            Utils.printLog(TAG,"userType>"+userType);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only logs when the extras hold a non-null parcelable list under "BuyerHomeActivity"; nothing
     * is read into fields.
     */
    private void getDataScheduleListFromBuyerActivity() {

        try{
            if (getIntent().getExtras() != null &&
                    getIntent().getExtras().getParcelableArrayList("BuyerHomeActivity") != null)
            {
                Utils.printLog(TAG,"inside AppConstants.BUYER_HOME_ACTIVITY() ");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
