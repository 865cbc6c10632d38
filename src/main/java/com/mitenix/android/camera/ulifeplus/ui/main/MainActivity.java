/*
 * Shows the signed-in user's devices in a swipe-to-refresh list and opens playback, settings or
 * add screens depending on the tapped row or menu item. On setup it reads the stored user record
 * and a saved property model from shared preferences to decide which action buttons appear. It
 * then triggers a refresh that asks the presenter for devices and posts a schedule request, whose
 * result is written back into the stored model. Presenter callbacks push lists into the adapter
 * and toggle the empty tag. A 40-second timer held on the application object restarts itself while
 * the app is in the foreground and closes every activity once it expires in the background.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.delagate.CloudIpcDelegate;
import com.mitenix.android.camera.ulifeplus.adapter.delagate.IpcDelagate;
import com.mitenix.android.camera.ulifeplus.adapter.delagate.NvrDelagate;
import com.mitenix.android.camera.ulifeplus.adapter.delagate.VrDelagate;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UpdateInfo;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.service.CoreService;
import com.mitenix.android.camera.ulifeplus.ui.about.AboutActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.custompushnotification.CameraPushNotificationActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.update.UpdateActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.CountDownTimerUtil;
import com.mitenix.android.camera.ulifeplus.utils.GoogleServiceUtils;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.mitenix.android.camera.ulifeplus.views.SlideMenu;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter-driven view; implementing OnRefreshListener lets the swipe gesture and several code
 * paths share the single onRefresh entry point.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.dl_maim)
    SlideMenu mDlMaim;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    /**
     * Holds the multi-type adapter that initRecyclerViewAndAdapter attaches.
     */
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.experience_btn)
    RelativeLayout mExperienceBtn;
    @BindView(R.id.tv_refresh_tag)
    TextView mTvRefreshTag;
    @BindView(R.id.tv_modify_psw)
    TextView mTvModifyPsw;
    @BindView(R.id.view_version_tag)
    View mViewVerTag;
    @BindView(R.id.clean_img)
    ImageView mCleanImg;
    @BindView(R.id.tv_user_tag)
    TextView mTvUserTag;
    @BindView(R.id.tv_msg_center)
    TextView mTvMsgCenter;
    @BindView(R.id.tv_zhu_xiao)
    TextView mTvZhuXiao;
    /**
     * Shown in initEventAndData only when the saved property model's paid value is "1".
     */
    @BindView(R.id.btn_add_dev)
    Button btnAddCamera;

    /**
     * Shown only for a user whose type is "2" and whose property has paid "1"; explicitly hidden
     * for type "8".
     */
    @BindView(R.id.btnAlertPn)
    Button btnAlertPn;



    /**
     * Click handlers look devices up by adapter position in this adapter's data, so positions must
     * match getDatas() and not the deviceList field.
     */
    MultiItemTypeAdapter<Device> mMultiItemTypeAdapter;
    /**
     * Reassigned in initEventAndData to the list returned by DeviceManager, after the adapter has
     * already been built.
     */
    List<Device> deviceList = new ArrayList<>();
    private boolean isCameraAddedOnServer;
    /**
     * Set only by getLoginUserDeatils when the stored user type equals "2"; stays false if the
     * record is missing or unreadable.
     */
    private boolean isRealtor = false;
    /**
     * Set only when the stored user type equals "8"; both flags cannot be true at once because one
     * type string is compared against both values.
     */
    private boolean isUserInstaller = false;
    private Gson gson;
    private SharedPreferenceSetGet setGet;
    /**
     * Static, so it outlives this activity instance; it is replaced from preferences in each
     * initEventAndData and updated in place by the schedule response.
     */
    public static PropertiesInfoModel propertyModel;

    public PropertiesInfoModel getPropertyModel() {
        return propertyModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        Utils.printLog("TAG", "== Inside MainActivity getIntentExtras()=>  getIntentExtras");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.printLog("TAG", "== Inside MainActivity onCreate() ");
    }

    @Override
    protected void onStart() {
        Utils.printLog("TAG", "== Inside MainActivity onStart() ");
        super.onStart();
        // Cancelling first keeps only one live timer: without it each return to the foreground
        // would start another timer whose handle is overwritten and can no longer be cancelled.
        cancelCountDownTimer();
        startCountDownTimer();
    }

    private void startCountDownTimer() {

        Utils.printLog("Main Activity ", "== Insideon  startCountDownTimer ()>>");


        // 40 000 ms total with a tick every 1 000 ms; ticks only log the remaining seconds (39,
        // 38, … 0), and the real work happens in onFinish.
        CountDownTimer mCountDownTimer = new CountDownTimer(40 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Utils.printLog("Main Activity ", "== Insideon onTick() =>>" + (millisUntilFinished / 1000));
            }


            @Override
            public void onFinish() {
                try {
                    // Background at expiry closes every activity through AppManager; foreground at
                    // expiry restarts the countdown, so the app is closed only after 40 seconds
                    // spent in the background.
                    if (Utils.isAppIsInBackground(MainActivity.this)) {
                        Utils.printLog("Main Activity ", "== Insideon  isAppIsInBackground onFinish()>>");
                        if (AppManager.getAppManager() != null) {
                            AppManager.getAppManager().finishAllActivity();
                        }
                        // Also asks CountDownTimerUtil to cancel, so the background branch does
                        // not start a new timer.
                        CountDownTimerUtil.cancelCountDownTimer();

                    } else {
                        Utils.printLog("Main Activity ", "== Insideon  Time onFinish()>>");
                        cancelCountDownTimer();
                        // Restarting from inside onFinish forms a rolling loop that lasts as long
                        // as the app stays in the foreground.
                        startCountDownTimer();
                    }
                } catch (Exception e) {
                    // Any failure while checking state or closing activities is only printed, so
                    // the timer simply stops without restarting.
                    e.printStackTrace();
                }
            }
        }.start();
        // start() returns the timer itself; storing it on the application singleton lets
        // cancelCountDownTimer reach it from later calls.
        CIWAOAPP.getInstance().setCountDownTimer(mCountDownTimer);
    }

    void cancelCountDownTimer() {

        Utils.printLog("Main Activity ", "== Inside on  cancelCountDownTimer ()>>");
        // Both the singleton and the stored timer may be absent before the first start, in which
        // case there is nothing to cancel.
        if (CIWAOAPP.getInstance() != null && CIWAOAPP.getInstance().getCountDownTimer() != null) {
            try {
                CountDownTimer mCountDownTimer = CIWAOAPP.getInstance().getCountDownTimer();
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.printLog("TAG", "== Inside MainActivity initEventAndData()");
        // signed in: keep the core service, which signs in again when the system restarts it
        CoreService.start(this);


        // Toolbar setup: back arrow shown, right icon hidden, title fixed to the device-list
        // string in white.
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.dev_list);
        mTextTitle.setTextColor(getResources().getColor(R.color.white));
        // The adapter and refresh listener must exist before onRefresh at the end of this method,
        // because the presenter callbacks write into the adapter.
        initRecyclerViewAndAdapter();
        deviceList = DeviceManager.getInstance().getDeviceList();
        // Collections.sort sorts the list it receives in place using Device's natural ordering, so
        // Device must be Comparable.
        Collections.sort(deviceList);
        Utils.printLog("TAG", "== Inside MainActivity initEventAndData() Device list size=>" + deviceList.size());
        // lock the drawer closed
        mDlMaim.setDrawerLockMode(1);

        gson = new Gson();
        setGet = new SharedPreferenceSetGet(this);
        // Must follow the creation of setGet on the previous line, since it reads the stored user
        // record through it and sets isRealtor and isUserInstaller used just below.
        getLoginUserDeatils();



        // Gson returns null for a null JSON string, so with nothing stored propertyModel stays
        // null and the button-visibility block below is skipped.
        propertyModel = gson.fromJson(setGet.getResponse("property_model_for_camera",null),PropertiesInfoModel.class);

        Utils.printLog("TAG", "== Inside Main initEvent() model data=> "+new Gson().toJson(propertyModel));

        if (propertyModel != null) {
            // For type "2" with paid "1", both the add and alert buttons become visible; with any
            // other paid value the buttons keep their layout state.
            if (isRealtor) {

                if(propertyModel.getPaid() != null && propertyModel.getPaid().equals("1")) {

                    btnAddCamera.setVisibility(View.VISIBLE);

                    btnAlertPn.setVisibility(View.VISIBLE);
                }
            }

            // For type "8" with paid "1", only the add button is visible; the alert button is
            // hidden.
            if(isUserInstaller) {

                if(propertyModel.getPaid() != null && propertyModel.getPaid().equals("1")) {
                    btnAddCamera.setVisibility(View.VISIBLE);
                    btnAlertPn.setVisibility(View.GONE);
                }
            }
        }

        mRefreshView.setRefreshing(false);
        // Calls the same refresh used by the swipe gesture, so the first device list and schedule
        // request start as soon as the screen is set up.
        MainActivity.this.onRefresh();

        if(com.mitenix.android.camera.ulifeplus.utils.Utils.isGoogleSupport()) {
            //check Token is available or not
            if(!GoogleServiceUtils.checkFcmTokenAvailability()) {
                // Sign-in is attempted only when no FCM token is stored and Google Play services
                // are available; its result comes back through onActivityResult.
                boolean isGooglePlayServiceInstalled = GoogleServiceUtils.checkGoogleApiAvailability(this);
                if (isGooglePlayServiceInstalled) {
                    GoogleServiceUtils.signInGoogleAccount(this);
                }
            }
        }


    }

    /**
     * Fetches the property's schedules and merges them into the saved model; it returns early
     * without a model because the request needs its property id.
     */
    private void serverOperationToGetBuyerPropertySchedule() {
        Utils.printLog("TAG", "== Inside MainActivity serverOperationToGetBuyerPropertySchedule() ");
        if (propertyModel == null) {
            return;
        }
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {

                Utils.printLog("TAG", "== Inside MainActivity response=>" + response);
                try {

                    // Any parse failure, a null result field or a missing response body throws
                    // here and is caught below, leaving the stored model unchanged.
                    PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(response, PropertiesInfoModel.class);

                    if (propertiesInfoModel.getResult().equals("success")) {

                        ArrayList<PropertySchedule> propertyScheduleList = (ArrayList<PropertySchedule>) propertiesInfoModel.getSchedules();


                        // The static model is checked again because it can be replaced or cleared
                        // while the request is in flight; schedules replace the old ones, and the
                        // whole model is re-saved under the same key so the next initEventAndData
                        // reads them.
                        if(propertyModel != null && propertyScheduleList != null){
                            propertyModel.setSchedules(propertyScheduleList);
                            setGet.setResponse("property_model_for_camera",new Gson().toJson(propertyModel));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

                // Errors are only logged; the stored schedules stay as they were.
                Utils.printLog("TAG", "== Inside MainActivity onError=>" + message);

            }
        });
        // Sent as a POST to the configured server URL with the form fields built below.
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsToGetSchedule());
    }

    /**
     * Assumes propertyModel is non-null, which the caller has already checked.
     */
    private Map<String, String> getParamsToGetSchedule() {


        Map<String, String> map = new HashMap<>();
        map.put("action", "getSchedulesForProperty");
        map.put("property_id", propertyModel.getPropertyId());

        return map;
    }

    private void isRefreshingListForPn() {
        if(setGet.getBooleanFlag("USER_ON_CAMERA_LIST_REFRESH_LIST", false)) {
            Utils.printLog("TAG", "Refreshing ===List");
            onRefresh();
            setGet.setBooleanFlag("USER_ON_CAMERA_LIST_REFRESH_LIST", false);
        }
    }

    /**
     * Reads the stored user record; if it is absent, Gson yields null and the resulting exception
     * is caught, leaving both role flags false.
     */
    private void getLoginUserDeatils() {
        try {
            Gson gson = new Gson();
            Data userInfoData = gson.fromJson(setGet.getResponse("UserInfoData",null),Data.class);
            // The type is compared as a string, so a stored value of "2" matches but a value such
            // as "02" does not.
            if(userInfoData.getType().equals(String.valueOf( 2))) {
                isRealtor = true;
            }
            if(userInfoData.getType().equals(String.valueOf( 8))) {
                isUserInstaller = true;
            }

            Utils.printLog("TAG", "UserType =>" + userInfoData.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only under the same Google-support check that guarded the sign-in
        // start, so both halves stay paired.
        if(com.mitenix.android.camera.ulifeplus.utils.Utils.isGoogleSupport()) {
           GoogleServiceUtils.handleGoogleSignInResult(this, requestCode, resultCode, data);
        }
    }



    /*********************************start IPC & VR device Handel**************************/
    protected CloudIpcDelegate getCloudIpcDelegate() {
        // Maps each row button to a screen: live play, message center, cloud playback with
        // arguments (2, 0), and for TF playback either cloud playback with (2, 1) when the device
        // supports cloud or the date list otherwise.
        CloudIpcDelegate ipcDelegate = new CloudIpcDelegate();
        ipcDelegate.setOnClickListener(new CloudIpcDelegate.OnClickListener() {
            @Override
            public void onViewClick(View v, int position) {
                Device device = mMultiItemTypeAdapter.getDatas().get(position);
                switch (v.getId()) {
                    case R.id.iv_play_start:
                        PlayActivityCM.startActivity(MainActivity.this, device.deviceUid);
                        break;
                    case R.id.iv_center_msg:
                        MessageCenterActivityCM.startActivity(MainActivity.this, device.deviceUid);
                        break;
                    case R.id.iv_backplay_cloud:
                        CloudPlayActivityCM.startActivity(MainActivity.this, device.deviceUid, 2, 0, false, true, -1L);
                        break;
                    case R.id.iv_backplay_tf:
                        if (device.isSuportCloud) {
                            CloudPlayActivityCM.startActivity(MainActivity.this, device.deviceUid, 2, 1, false, true, -1L);
                        } else {
                            BackPlayDatesActivityCM.start(MainActivity.this, device.deviceUid);
                        }
                        break;
                    case R.id.iv_dev_setting:
                        DevSettingActivityCM.startActivity(MainActivity.this, device.deviceUid);
                        break;
                }
            }
        });
        return ipcDelegate;
    }

    protected void initRecyclerViewAndAdapter() {
        Utils.printLog("TAG", "== Inside MainActivity initRecyclerViewAndAdapter()");
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(this, deviceList);
        // Three row delegates share one adapter, which chooses among them per row.
        mMultiItemTypeAdapter.addItemViewDelegate(new IpcDelagate());
        mMultiItemTypeAdapter.addItemViewDelegate(new VrDelagate());
        mMultiItemTypeAdapter.addItemViewDelegate(new NvrDelagate());
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Device device = mMultiItemTypeAdapter.getDatas().get(position);
                // Routes a row tap by deviceType: 1 opens cloud play when the app enables the
                // cloud module and the device supports cloud, otherwise live play; 4 and 3 open VR
                // play with mode 0 and 1; 2 opens the NVR screen; any other type does nothing.
                if (device.deviceType == 1) {
                    if (UlifeplusApp.app.accessCloudModule && device.isSuportCloud) {//support the cloud.
                        CloudPlayActivityCM.startActivity(MainActivity.this, device.deviceUid);
                    } else {
                        PlayActivityCM.startActivity(MainActivity.this, device.deviceUid);
                    }
                } else if (device.deviceType == 4) {
                    VrPlayActivityCM.startAct(MainActivity.this, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                } else if (device.deviceType == 3) {
                    VrPlayActivityCM.startAct(MainActivity.this, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                } else if (device.deviceType == 2) {
                    NvrFourActivityCM.startAct(MainActivity.this, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                }
            }

            @Override
            public void onViewClick(View view, int position) {
                // Only the row's settings button is handled; other inner views ignore clicks.
                if (view.getId() == R.id.ibtn_setting) {
                    Device device = mMultiItemTypeAdapter.getDatas().get(position);
                    //to dev setting page
                    DevSettingActivityCM.startActivity(MainActivity.this, device.deviceUid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false so a long press is not consumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMultiItemTypeAdapter);
        // Swiping down calls onRefresh on this activity.
        mRefreshView.setOnRefreshListener(this);
    }


    @Override
    public void showRequestDeviceListSuccess(List<Device> deviceList) {
        Utils.printLog("TAG", "== Inside MainActivity showRequestDeviceListSuccess() size=>" + deviceList.size());
        mRefreshView.setRefreshing(false);
        mPresenter.dismissLoading();
        // On success the adapter's data is replaced, the spinner and loading indicator are
        // cleared, and the empty tag is hidden.
        mMultiItemTypeAdapter.setDatas(deviceList);
        handleDevEmptyError(false);
    }


    @Override
    public void showRequestDeviceListFailed(boolean isDevListEmpty) {
        Utils.printLog("TAG", "== Inside MainActivity showRequestDeviceListFailed() isDevEmpty =>" + isDevListEmpty);
        mRefreshView.setRefreshing(false);
        mPresenter.dismissLoading();
        // On failure the current rows are kept and redrawn; the empty tag appears only when the
        // presenter reports the list as empty.
        mMultiItemTypeAdapter.notifyDataSetChanged();
        handleDevEmptyError(isDevListEmpty);
    }


    public void handleDevEmptyError(boolean show) {
        // INVISIBLE rather than GONE keeps the tag's layout space, so nothing shifts when it
        // toggles.
        mTvRefreshTag.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void handleDeviceStatus(List<Device> deviceList) {
        // Replaces the rows with fresh status data without touching the spinner or the empty tag.
        mMultiItemTypeAdapter.setDatas(deviceList);
    }


    @Override
    public void showAppVerStatusView(boolean has_new_ver) {
        mViewVerTag.setVisibility(has_new_ver ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The parameter shadows the static field, so this saves whatever model is passed; a local
     * SharedPreferenceSetGet makes it usable even before setGet is created.
     */
    public void savePropertyInfoModelForCameraModule(PropertiesInfoModel propertyModel) {
        Utils.printLog("Saved date Called", "Inside => If ");
        SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
        setGet.setResponse("property_model_for_camera",new Gson().toJson(propertyModel));
    }

    /********************************end IPC & VR device Handel*******
     **************************************/

    @OnClick({R.id.clean_img, R.id.tv_my_camera, R.id.tv_msg_center, R.id.tv_feedback,
            R.id.tv_modify_psw, R.id.tv_experience_center, R.id.tv_about, R.id.rl_check_update,
            R.id.tv_zhu_xiao, R.id.back_img, R.id.experience_btn,R.id.btn_add_dev,R.id.btnAlertPn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev:
                toAddDev();
                break;
            case R.id.btnAlertPn:
                toShowPushNotification();
                break;
            case R.id.experience_btn:
                //repay vr box test
                ExperienceActivityCM.startAct(this);
                break;
            case R.id.clean_img:
                //clean tag
                SharedPreferencesUtil.putBoolean("isShow", false);
                break;
            case R.id.tv_my_camera:
                //my camera list
                mDlMaim.closeDrawers();
                // Skipped while a refresh is already showing; onRefresh clears the spinner itself,
                // so setRefreshing(true) must come after it or the spinner would not show.
                if (!mRefreshView.isRefreshing()) {
                    onRefresh();
                    mRefreshView.setRefreshing(true);
                }
                break;
            case R.id.tv_msg_center:
                //msg center
                readyGo(MessageCenterActivityCM.class);
                break;
            case R.id.tv_feedback:
                //feedback
                readyGo(FeedbackActivityCM.class);
                break;
            case R.id.tv_modify_psw:
                //modify password
                readyGo(ModifyPswActivityCM.class);
                break;
            case R.id.tv_experience_center:
                //repay vr box test
                ExperienceActivityCM.startAct(this);
                break;
            case R.id.tv_about:
                //about
                readyGo(AboutActivityCM.class);
                break;
            case R.id.rl_check_update:
                //check update
                if (UpdateInfo.getInstance().getNewVersionCode() > com.mitenix.android.camera.ulifeplus.utils.Utils.getVersionCode(this) &&
                        !TextUtils.isEmpty(UpdateInfo.getInstance().getMd5())) {
                    UpdateActivityCM.startActivity(this, UpdateInfo.getInstance());
                } else {
                    showToast(getString(R.string.have_no_update_tip));
                }
                break;
            case R.id.tv_zhu_xiao:

                // When the is_voxx resource is true this item does nothing.
                if (!getResources().getBoolean(R.bool.is_voxx)) {
                    //logout
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle(R.string.notice);
                    alertDialog.setMessage(R.string.logout_confirm);
                    alertDialog.setPositiveButton(R.string.logout_gosscom, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sets "isShow" back to true before the presenter logs out.
                            SharedPreferencesUtil.putBoolean("isShow", true);
                            mPresenter.logout();
                        }
                    });
                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                break;
            case R.id.back_img:

                // Routing the toolbar arrow through onBackPressed gives it the same
                // confirm-or-finish logic as the system back key.
                onBackPressed();
                break;
        }
    }

    private void onBackPressedClicked() {
        try {
            Utils.printLog("Dailog", "Inside onback click=>" + setGet.getBooleanFlag("camera_added_sson_on_mitenix_server", false));
            // While the stored flag is true, leaving is replaced by a confirmation dialog;
            // otherwise the activity finishes.
            if (setGet.getBooleanFlag("camera_added_sson_on_mitenix_server", false)) {
                Utils.printLog("Dailog", "Inside If");
                showDialogToUser();
            } else {
                Utils.printLog("Dailog", "Inside Else");
                // finish() only schedules the close, so the home activity below can still be
                // started from this instance.
                finish();
                if (propertyModel != null) {
                    // Only when the model already marks the buyer as having left is it re-saved
                    // and the home screen reopened with NEW_TASK and CLEAR_TOP, which clears
                    // activities above an existing home instance.
                    if (propertyModel.isBuyerLeftHome()) {

                        propertyModel.setBuyerLeftHome(true);
                        savePropertyInfoModelForCameraModule(propertyModel);
                        Intent i = new Intent(this, RealtorsHomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                }
                Utils.printLog("Dailog", "Inside Else==>" + new Gson().toJson(propertyModel));
            }


            Utils.printLog("CallBack", "OnBackPressed Callback=>" + isCameraAddedOnServer);
        } catch (Exception e) {
            // Any failure here is only printed, so back press then does nothing.
            e.printStackTrace();
        }
    }

    private void showDialogToUser() {
        Utils.printLog("Dailog", "Inside Dialog");

        final CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(MainActivity.this, getString(R.string.registration), getString(R.string.camera_added_soon), getString(R.string.yes), getString(R.string.no));
        // The dialog cannot be dismissed by back or an outside touch, so only its two buttons
        // close it.
        dialog.setCanceableFalse();
        dialog.setCanceledTouchOutside();

        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the request, so the next back press finishes normally
                // even if the request fails.
                setGet.setBooleanFlag("camera_added_sson_on_mitenix_server", false);

                dialog.dialogDismiss();
                serverOperationToSetMotionSensor();
            }
        });

        dialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
            }
        });
    }

    /**
     * Posts the motion-sensor action with the stored user id and authId; the activity finishes
     * only when a response arrives and stays open on error.
     */
    private void serverOperationToSetMotionSensor() {
        try {

            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(MainActivity.this, new VolleyResponseCallback() {
                @Override
                public void onResponse(String response) {
                    Utils.printLog("Dialog", "Inside Response " + response);
                    finish();

                }

                @Override
                public void onError(String message) {
                    Utils.printLog("Dialog", "Inside message " + message);

                }
            });

            Gson gson = new Gson();

            // A missing user record makes this throw, which is caught below, so no request is
            // sent.
            Data userInfoData = gson.fromJson(setGet.getResponse("UserInfoData",null),Data.class);

            String userID = userInfoData.getUserId();
            String authId = userInfoData.getAuthId();



            Map<String, String> map = new HashMap<>();
            map.put("action", "setMotionSensorForProperty");
            map.put("user_id", userID);
            map.put("authId", authId);
            // property_id is taken from the application's userInfo user id, not from
            // propertyModel.
            map.put("property_id", UlifeplusApp.app.userInfo.getUserId());

            volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void toShowPushNotification() {
        startActivity(new Intent(this,CameraPushNotificationActivity.class));
    }

    public void toAddDev() {
        readyGo(AddWaySelectActivityCM.class);
    }

    @Override
    public void onBackPressed() {

        // Every back press, system or toolbar, goes through the confirm-or-finish logic instead of
        // the default finish.
        onBackPressedClicked();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only extra values 1001 and 1002 trigger a refresh; a missing extra reads as -1 and is
        // ignored.
        int type = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1);
        if (1001 == type
                || 1002 == type) {
            // Posted on the main thread with a 500 ms delay; the spinner is set before onRefresh
            // runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.mRefreshView.setRefreshing(true);
                    MainActivity.this.onRefresh();
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.printLog("TAG", "== Inside MainActivity onResume() ");
        // The adapter is null until initEventAndData builds it, so the redraw is guarded.
        if (mMultiItemTypeAdapter != null) {
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
        try {
            // The schedule request is sent on every resume, so the saved schedules are refreshed
            // whenever the screen returns to view.
            serverOperationToGetBuyerPropertySchedule();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Utils.printLog("TAG", "== Inside MainActivity onRefresh() ");
        // Clears the spinner, shows the presenter's loading indicator and hides the empty tag; the
        // presenter's success or failure callback later updates the list.
        mRefreshView.setRefreshing(false);
        mPresenter.showLoaing();
        mPresenter.requestDeviceList();
        handleDevEmptyError(false);

        // Each refresh also re-requests the property schedules, which returns early when no
        // property model is loaded.
        serverOperationToGetBuyerPropertySchedule();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.printLog("TAG", "== Inside MainActivity onStop() ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.printLog("TAG", "== Inside MainActivity onDestroy() ");
        // Cancels the countdown through CountDownTimerUtil and releases the slide menu if it was
        // bound.
        CountDownTimerUtil.cancelCountDownTimer();
        if (mDlMaim != null) {
            mDlMaim.release();
        }
    }
}
