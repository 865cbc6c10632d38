/*
 * Shows an admin screen listing agents fetched from the server, sorted by last name then first
 * name, and opens the add, edit and report screens for them. onCreate binds the views and reads
 * the signed-in user's ids from stored preferences. It then posts a getAllAgents request whose
 * response is parsed into Agent objects, sorted and handed to AgentsAdapter. The adapter sends
 * edit and report taps back through the OnItemClickCallback methods implemented here, which launch
 * other activities for a result. When one of those returns RESULT_OK, onActivityResult fetches the
 * whole list again, and the shared mUserList is cleared and rebuilt on each successful response.
 */
package com.mitenix.android.controller.activities.admin.agents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.accounting.AdminAccountAgentReportsActivity;
import com.mitenix.android.controller.activities.admin.realtorproptymgrs.RealtorDetailActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.pojo.Agent;
import com.mitenix.android.model.pojo.RealtorNProptyManager;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.SimpleItemDecoration;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AgentListActivity extends BaseActivity implements View.OnClickListener, AgentsAdapter.OnItemClickCallback {

    private final String TAG = getClass().getSimpleName();
    RecyclerView rcAgents;
    AgentsAdapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;
    private FloatingActionButton fabAddAgent;
    /**
     * Backing list, refilled on every successful response; the adapter copies it in setData, so
     * clearing it here does not change the rows already shown.
     */
    private ArrayList<Agent> mUserList = new ArrayList<Agent>();
    private Context mContext;
    /**
     * Request codes for startActivityForResult; onActivityResult refreshes only for these three.
     */
    private final int ADD_AGENT = 11;
    private final int EDIT_AGENT = 12;
    private final int REPORT_AGENT = 13;
    private ImageView toolbar_back_image, settingBtn, infoBtn;

    private String userAuthId, userID, userType;
    /**
     * getUserAuthId reads the stored login response from here under the key UserInfoData.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);
        mContext = this;
        // Looks up every view first, because handleToolbarItemsVisibility and onListener
        // dereference the fields it fills.
        setReference();
        initObjects();
        // Must run before getAgentListFromServer, because getApiParams reads userID and userAuthId
        // when the request is built.
        getUserAuthId();
        handleToolbarItemsVisibility();
        getAgentListFromServer();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rcAgents.setHasFixedSize(true);
        rcAgents.setLayoutManager(mLinearLayoutManager);
        rcAgents.addItemDecoration(new SimpleItemDecoration(this));
        // The adapter casts mContext to OnItemClickCallback, which this activity implements, so
        // row edit and report taps arrive in onEditClick and onReportClick.
        mAdapter = new AgentsAdapter(mContext);
        rcAgents.setAdapter(mAdapter);
        onListener();
    }

    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    private void getUserAuthId() {
        try {
            Gson gson = new Gson();
            // Turns the stored login response into Data; if nothing is stored or parsing fails,
            // the exception is printed and the three ids stay null, so they go into the request
            // params as null.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            Utils.printLog(TAG, userAuthId + userType + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        rcAgents = (RecyclerView) findViewById(R.id.rcAgents);
        fabAddAgent = (FloatingActionButton) findViewById(R.id.fabAdd);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        fabAddAgent.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The back arrow behaves like the system back key; the add button opens AddAgentActivity
        // with ADD_AGENT, so a successful add reloads the list.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.fabAdd:
                Intent intent = new Intent(this, AddAgentActivity.class);
                startActivityForResult(intent, ADD_AGENT);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(int position, Object object) {
        RealtorNProptyManager user = (RealtorNProptyManager) object;
        Intent registerIntent = new Intent(mContext, RealtorDetailActivity.class);
        registerIntent.putExtra("realtor_propty_mgrs", user);
        startActivity(registerIntent);
    }

    @Override
    public void onEditClick(int position, Object object) {
        // Reuses AddAgentActivity for editing by passing the tapped Agent under agent_data, with
        // EDIT_AGENT so that a RESULT_OK return reloads the list.
        Agent user = (Agent) object;
        Intent registerIntent = new Intent(mContext, AddAgentActivity.class);
        registerIntent.putExtra("agent_data", user);
        startActivityForResult(registerIntent, EDIT_AGENT);
    }

    @Override
    public void onReportClick(int position, Object object) {
        // Passes the Agent under the same agent_data key to the reports screen; REPORT_AGENT also
        // triggers a reload on RESULT_OK.
        Agent user = (Agent) object;
        Intent registerIntent = new Intent(mContext, AdminAccountAgentReportsActivity.class);
        registerIntent.putExtra("agent_data", user);
        startActivityForResult(registerIntent, REPORT_AGENT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // on add, edit or report agent result -> update our list
        if (resultCode == RESULT_OK) {
            // Any other result code, such as RESULT_CANCELED from backing out, keeps the current
            // list and makes no network call.
            if (requestCode == ADD_AGENT || requestCode == EDIT_AGENT || requestCode == REPORT_AGENT) {
                getAgentListFromServer();
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the soft keyboard whenever this window loses focus, for example when another
        // activity or a dialog covers it.
        if (!hasFocus)
            Utils.hideSoftKeyboard(this, null);
    }

    /**
     * get Agent List from server
     */
    private void getAgentListFromServer() {
        Utils.printLog(TAG, "Inside getListFromServer() method");
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    // A null payload is treated like a failed call: it only shows a toast and
                    // keeps the previous list on screen.
                    String data = Utils.parseApiResponseData(response);
                    if (data != null) {
                        // The payload must be a JSON array of agent objects, each mapped by Gson.
                        // A malformed element throws into the catch below before mUserList is
                        // cleared, so the old list survives.
                        JSONArray users = new JSONArray(data);
                        Gson gson = new Gson();
                        ArrayList<Agent> userList = new ArrayList<Agent>();
                        for (int i = 0; i < users.length(); i++) {
                            userList.add(gson.fromJson(users.get(i).toString(), Agent.class));
                        }

                        // first remove agents then update
                        mUserList.clear();
                        mUserList.addAll(userList);

                        // manually sort user list
                        Collections.sort(mUserList, new Comparator<Agent>() {
                            @Override
                            public int compare(Agent a1, Agent a2) {
                                // The sort key is the last name followed directly by the first
                                // name, compared with case-sensitive String.compareTo. For
                                // example, Smith plus Ann gives SmithAnn, which sorts before
                                // SmithBob, and an uppercase key sorts before a lowercase one.
                                String object1 = a1.lname + a1.fname;
                                String object2 = a2.lname + a2.fname;
                                return object1.compareTo(object2);
                            }
                        });
                        // setData copies the sorted list and redraws every row.
                        mAdapter.setData(mUserList);

                    } else {
                        // show error
                        Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String error) {
                Utils.printLog(TAG, error);
                // A network or server error only shows a toast; the list on screen stays as it
                // was.
                Utils.showToast(mContext, getString(R.string.something_went_wrong));
            }
        });

        // Posts to the single server endpoint; the action field in the params map selects the
        // operation.
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParams());
    }


    /**
     * API Parameters to get agent list
     *
     * @return : parameters
     */
    public Map<String, String> getApiParams() {
        // Builds the form fields for getAllAgents from whatever getUserAuthId loaded, which may be
        // null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getAllAgents");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        return params;
    }


}
