/*
 * Shows a paged, searchable list of realtors and property managers fetched by POST from the
 * server, and opens a detail screen when a row is tapped. onCreate reads the stored user
 * credentials, requests the first page and wires the RecyclerView to RealtorsAdapter. After that,
 * scrolling near the end requests the next page while the search box is empty. Pages accumulate in
 * mUserList and are counted by mItemOffset, while a search puts only its results in the adapter.
 * Clearing the search box restores the accumulated list, and an edited entry returned from the
 * detail screen replaces its match in both lists.
 */
package com.mitenix.android.controller.activities.admin.realtorproptymgrs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.pojo.RealtorNProptyManager;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.SimpleItemDecoration;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.mitenix.android.zcallbacks.MessageEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class RealtorNProptyMgrsListActivity extends BaseActivity implements View.OnClickListener, RealtorsAdapter.OnItemClickCallback {

    public static final String TAG = "RealtorNProptyMgrsListActivity";
    private Context mContext;
    private RealtorsAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Count of non-empty pages received; the next offset sent is mItemOffset * PAGE_LIMIT, so
     * after two pages the request asks for offset 40.
     */
    private int mItemOffset;
    /**
     * Every paged result received so far, kept apart from search results so the full list can be
     * shown again when the search box is cleared.
     */
    private ArrayList<RealtorNProptyManager> mUserList = new ArrayList<>();
    /**
     * True while a next-page request is pending; it stops the scroll listener from sending
     * duplicates and tells the callbacks to remove the loader row.
     */
    private boolean isLoadingMoreItem;
    private String userAuthId;
    private String userType;
    private String userID;

    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private Button btnGo;
    private final int PAGE_LIMIT = 20;
    private final int PROP_MANAGER_DETAIL_RQ = 8;
    private EditText editSearch;
    private RecyclerView rcRealtorProptyMgrs;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(RealtorNProptyMgrsListActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_realtor_propty_mgrs);
        mContext = RealtorNProptyMgrsListActivity.this;

        setReference();
        initObjects();
        // Must run before the first request below, because the request parameters read userID and
        // userAuthId.
        getUserAuthId();
        handleToolbarItemsVisibility();

        // Go starts disabled at half opacity, which matches the empty-search state that the
        // TextWatcher keeps up.
        btnGo.setEnabled(false);
        btnGo.setAlpha(0.5f);

        // mItemOffset is still 0 here, so this is the first page at offset 0 and no loader row is
        // involved.
        getListFromServer("", mItemOffset * PAGE_LIMIT);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rcRealtorProptyMgrs.setHasFixedSize(true);
        rcRealtorProptyMgrs.setLayoutManager(mLinearLayoutManager);
        rcRealtorProptyMgrs.addItemDecoration(new SimpleItemDecoration(RealtorNProptyMgrsListActivity.this));
        mAdapter = new RealtorsAdapter(mContext);
        rcRealtorProptyMgrs.setAdapter(mAdapter);
        onListener();
    }

    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    private void getUserAuthId() {
        try {
            Gson gson = new Gson();
            // Reads the user JSON saved under "UserInfoData"; if anything fails, the exception is
            // caught and userAuthId, userType and userID stay null.
            Data userdata = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userdata.getAuthId();
            userType = userdata.getType();
            userID = userdata.getUserId();
            Utils.printLog(TAG, userType + userID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {

        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        btnGo = (Button) findViewById(R.id.btnGo);
        editSearch = (EditText) findViewById(R.id.editSearch);
        rcRealtorProptyMgrs = (RecyclerView) findViewById(R.id.rcRealtorProptyMgrs);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        btnGo.setOnClickListener(this);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-blank text enables Go; blank text (after trimming) disables it and puts the
                // accumulated paged list back in place of any search results.
                if (editSearch.getText().toString().trim().length() != 0) {
                    btnGo.setEnabled(true);
                    btnGo.setAlpha(1.0f);

                } else {
                    btnGo.setEnabled(false);
                    btnGo.setAlpha(0.5f);
                    mAdapter.setData(mUserList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search key takes the same path as Go, but only for non-blank
                // text; otherwise false is returned and the event gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (editSearch.getText().toString().trim().length() != 0) {
                        btnGo.performClick();
                        handled = true;
                    }
                }
                return handled;
            }
        });

        rcRealtorProptyMgrs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /**
                 * Total number of items in the list
                 * Position of last item on the screen
                 */
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                /**
                 * Check if user has reached the end. If yes then display loader and call for more item
                 */
                if (!isLoadingMoreItem && mItemOffset > 0 && (totalItemCount <= (lastVisibleItem + 5)) && editSearch.getText().toString().length() == 0) {
                    // Loads the next page only when no page load is pending, at least one page has
                    // arrived, the last visible row is within five of the end and the search box
                    // is empty. With 20 rows, showing row 15 triggers it, since 20 <= 15 + 5. The
                    // request sets isLoadingMoreItem before the loader row is added, so further
                    // scroll events don't resend it.
                    getListFromServer("", mItemOffset * PAGE_LIMIT);
                    mAdapter.addLoader();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.btnGo:
                if (editSearch.getText().toString().trim().length() != 0) {
                    // A search always uses offset 0, so it isn't treated as paging: its results
                    // replace the adapter data, and mUserList and mItemOffset stay unchanged.
                    getListFromServer(editSearch.getText().toString().trim(), 0);
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onItemClick(int position, Object object) {
        RealtorNProptyManager user = (RealtorNProptyManager) object;
        Intent intent = new Intent(mContext, RealtorDetailActivity.class);
        intent.putExtra("realtor_propty_mgrs", user);
        intent.putExtra("calling_activity", TAG);
        // Sends the tapped entry and this class's TAG to the detail screen; the request code lets
        // onActivityResult recognise its reply.
        startActivityForResult(intent, PROP_MANAGER_DETAIL_RQ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == PROP_MANAGER_DETAIL_RQ) && (resultCode == Activity.RESULT_OK)) {

            // The edited entry returned by the detail screen.
            RealtorNProptyManager user = data.getParcelableExtra("property_manager");

            /**
             * Replace the changed detail of user with old one
             */
            ArrayList<RealtorNProptyManager> list = mAdapter.getItemList();
            // Updates the adapter's current list (which may hold search results) and then
            // mUserList separately, so the change survives when the full list is restored; setData
            // re-sorts, so a renamed entry may move.
            int pos = list.indexOf(user);
            if (pos != -1) {
                list.set(pos, user);
                mAdapter.setData(list);
            }

            pos = mUserList.indexOf(user);
            if (pos != -1) {
                mUserList.set(pos, user);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // Hides the soft keyboard whenever the window loses focus.
            Utils.hideSoftKeyboard(RealtorNProptyMgrsListActivity.this, null);
        }
    }

    /**
     * Get list from server
     *
     * @param offset
     */
    private void getListFromServer(final String keyword, int offset) {
        Utils.printLog("RealtorNProptyMgrsListActivity", "Inside getListFromServer() method");

        // An empty keyword with a non-zero offset marks a next-page load; the first load and every
        // search clear the flag.
        if (keyword.length() == 0 && offset != 0) {
            isLoadingMoreItem = true;

        } else {
            isLoadingMoreItem = false;
        }

        // The flag's current value is also handed to VolleyNetworkOperations when it is built.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog("RealtorNProptyMgrsListActivity", response);

                /**
                 * Remove the loading item if shown
                 */
                if (isLoadingMoreItem) {
                    // The loader row is removed before parsing, so it disappears even if parsing
                    // then fails.
                    mAdapter.removeLoader();
                    isLoadingMoreItem = false;
                }

                try {
                    String data = Utils.parseApiResponseData(response);
                    // A null result from parseApiResponseData is reported with a generic toast,
                    // and the lists are left unchanged.
                    if (data != null) {
                        JSONArray users = new JSONArray(data);
                        Gson gson = new Gson();

                        ArrayList<RealtorNProptyManager> userList = new ArrayList<>();
                        for (int i = 0; i < users.length(); i++) {
                            userList.add(gson.fromJson(users.get(i).toString(), RealtorNProptyManager.class));
                        }

                        if ((keyword != null) & (keyword.length() != 0)) {
                            // Search results replace the adapter data even when empty, which
                            // clears the list; an empty result also shows a "none found" alert.
                            if (userList.size() == 0) {
                                Utils.showCustomAlertMessage(mContext, new MessageEventListener() {
                                    @Override
                                    public void onOkClickListener(int requestCode) {
                                    }
                                }, getString(R.string.no_realtor_n_propty_mgrs_found), "", 0);

                                mAdapter.setData(userList);
                            } else {
                                mAdapter.setData(userList);
                            }

                        } else {
                            // Only a non-empty page advances the offset, so after an empty page a
                            // later scroll asks for the same offset again.
                            if (userList.size() != 0) {
                                mItemOffset++;
                            }
                            mUserList.addAll(userList);
                            // If a search was typed while this page was loading, the page is still
                            // stored, but the search results stay on screen.
                            if (editSearch.getText().toString().trim().length() == 0) {
                                mAdapter.setData(mUserList);
                            }
                        }

                    } else {
                        Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String error) {
                // Failures of the first load or of a search are silent; only a failed next-page
                // load removes the loader, clears the flag and shows a toast.
                if (isLoadingMoreItem) {
                    mAdapter.removeLoader();
                    isLoadingMoreItem = false;
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }
        }, isLoadingMoreItem);

        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForVisitors(keyword, offset));
    }


    /**
     * Builds the POST body; "searchby" is empty for paging, and "offset" counts items, not pages.
     */
    public Map<String, String> getApiParamsForVisitors(final String keyword, int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getAllRealtors");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("searchby", keyword);
        params.put("offset", String.valueOf(offset));
        return params;
    }

}
