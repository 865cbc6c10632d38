/*
 * Lists the buyers committed to the signed-in realtor and opens the details screen for a tapped
 * buyer. onCreate binds the views, reads the stored user's auth and user ids, and sets up a
 * vertical RecyclerView with an empty adapter. It then posts a getMyBuyers request built from
 * those ids. A success reply with at least one buyer is pushed into the adapter and reveals the
 * list header, while a failed or unparsable reply hides the header and shows a toast. Row taps
 * arrive through the adapter's OnItemClickBuyerListCallback and pass the chosen
 * BuyerCommittedModel to CommittedBuyerDetailsActivity as a parcelable extra.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.realtorcommittedadapter.BuyerCommittedListAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.committedvuyerlistmodel.BuyerCommittedApiResponse;
import com.mitenix.android.model.committedvuyerlistmodel.BuyerCommittedModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealtorCommittedBuyerListActivity extends BaseActivity implements
        BuyerCommittedListAdapter.OnItemClickBuyerListCallback, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BuyerCommittedListAdapter mAdapter;
    private Context mContext;
    private final String TAG = getClass().getSimpleName();
    /**
     * Starts empty and is replaced, not refilled, by the server's list on a success reply.
     */
    private List<BuyerCommittedModel> buyerList = new ArrayList<>();
    private String userAuthId;
    private String userID;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private ImageView imgBackBtn;
    private TextView tv_top_text;
    private LinearLayout llListTitle;
    private View border_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_committed_buyer_list_list);
        mContext = this;
        setReference();
        initObjects();
        // getUserData must run before the request below, because the request reads userID and
        // userAuthId. setReference must come before myRecyclerViewSetup so that mRecyclerView is
        // already bound.
        getUserData();
        onListener();
        myRecyclerViewSetup();
        serverOperationToGetBuyerListFromServer();
    }

    /**
     * get shared pereference value of the user
     **/
    private void getUserData() {
        // If no user JSON is stored or it fails to parse, the exception is caught and both ids are
        // still null when the request parameters are built.
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();

            Utils.printLog(TAG, "userID=>" + userID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /*Adapter To set on Recyclerview.......*/
    private void myRecyclerViewSetup() {

        // Tells RecyclerView that adapter changes won't alter its own size, so it can skip
        // relaying out the whole view.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager for vertical scroll
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new BuyerCommittedListAdapter(mContext);
        // The adapter starts with no data; serverResponseParse fills it later through setDate.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setReference() {

        llListTitle = (LinearLayout) findViewById(R.id.llListTitle);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // toolbarTop Reference.........
        imgBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tv_top_text = (TextView) findViewById(R.id.tv_top_text);
        tv_top_text.setText(getString(R.string.my_buyers));
        border_view = (View) findViewById(R.id.border_view);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        imgBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /*Opens the details of the clicked buyer.......*/
    @Override
    public void onItemClick(int position, Object object) {
        // The adapter hands back the row's object, and a null object is ignored. The extra key
        // must match the one CommittedBuyerDetailsActivity reads.
        if (object != null) {
            BuyerCommittedModel user = (BuyerCommittedModel) object;
            Intent intent = new Intent(mContext, CommittedBuyerDetailsActivity.class);
            intent.putExtra("buyer_committed_list_object", user);
            startActivity(intent);
        }
    }

    /*Method to serverOperation......*/
    private void serverOperationToGetBuyerListFromServer() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, "Inside Response  => " + response);
                    serverResponseParse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Inside Response message => " + message);
            }
        });

        // Posts to the shared server URL, where the action parameter selects the operation.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToSendIdentity());

    }

    /*Get Params to send identity.......*/
    private Map<String, String> getParamsToSendIdentity() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getMyBuyers");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        return params;
    }

    /* Method To serverResponseParse a string response into java object*/
    private void serverResponseParse(String response) {
        try {

            BuyerCommittedApiResponse buyerCommittedApiResponse = new Gson().fromJson(response, BuyerCommittedApiResponse.class);

            // A null result counts as failure, and the match against the success string ignores
            // case.
            if (buyerCommittedApiResponse.result != null && buyerCommittedApiResponse.result.equalsIgnoreCase(getString(R.string.successfully_message))) {
                // A success with an empty list changes nothing: the header keeps its layout
                // visibility and no toast is shown. A missing list throws here and lands in the
                // catch below.
                if (buyerCommittedApiResponse.buyersList.size() != 0) {
                    buyerList.clear();
                    buyerList = buyerCommittedApiResponse.buyersList;
                    mAdapter.setDate(buyerList);
                    llListTitle.setVisibility(View.VISIBLE);
                    border_view.setVisibility(View.VISIBLE);
                }
            } else {
                llListTitle.setVisibility(View.GONE);
                Utils.showToast(mContext, getString(R.string.something_went_wrong));
            }
        } catch (Exception ex) {
            // Malformed JSON, or a null parsed object, ends up here and is reported with the same
            // toast as a failed result.
            ex.printStackTrace();
            Utils.showToast(mContext, getString(R.string.something_went_wrong));
        }
    }


}
