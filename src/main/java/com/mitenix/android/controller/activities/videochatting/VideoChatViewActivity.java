/*
 * Runs a one-to-one audio or video call between a buyer and a realtor on the RtcEngine, with
 * in-call text chat sent over an engine data stream and realtor-side property unlocking through
 * server POSTs. Once permissions check out, initAgoraEngineAndJoinChannel binds views and decides
 * the role from whether the launching intent carries "AcceptReject". It reads saved models from
 * shared preferences to choose audio or video, then creates the engine and joins a channel named
 * by the buyer's user id, so both sides meet in the same channel. Engine callbacks are posted back
 * to the UI thread to attach remote video, reflect remote muting, append chat lines, or, when the
 * peer drops, leave and route to a communication screen. The shared flags isbuyerActive and
 * isAudioCall and the notificationModel are set before joinChannel and read by many later
 * handlers.
 */
package com.mitenix.android.controller.activities.videochatting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.icu.text.SimpleDateFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.communication.CommunicationBuyerActivity;
import com.mitenix.android.controller.activities.communication.CommunicationRealtorsActivity;
import com.mitenix.android.controller.fcm.NotificationDialogOtcLockCodeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.ChatEditText;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.mitenix.android.zcallbacks.MessageEventListener;
import com.mitenix.android.zcallbacks.PushNotificationCallback;
import com.google.gson.Gson;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * this activity is  used for video chat as well as audio call
 */


public class VideoChatViewActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, PushNotificationCallback
        , AsyncResponse {
    /**
     * Intent action the receiver listens for; a broadcast with this action ends the call through
     * onBackPressed, but only once the receiver has been registered after permissions were
     * confirmed.
     */
    public static final String FINISH = "finish";
    /**
     * request_code using in audio and video call
     */
    private static final int PERMISSION_CODE = 1;
    /**
     * Request codes that can be passed to checkSelfPermission; onRequestPermissionsResult treats
     * only code 111 specially, so a result for either of these goes back through getPermission.
     */
    private static final int PERMISSION_REQ_ID_CAMERA = 23;
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    /**
     * saved preferences
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private final String TAG = getClass().getSimpleName();

    /**
     * Rtc Engine
     */
    public RtcEngine mRtcEngine;
    private static final String LOG_TAG = VideoChatViewActivity.class.getSimpleName();

    /**
     * Bindview for audio and video call
     */
    @BindView(R.id.btnLocalVideoMute)
    ImageView btnLocalVideoMute;

    @BindView(R.id.tvRemoteUserDetails)
    TextView tvRemoteUserDetails;

    @BindView(R.id.btnSwitchedCamera)
    ImageView btnSwitchedCamera;

    @BindView(R.id.videoUnMute)
    ImageView videoUnMute;

    @BindView(R.id.videoHangCall)
    ImageView videoHangCall;


    /**
     * model received through notifiaction
     */
    private NotificationModel notificationModel;

    /**
     * model received through list items
     */
    private PropertiesInfoModel infoModel;

    /**
     * Chat widget initialisaiton
     */
    private ImageView btnChat;
    /**
     * Stays false, meaning realtor, unless setVisibilityOfWidgets takes the buyer branch. It
     * selects the channel name in joinChannel, the screen reached by back or by the peer leaving,
     * the audio-call layout, and whether unlockProperty does anything.
     */
    private boolean isbuyerActive;

    private LinearLayout linearLayout;
    private ImageView img_showLicense;
    private ImageView img_userDl;
    private ImageView imgBtn_hideDlCrossicon;
    private ImageView btn_unlockPropery;
    private FrameLayout container;
    private ImageView imgAudioIcon;
    /**
     * Buyer id taken from the stored notification on the realtor side; it is sent as "buyerId" in
     * every unlock request built below.
     */
    private String buyerUserID;
    /**
     * buyer user id, used as the channel name when the buyer joins
     */

    private String userID;

    /**user info form shared pref*/
    private Data userInfo;
    private LinearLayout llUserVideoCallButtons;
    private LinearLayout llMsg_input_container;
    private ChatEditText edtMessage;
    private FrameLayout remoteParentView;

    /**
     * Same list object the adapter was built with, so adding to it and calling
     * notifyDataSetChanged is enough to show a message.
     */
    private InChannelMessageListAdapter mMsgAdapter;
    private ArrayList<String> mMsgList;

    /**
     * Created in initObject; the manual one-time-code path reads the typed code from its
     * EdtEmail_message field, both in sendOtcCodeToBuyer and again in getParams_2.
     */
    private CustomDialog customDialog;
    /**
     * Null or "0" means no server-side lock; getParams_2 uses that to choose between the lock
     * request and the typed-code request. It is set in unlockProperty from the notification, or in
     * buyerGotLockPinPopUp from the saved property model.
     */
    private String lockId;

    /** progress dialog dismissed when there is no connection */private ProgressDialog mProgressDialog;
    /**
     * Views are bound before getPermission because the audio layout in handleWidgetsAsPerSeconds
     * uses the ButterKnife fields. If permission is not yet granted, nothing else happens here and
     * setup continues from onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        ButterKnife.bind(this);
        getPermission();
    }


    /**starts the call once camera and audio permissions are granted
     *
     */
    private void getPermission() {
        // When this is false, the engine is not created and the receiver is not registered here;
        // the same two steps are repeated from onRequestPermissionsResult once the grant arrives.
        boolean isPermissionGranted = PermissionUtil.verifyAppPermissionsForCameraAudio(this);
        if (isPermissionGranted) {
            initAgoraEngineAndJoinChannel();
            // Registered only after setup has run. onDestroy wraps unregisterReceiver in a try
            // because that call throws IllegalArgumentException when the receiver was never
            // registered.
            registerReceiver(receiver, new IntentFilter(FINISH));
        }

    }

    /**
     * Set by buyerGotLockPinPopUp from outside; buyerLeavingVideoChat checks it to ask the buyer
     * screen to reopen the pin-lock popup.
     */
    public boolean isLockPnShowingNow;

    /**if  user other than buyer then he/she will be true
     */
    private boolean isUserTypeRealtor() {
        Gson gson = new Gson();
        String json = setGet.getResponse("UserInfoData", null);
        Data userInfo = gson.fromJson(json, Data.class);
        return userInfo != null && userInfo.getType() != null && (userInfo.getType().equals(String.valueOf(2)) || userInfo.getType().equals(String.valueOf(1)));
    }

    /**initialises the engine and joins the audio or video channel
     *
     */
    private void initAgoraEngineAndJoinChannel() {
        // The order matters. View references must exist before anything touches them.
        // setVisibilityOfWidgets fills isAudioCall and isbuyerActive, which the branches below
        // read. The engine must be created before the video profile, the local canvas or
        // joinChannel use mRtcEngine.
        setRefenece();
        initObject();
        setVisibilityOfWidgets();
        initializeAgoraEngine();
        // The connecting spinner is only shown for video calls; it is closed by the first remote
        // audio frame, the first decoded remote video frame, or onDestroy.
        if (!isAudioCall) {
            progressDailogSetupWhileConnectingToRemoteUser();
        }

        if (!isAudioCall) {
            Utils.printLog(TAG, "Inside Setup Video  call()");
            setupVideoProfile();
            setupLocalVideo();

        } else {
            Utils.printLog(TAG, "Inside Setup Audio  call()");
            // An audio call skips enableVideo and the local preview entirely and only rearranges
            // widgets for a voice-only screen.
            handleWidgetsAsPerSeconds();
        }

        // Both roles join a channel named by the buyer's user id, so this call must come after the
        // role and ids have been read.
        joinChannel();
        userHideKeyBoardsWhenEditTextFocus();
    }

    /**
     * Connecting spinner, shared between setup, the engine callbacks that dismiss it and
     * onDestroy.
     */
    private ProgressDialog pd;

    private void progressDailogSetupWhileConnectingToRemoteUser() {

        try {
            // Setup can run again, for example from onRequestPermissionsResult, so any spinner
            // still showing is dismissed before a new one replaces the reference and would
            // otherwise be left open.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            pd = new ProgressDialog(VideoChatViewActivity.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.getWindow();
            pd.setMessage(getString(R.string.progress_dailog_connecting_content));
            pd.setIndeterminate(false);
            // Not cancelable by back or an outside touch, so the spinner stays until the remote
            // side sends its first frame or the activity is destroyed.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * ChatEditText reports IME key events; a back press while typing closes the keyboard and swaps
     * the message input back for the call buttons, the same as onClickHideIME.
     */
    private void userHideKeyBoardsWhenEditTextFocus() {
        edtMessage.setKeyImeChangeListener(new ChatEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so a single back press acts once rather than on both
                // its down and up events.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_UP) {

                    Utils.printLog(TAG, "pressed ");
                    closeIME(findViewById(R.id.act_video_msg_content));
                    llMsg_input_container.setVisibility(View.GONE);
                    llUserVideoCallButtons.setVisibility(View.VISIBLE);


                }
            }
        });
    }

    /**
     * Prepares the dialog helper and the chat list; it must run before any message is sent or
     * received, since notifyMessageChanged uses mMsgList and mMsgAdapter directly.
     */
    private void initObject() {
        customDialog = new CustomDialog();

        mMsgList = new ArrayList<>();

        RecyclerView msgListView = (RecyclerView) findViewById(R.id.msg_list);
        mMsgAdapter = new InChannelMessageListAdapter(this, mMsgList);
        // Set before setAdapter, because RecyclerView.Adapter throws IllegalStateException if
        // stable ids are changed after observers are attached.
        mMsgAdapter.setHasStableIds(true);

        msgListView.setAdapter(mMsgAdapter);
        msgListView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,
                false));
        msgListView.addItemDecoration(new MessageListDecoration());
    }

    /**
     * Both the cross icon and the license thumbnail close the licence preview by hiding the same
     * three views.
     */
    private void setListener() {
        imgBtn_hideDlCrossicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_userDl.setVisibility(View.GONE);
                imgBtn_hideDlCrossicon.setVisibility(View.GONE);
                img_showLicense.setVisibility(View.GONE);
            }
        });


        img_showLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_userDl.setVisibility(View.GONE);
                imgBtn_hideDlCrossicon.setVisibility(View.GONE);
                img_showLicense.setVisibility(View.GONE);
            }
        });

    }

    /**seting visibilityof widgets as per buyer and realtor perspective
     *
     */
    private void setVisibilityOfWidgets() {

        Utils.printLog(TAG, "Inside setVisibilityOfWidgets()");
        // Only the presence of the "AcceptReject" extra is checked, not its value. With it
        // present, the activity runs as the realtor answering a request; without it, as the buyer
        // who placed the call.
        if (getIntent().getStringExtra("AcceptReject") != null) {
            // means coming from Realtors

            Utils.printLog(TAG, "coming from Realtors ");
            getUserDetails();
        } else {
            // means coming from buyer
            getBuyerDataFromModel();
            // Set after getBuyerDataFromModel has chosen audio or video; from here on joinChannel,
            // back navigation and peer-left routing take the buyer paths.
            isbuyerActive = true;
            Utils.printLog(TAG, "coming from buyer  ");
            // Provides userID, which the buyer uses as the channel name in joinChannel.
            getUserInfoData();
            btn_unlockPropery.setVisibility(View.GONE);
            imgBtn_hideDlCrossicon.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            img_userDl.setVisibility(View.GONE);

        }
    }

    /**
     * Reads the saved property model; a missing preference or a model without the voice flag
     * leaves the call as video.
     */
    private void getBuyerDataFromModel() {
        Gson gson = new Gson();
        infoModel = gson.fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        if (infoModel != null && infoModel.isVoiceCall()) {
            isAudioCall = true;
        } else {
            isAudioCall = false;
        }
    }

    /**Get User Info details from SP if user having details


     */
    private void getUserInfoData() {

        // A missing "UserInfoData" preference makes userInfo null; the exception from getUserId is
        // caught and logged, and userID stays null.
        try {
            Utils.printLog(TAG, "getUserInfoData ");
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userID = userInfo.getUserId();
            Utils.printLog(TAG, "UserId In Buyer " + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**Reference of widgets
     *
     */
    private void setRefenece() {
        // All later methods assume these fields are set, which is why
        // initAgoraEngineAndJoinChannel calls this first.
        img_showLicense = findViewById(R.id.img_showLicense);
        img_userDl = findViewById(R.id.img_userDl);
        linearLayout = findViewById(R.id.ll_buttons);
        imgBtn_hideDlCrossicon = findViewById(R.id.img_hideLicenseCrossIcon);
        btn_unlockPropery = findViewById(R.id.btn_unlockPropery);
        btnChat = findViewById(R.id.btnChat);
        llUserVideoCallButtons = findViewById(R.id.llUserVideoCallButtons);
        llMsg_input_container = findViewById(R.id.llMsg_input_container);
        // Both buttons route to this activity's onClick, which switches on the view id.
        btn_unlockPropery.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        edtMessage = findViewById(R.id.act_video_msg_content);
        container = findViewById(R.id.local_video_view_container);
        remoteParentView = findViewById(R.id.remote_video_view_container);

        imgAudioIcon = findViewById(R.id.imgAudioIcon);


    }

    /**
     * False means video. It is overwritten by getBuyerDataFromModel or getUserDetails before
     * initAgoraEngineAndJoinChannel branches on it.
     */
    private boolean isAudioCall = false;

    private void getUserDetails() {
        Utils.printLog(TAG, "Inside getUserDetails() notification details=>" + new Gson().toJson(notificationModel));
        try {
            // The realtor-side call details come from the "requestAccessHome" preference. Any null
            // along the chain throws, is caught and logged, and leaves isAudioCall unchanged.
            notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);
            buyerUserID = notificationModel.getNotificationDetails().getUserId();
            img_userDl.setVisibility(View.GONE);
            imgBtn_hideDlCrossicon.setVisibility(View.GONE);
            // Example: an isVoiceCall value of "1" (any case) gives an audio call; "0" or any
            // other text gives video.
            if (notificationModel != null && notificationModel.getIsVoiceCall().equalsIgnoreCase("1")) {
                isAudioCall = true;
            } else {
                isAudioCall = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**Handle the widget as per retrection received from notification
     *
     */
    private void handleWidgetsAsPerSeconds() {

        // In audio mode the local preview container is hidden and the remote area becomes a white
        // backdrop with an audio icon and a text panel naming the other party.
        container.setVisibility(View.GONE);
        remoteParentView.setBackgroundColor(Color.WHITE);
        imgAudioIcon.setVisibility(View.VISIBLE);
        StringBuilder remoteUserDetails = new StringBuilder();
        tvRemoteUserDetails.setVisibility(View.VISIBLE);
        // Buyer side: camera, chat and video-mute controls are removed; only hang-up and the
        // details text stay visible.
        if (isbuyerActive == true) {
            btnSwitchedCamera.setVisibility(View.INVISIBLE);
            btn_unlockPropery.setVisibility(View.INVISIBLE);
            btnChat.setVisibility(View.GONE);
            videoUnMute.setVisibility(View.GONE);
            btnLocalVideoMute.setVisibility(View.GONE);
            videoHangCall.setVisibility(View.VISIBLE);

            // Builds text such as "Talking to:\n<realtor name>\nRealtor/Property Manager"; the
            // name line is skipped when no property model was saved.
            remoteUserDetails.append("Talking to:");
            if (infoModel != null)
                remoteUserDetails.append("\n" + infoModel.getRealtor_name());
            remoteUserDetails.append("\nRealtor/Property Manager");

            tvRemoteUserDetails.setText(remoteUserDetails);
        } else {
            // Realtor side: hang-up and the unlock button stay visible, so a realtor can still
            // unlock the property during a voice call.
            videoHangCall.setVisibility(View.VISIBLE);

            btn_unlockPropery.setVisibility(View.VISIBLE);
            btnSwitchedCamera.setVisibility(View.GONE);

            btnChat.setVisibility(View.GONE);
            videoUnMute.setVisibility(View.GONE);
            btnLocalVideoMute.setVisibility(View.INVISIBLE);
            tvRemoteUserDetails.setText(remoteUserDetails);


            // With notification details present, the text becomes "Talking to:", the buyer's first
            // and last name, a visiting line, then both address lines, each on its own line.
            remoteUserDetails.append("Talking to:");
            if (notificationModel != null) {
                remoteUserDetails.append("\n" + notificationModel.getNotificationDetails().getFname() + " " + notificationModel.getNotificationDetails().getLname());
                remoteUserDetails.append("\nA buyer/renter visiting the property at:");

                remoteUserDetails.append("\n" + notificationModel.getNotificationDetails().getAddress() + "\n" + notificationModel.getNotificationDetails().getAddress2());

            }
            // Sets the finished text; TextView copies the builder's contents at this point.
            tvRemoteUserDetails.setText(remoteUserDetails);


        }

    }


    /**
     * Returns true when the permission is already held. Otherwise it starts the system request and
     * returns false, and the answer arrives in onRequestPermissionsResult with the given
     * requestCode.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            Utils.printLog(TAG, "Inside onRequestPermissionsResult() ");
            // A result for code 111 starts setup only when every permission was granted. Any other
            // code re-runs getPermission, which starts setup itself if the check now passes.
            if (111 == requestCode) {
                Utils.printLog(TAG, "Inside onRequestPermissionsResult()  REQUEST_APP_RECORD_AUDIO_CAMERA ");
                if (PermissionUtil.allGranted(grantResults)) {
                    initAgoraEngineAndJoinChannel();
                    registerReceiver(receiver, new IntentFilter(FINISH));
                }
            } else {
                Utils.printLog(TAG, "Inside onRequestPermissionsResult()  REQUEST_APP_RECORD_AUDIO_CAMERA  ELSE ");
                getPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the UI thread so it can be called from engine callback threads; sendChannelMsg uses
     * it to report a failed data stream.
     */
    public final void showLongToast(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Teardown order: close the spinner, leave the channel, destroy the engine, drop the receiver,
     * then stop screen capture and release the recorder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // leaveChannel dereferences mRtcEngine, so it is only called when the engine was created;
        // RtcEngine.destroy below is static and runs either way.
        if (mRtcEngine != null) {
            leaveChannel();
        }
        RtcEngine.destroy();
        mRtcEngine = null;
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.printLog(TAG, "On onDestroy()  called");
        if (mMediaProjection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMediaProjection.stop();
            }
            mMediaProjection = null;
        }
        // The flag is cleared first so a later MediaProjectionCallback.onStop skips stop() and
        // reset() on a recorder that has already been released.
        if (mMediaRecorder != null) {
            isScreenRecordingStart = false;
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * The selected state means "local video muted". Example: the first tap finds it unselected,
     * selects it, shows the disabled icon, calls muteLocalVideoStream(true) and hides the local
     * surface. The next tap reverses all of that.
     */
    public void onLocalVideoMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            Utils.printLog(TAG, "selected");
            iv.setSelected(false);
            iv.setImageResource(R.drawable.ic_video_enable);
        } else {

            Utils.printLog(TAG, "Unselected chnage ");
            iv.setSelected(true);
            iv.setImageResource(R.drawable.icon_video_disable);
        }

        mRtcEngine.muteLocalVideoStream(iv.isSelected());

        // getChildAt(0) is the surface added by setupLocalVideo; this button is hidden in the
        // audio layout, where no such surface is added.
        FrameLayout container = (FrameLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        // The preview only draws as a media overlay above the remote surface while it is visible.
        surfaceView.setZOrderMediaOverlay(!iv.isSelected());
        surfaceView.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Same selected-means-muted toggle as video, applied to the microphone through
     * muteLocalAudioStream.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {

            Utils.printLog(TAG, "isselceted clicked ");
            iv.setSelected(false);
            iv.setImageResource(R.drawable.ic_video_unmute);
        } else {
            Utils.printLog(TAG, "isselceted  Unclicked clicked ");
            iv.setSelected(true);
            iv.setImageResource(R.drawable.ic_video_mute);
        }

        mRtcEngine.muteLocalAudioStream(iv.isSelected());
    }


    /**
     * Both branches call switchCamera; the selected state only tracks which of the two icons to
     * show after the switch.
     */
    public void onSwitchCameraClicked(View view) {
        Utils.printLog(TAG, "clicked");
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            Utils.printLog(TAG, "isselceted clicked ");
            iv.setSelected(false);
            mRtcEngine.switchCamera();
            iv.setImageResource(R.drawable.ic_video_front_camera_enable);
        } else {
            mRtcEngine.switchCamera();
            Utils.printLog(TAG, "isselceted  Unclicked clicked ");
            iv.setSelected(true);
            iv.setImageResource(R.drawable.ic_video_frontcamera_disable);
        }

    }

    /**
     * Hanging up reuses onBackPressed, so the call ends with the same role-based navigation as the
     * back key.
     */
    public void onEncCallClicked(View view) {
        onBackPressed();

    }

    /**intilisation of Rtc Engine
     *
     */
    private void initializeAgoraEngine() {
        Utils.printLog(TAG, "Inside initializeAgoraEngine()");

        try {
            // mRtcEventHandler is initialised as a field when the activity object is constructed,
            // so it is already non-null here even though it is declared at the bottom of the
            // class.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));

            // Engine creation failure is rethrown unchecked, which crashes the activity rather
            // than continuing without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**setup Video profile
     *
     */
    private void setupVideoProfile() {
        // Video must be enabled on the engine before the profile is set and before the local
        // canvas is attached in setupLocalVideo.
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoProfile(50, false);
        Utils.printLog(TAG, "Inside setupVideoProfile()");
    }

    /***setup local  video
     *
     */
    private void setupLocalVideo() {
        Utils.printLog(TAG, "Inside setupLocalVideo()");
        FrameLayout container = (FrameLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        // Both local and remote views are SurfaceViews; marking the local one as a media overlay
        // keeps the small preview drawn above the full-screen remote one.
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 3, 0));

    }

    /**when needs to join the Audio/Video channel
     *
     */
    private void joinChannel() {

        // Both branches use the buyer's id as the channel name: the buyer uses its own userID, and
        // the realtor uses the user id from the notification, so the two land in the same channel.
        if (isbuyerActive == true) {

            Utils.printLog(TAG, "Buyer  Deatils " + new Gson().toJson(userID));
            Utils.printLog(TAG, "Inside joinChannel()   from Buyer  >>" + userID);
            // The token argument is null and the uid is 0, which leaves uid assignment to the
            // engine.
            mRtcEngine.joinChannel(null, userID, "Extra Optional Data", 0);
        } else {
            Utils.printLog(TAG, "Realtor Deatisl " + new Gson().toJson(notificationModel));
            Utils.printLog(TAG, "Inside joinChannel()   from Realtors >> " + notificationModel.getNotificationDetails().getUserId());

            mRtcEngine.joinChannel(null, notificationModel.getNotificationDetails().getUserId(), "Extra Optional Data", 0);
        }

    }

    /**Setup remote video for the remote user
     *
     * @param uid
     */
    private void setupRemoteVideo(int uid) {
        // Only the first remote user gets a view: once the container holds a surface, later calls
        // return early.
        Utils.printLog(TAG, "Inside setupRemoteVideo()" + uid);
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        if (container.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 3, uid));
        // The uid is stored as the tag so onRemoteUserVideoMuted can tell whether a mute event
        // concerns this surface.
        surface.setTag(uid);
    }

    /**Leave channel when either user dis connect  this channel
     *
     */
    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    /**
     * Public counterpart of leaveChannel for callers outside the class; it assumes the engine has
     * been created.
     */
    public void leaveChannelCall() {
        Utils.printLog(TAG, "leaveChannelCall");

        mRtcEngine.leaveChannel();
    }
    /**removing remote video as remote user left
     *
     */

    private void onRemoteUserLeft() {
        // Runs when the peer goes offline. The remote surface is removed, this side leaves too,
        // and the role decides the next screen.
        Utils.printLog(TAG, "Inside  onRemoteUserLeft(()");
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
        leaveChannel();
        if (isbuyerActive == true) {

            buyerLeavingVideoChat();
        } else {
            Utils.printLog(TAG, "Inside  User left  Realtors");

            Intent intent = new Intent(this, CommunicationRealtorsActivity.class);
            // The realtor screen is told the call was with a renter; the user-left popup flag is
            // only added after audio calls.
            intent.putExtra("ForRenter", true);
            if (isAudioCall == true) {
                intent.putExtra("USER_LEFT_POP_UP_ON_COMMUNICATON", true);
            }
            startActivity(intent);
            finish();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Utils.printLog(TAG, "Inside  onPause");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.printLog(TAG, "Inside  onStop");

    }

    /**
     * Chooses where the buyer goes when the realtor leaves, checked in this order: a pin-lock
     * screen in front, an OTC dialog activity in front, the pending pin-lock flag, or the default
     * communication screen.
     */
    private void buyerLeavingVideoChat() {
        Utils.printLog(TAG, "Inside  buyerLeavingVideoChat() " + isLockPnShowingNow);

        final Intent intent = new Intent(this, CommunicationBuyerActivity.class);

        // The application object reports the activity currently in front, which may be a screen
        // opened above this call rather than this activity.
        final Activity currentActivity = CIWAOAPP.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof BuyerGotPinLockActivity) {

            Utils.printLog(TAG, "Finish BuyerGotPinLockActivity Activity");
            // With the pin-lock screen in front, the alert is shown on that screen, and navigation
            // waits for its OK button.
            Utils.showAlertMessage(currentActivity, new MessageEventListener() {
                @Override
                public void onOkClickListener(int reqCode) {
                    intent.putExtra("go_to_buyer_got_pin_screen", true);
                    // Carries over whether the lock screen inside that activity is open, so the
                    // buyer screen can restore it.
                    if (((BuyerGotPinLockActivity) currentActivity).isTTLockScreenOpen()) {
                        intent.putExtra("ttlock_in_videocalling", true);
                    } else {
                        intent.putExtra("ttlock_in_videocalling", false);

                    }
                    startActivity(intent);
                    finish();
                    // Both this call and the pin-lock screen are finished so neither remains once
                    // the buyer screen opens.
                    currentActivity.finish();

                }
            }, getString(R.string.pop_message_realtor_leave), "", 0);



        } else if (currentActivity != null && currentActivity instanceof NotificationDialogOtcLockCodeActivity) {
            //for back finish the NotificationDailog activity

            currentActivity.onBackPressed();
            Utils.printLog(TAG, "Finish NotificationOtc Activity");

            // The OTC dialog activity is backed out first, and the buyer screen is told to show
            // the notification dialog again.
            intent.putExtra("go_to_notification_dailog", true);

            startActivity(intent);
            finish();

            Utils.printLog(TAG, "Finish VideoChat Activity.");
        } else if (isLockPnShowingNow == true) {
            Utils.printLog(TAG, "Finish isLockPnShowingNow Activity" + isLockPnShowingNow);
            // Set when buyerGotLockPinPopUp was called during the call; asks the buyer screen to
            // show the pin-lock popup.
            intent.putExtra("show_pin_lock_popup", true);
            startActivity(intent);
            finish();

        } else {
            Utils.printLog(TAG, "Finish Else");
            // Default buyer case; as with the realtor, the user-left popup flag is only sent after
            // an audio call.
            intent.putExtra("ForBuyer", true);
            if (isAudioCall == true) {
                intent.putExtra("USER_LEFT_POP_UP_ON_COMMUNICATON", true);
            }
            startActivity(intent);
            finish();

        }




    }


    /**Shows or hides the remote video when the remote user mutes it
     *
     * @param uid
     * @param muted
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        // No surface exists before the first remote frame or in an audio call, so the event is
        // ignored then.
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);

        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        if (surfaceView == null) {
            return;
        }

        Object tag = surfaceView.getTag();
        // The tag is the uid set in setupRemoteVideo; a mute event for any other uid leaves this
        // surface untouched.
        if (tag != null && (Integer) tag == uid) {
            surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }
    /**broadcast receiver if video call finish from back end
     *
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // A FINISH broadcast ends the call exactly like the back key, including the role-based
        // navigation.
        @Override
        public void onReceive(Context context, Intent intent) {
            onBackPressed();
        }
    };


    public void onBackClicked(View view) {
        onBackPressed();
    }

    /**what action goes either buyer or realtor
     *
     */

    @Override
    public void onBackPressed() {
        // Does not call super, so the default back handling is replaced by starting the role's
        // communication screen and finishing. CLEAR_TOP returns to an existing instance of that
        // screen in the task.
        Utils.printLog(TAG, "onBackPressed() clicked bolllean value >>");
        if (isbuyerActive == true) {
            Utils.printLog(TAG, "onBackPressed() clicked  Buyer Active");
            final Intent intent = new Intent(this, CommunicationBuyerActivity.class);
            // Only the buyer branch leaves the channel here; the realtor branch relies on
            // onDestroy, which leaves whenever the engine exists.
            leaveChannel();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Utils.printLog("TAG", "onBackPressed () is realtor active ");
            final Intent intent = new Intent(this, CommunicationRealtorsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Click handler for the two buttons registered in setRefenece.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChat:
                btnChat.setVisibility(View.GONE);
                showMessageEditContainer();
                break;
            case R.id.btn_unlockPropery:

                // Tag true marks an unlock in progress. The TTLock response and error handlers
                // reset it to false, and onToggleScreenShare reads it.
                btn_unlockPropery.setTag(true);
                unlockProperty();

                break;
        }
    }

    /**
     * Posts without a progress bar; the response is only logged and onError does nothing, so the
     * unlock flow continues whatever the result.
     */
    private void serverOperationSendPnToOccupant(String propertyID, String requestID_forOccupant) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "PN Response Unlock Occupant " + response);


            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsKeyValuesendPnToOccupant(propertyID, requestID_forOccupant));
    }

    private Map<String, String> getParamsKeyValuesendPnToOccupant(String propertyID, String requestID_forOccupant) {
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  propertyID =>" + propertyID);
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  global  =>" + propertyID);

        // A blank request id is replaced by "1". Example: "  " trims to length 0 and becomes "1";
        // "42" is sent as is.
        String requestIdValue = requestID_forOccupant.trim().length() == 0 ? "1" : requestID_forOccupant;
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  request_Id  =>" + requestIdValue);

        Map<String, String> params = new HashMap<String, String>();
        // Fixed form fields: action "sendPnToOccupant" with enter "1", plus the property and
        // request ids.
        params.put("action", "sendPnToOccupant");
        params.put("enter", "1");
        params.put("property_id", propertyID);
        params.put("request_id", requestIdValue);

        return params;
    }

    /***Shows the chat input and sends the message on the send action
     *
     */

    private void showMessageEditContainer() {
        // Swaps the call buttons for the message input. The editor listener is set again on each
        // open, replacing the previous one.
        Utils.printLog(TAG, "clicked  showMessageEditContainer()");
        llUserVideoCallButtons.setVisibility(View.GONE);
        llMsg_input_container.setVisibility(View.VISIBLE);

        edtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles either the IME send action or a hardware Enter key down event; other
                // actions fall through and return false.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String msg = v.getText().toString();

                    // Empty text is ignored and not consumed. A non-empty message is sent to the
                    // peer, the field is cleared, and the message is shown locally, because
                    // onStreamMessage only adds messages that come from the other side.
                    if (!TextUtils.isEmpty(msg)) {
                        sendChannelMsg(msg);
                        v.setText("");
                        Utils.printLog(TAG, "notifyMessageChanged" + msg);

                        notifyMessageChanged(msg);
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Opens the soft keyboard on the message field right after the input becomes visible.
        openIME(edtMessage);


    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * Zero until the first message; the created stream id is reused for later messages.
     */
    private int mDataStreamId;

    private void sendChannelMsg(String msg) {
        Utils.printLog(TAG, "sendChannelMsg() message =>" + msg);

        // The test is <= 0, so a failed creation, which leaves a negative id, is tried again on
        // the next send. Example: the first send creates stream 1, and later sends reuse it.
        if (mDataStreamId <= 0) {
            mDataStreamId = mRtcEngine.createDataStream(true, true);
        }

        if (mDataStreamId < 0) {
            String errorMsg = "Create data stream error happened " + mDataStreamId;
            Log.i("", errorMsg);
            showLongToast(errorMsg);
        } else {
            byte[] encodedMsg;
            try {
                // Encoded as UTF-8, which matches the decoding in onStreamMessage; the platform
                // default charset is only a fallback.
                encodedMsg = msg.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedMsg = msg.getBytes();
            }
            Utils.printLog(TAG, "encode message =>" + Arrays.toString(encodedMsg));
            Utils.printLog(TAG, "encode mDataStreamId =>" + mDataStreamId);

            mRtcEngine.sendStreamMessage(mDataStreamId, encodedMsg);
        }
    }

    /**
     * Appends a line and keeps the list at most 16 long. Example: adding a 17th message gives
     * toRemove 1, so index 0 (the oldest) is dropped and 16 remain.
     */
    private void notifyMessageChanged(String msg) {
        Utils.printLog(TAG, "notify data chnaged =>" + msg);

        mMsgList.add(msg);
        final int MAX_MESSAGE_COUNT = 16;
        if (mMsgList.size() > MAX_MESSAGE_COUNT) {

            int toRemove = mMsgList.size() - MAX_MESSAGE_COUNT;

            for (int i = 0; i < toRemove; i++) {
                mMsgList.remove(i);
            }

        }
        mMsgAdapter.notifyDataSetChanged();
        Utils.printLog(TAG, "notify data chnaged =>");

    }

    /**
     * Only the realtor can unlock. There are three cases: a server lock id, a TTLock id, or
     * neither, in which case a dialog asks for a one-time code typed by hand.
     */
    private void unlockProperty() {
        if (isbuyerActive == false) {

            btn_unlockPropery.setImageResource(R.drawable.ic_video_unlock);

            Utils.printLog(TAG, "Inside clicked Unlock Porperty Realtors");

            lockId = notificationModel.getNotificationDetails().getLockId();
            String ttlockId = notificationModel.getNotificationDetails().getTtlockId();
            notificationModel.getNotificationDetails().getTtlockUsername();
            notificationModel.getNotificationDetails().getTtlockPwd();

            // A non-"0" lock id has the server send a code for that lock;
            // unlockAndLockPropertyFromServer also sends the occupant notification.
            if (lockId != null && !lockId.equals("0")) {

                btn_unlockPropery.setTag(true);
                unlockAndLockPropertyFromServer();
                Utils.printLog(TAG, " Lock id >>" + lockId);

            } else if (ttlockId != null && !ttlockId.equals("0")) {
                // for API call to send generated code to buyer
                if (Utils.checkInternetConnection(this)) {
                    // The TTLock path sends the fixed string "123" as the code, through the same
                    // request that processFinish uses for a generated code.
                    serverOPerationToSendTTLockCodeToBuyer("123");
                } else {

                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                            getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }

                // The occupant notification is sent after the connection check, whether or not
                // that check passed.
                serverOperationForOccupantPushNotification();


            } else {
                // The dialog input is switched to digits only; a failure doing so is caught so the
                // send-button listener below is still attached.
                customDialog.forgetPasswordDialog(this, getString(R.string.add_lock_otc_message), getString(R.string.enter_code_here), getString(R.string.send_code), false);
                try {
                    customDialog.EdtEmail_message.setInputType(InputType.TYPE_CLASS_NUMBER);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                customDialog.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendOtcCodeToBuyer();
                    }
                });

            }
        }
    }

    /**
     * An empty code marks the field with an error and keeps the dialog open. Otherwise the dialog
     * closes and the request is posted; getParams_2 then reads the code from the same field.
     */
    private void sendOtcCodeToBuyer() {

        if (customDialog.EdtEmail_message.getText().toString().length() == 0) {
            customDialog.EdtEmail_message.setError(getString(R.string.empty_code));
        } else {
            customDialog.dialogDismiss();
            unlockAndLockPropertyFromServer();

        }
    }

    /**unlock server call
     *
     */
    private void unlockAndLockPropertyFromServer() {


        // Notifies the occupant first, then posts the unlock. The activity itself is the Volley
        // callback, so the answer arrives in onResponse and onError below.
        serverOperationForOccupantPushNotification();
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(VideoChatViewActivity.this);
        volleyNetworkOperations.pOST_METHOD(VideoChatViewActivity.this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * A missing property id becomes "0" and a missing request id becomes "1" before the
     * notification request is built.
     */
    private void serverOperationForOccupantPushNotification() {
        String propertyID;
        if (notificationModel.getNotificationDetails().getPropertyId() != null) {
            propertyID = notificationModel.getNotificationDetails().getPropertyId();

        } else {
            propertyID = "0";
        }
        serverOperationSendPnToOccupant(propertyID, notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "1");
    }

    /**
     * The lock-id case sends "sendOTCForLockstateLock" with the lock id; otherwise it sends
     * "sendOTCUnlockToBuyer" with the typed code. Unlike the occupant notification, a missing
     * request id is sent here as an empty string.
     */
    public Map<String, String> getParams_2() {


        Map<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "UnLocking the device from Api");
        if (lockId != null && !lockId.equals("0")) {

            Utils.printLog(TAG, "buyerUserID" + buyerUserID + "  , Lock id >>" + lockId);
            params.put("action", "sendOTCForLockstateLock");
            params.put("buyerId", buyerUserID);
            params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
            params.put("lock_id", lockId);
        } else {
            String otcCode = customDialog.EdtEmail_message.getText().toString();
            Utils.printLog(TAG, "otc code" + otcCode + "    >> buyerUserID >>" + buyerUserID);
            params.put("action", "sendOTCUnlockToBuyer");
            params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
            params.put("buyerId", buyerUserID);
            params.put("otc", otcCode);

        }

        return params;
    }


    /**
     * Any response to the unlock post is shown as "code sent" without parsing it; failures go to
     * onError, which shows nothing.
     */
    @Override
    public void onResponse(String response) {

        try {
            Utils.printLog(TAG, "Respons From UnLock  btn" + response);
            customDialog.showCustomAlertDialog(VideoChatViewActivity.this, getString(R.string.messsage), getString(R.string.sent_coode_message)
                    , getString(R.string.ok), getString(R.string.empty_string));
            Utils.printLog(TAG, "UnLocking the device from Api response" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {


    }

    /**
     * These BaseActivity hooks are left empty; view lookup and object setup happen in setRefenece
     * and initObject once permissions allow.
     */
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
     * Calls the superclass back handling, which skips this class's role-based navigation in
     * onBackPressed.
     */
    @Override
    public void notificationCallback() {
        Utils.printLog(TAG, "Inside Callback");

        super.onBackPressed();

    }

    /**hide keyboard when video chatting
     *
     */
    public void onClickHideIME(View view) {
        // The keyboard-hide button behaves like the back key while typing: it closes the IME and
        // restores the call buttons.
        closeIME(findViewById(R.id.act_video_msg_content));
        llMsg_input_container.setVisibility(View.GONE);
        llUserVideoCallButtons.setVisibility(View.VISIBLE);

    }

    public final void closeIME(View v) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token of the given view tells the input manager which window's keyboard to
        // hide; clearFocus follows so the field does not keep focus.
        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        v.clearFocus();
    }

    public void openIME(final EditText v) {
        // Focus is requested first. Showing the keyboard is posted to the main looper so it runs
        // after the focus change has been processed, and nothing is shown if the field could not
        // take focus.
        boolean focus = v.requestFocus();

        if (v.hasFocus()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager mgr =
                            (InputMethodManager) VideoChatViewActivity.this.getSystemService(INPUT_METHOD_SERVICE);

                    boolean result = mgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);

                    Log.d("openIME ", "focus" + focus + " " + result);
                }
            });
        }
    }

    /**
     * After finishing, the app-wide notification dialog held by CIWAOAPP is dismissed if it is
     * still showing. Failures from dismiss, such as IllegalArgumentException, are only logged.
     */
    @Override
    public void finish() {

        super.finish();

        try {
            Utils.printLog(TAG, "Inside  finish");
            AlertDialog alertDialog = CIWAOAPP.getInstance().getNotificationDialog();
            if (alertDialog != null && alertDialog.isShowing()) {
                Utils.printLog(TAG, "Inside  finish");
                try {
                    alertDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**one time code generated for the lock, sent on to the buyer
     *
     */
    @Override
    public void processFinish(String output, String time) {
        // AsyncResponse callback carrying a generated code; it is sent to the buyer when online,
        // and otherwise the progress dialog is closed and a no-connection alert is shown.
        Utils.printLog(TAG, "Inside Code One Time =>" + output);
        if (Utils.checkInternetConnection(this)) {
            serverOPerationToSendTTLockCodeToBuyer(output);
        } else {
            Utils.dismissProgressDialog(mProgressDialog);
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /**
     * Both the response and the error handler reset the unlock tag to false. The success message
     * depends on whether the notification names a TTLock lock.
     */
    private void serverOPerationToSendTTLockCodeToBuyer(String output) {
        final VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(VideoChatViewActivity.this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside Unlock Response " + response);
                btn_unlockPropery.setTag(false);
                Utils.printLog(TAG, "Respons From UnLock  btn" + response);
                String ttlockId = notificationModel.getNotificationDetails().getTtlockId();

                if (ttlockId != null && !ttlockId.equals("0")) {
                    customDialog.showCustomAlertDialog(VideoChatViewActivity.this, getString(R.string.messsage), getString(R.string.ttlock_send_code_message)
                            , getString(R.string.ok), getString(R.string.empty_string));
                } else {
                    customDialog.showCustomAlertDialog(VideoChatViewActivity.this, getString(R.string.messsage), getString(R.string.sent_coode_message)
                            , getString(R.string.ok), getString(R.string.empty_string));

                }

            }

            @Override
            public void onError(String message) {
                btn_unlockPropery.setTag(false);

            }
        });
        volleyNetworkOperations.pOST_METHOD(VideoChatViewActivity.this, HostUrl.serverUrl, getParamsToUnlockTTLockProperty(output));

    }

    /**
     * Builds the "sendTTlockOTPToBuyer" form: buyer id, TTLock username, request id (empty when
     * missing) and the code as "otc".
     */
    public Map<String, String> getParamsToUnlockTTLockProperty(String output) {


        Map<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "UnLocking the device from Api");


        Utils.printLog(TAG, "output=> " + output + "    >> UserId >>" + buyerUserID);

        params.put("action", "sendTTlockOTPToBuyer");
        params.put("buyerId", buyerUserID);
        params.put("ttlock_username", notificationModel.getNotificationDetails().getTtlockUsername());
        params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
        params.put("otc", output);

        return params;
    }

    //to get call when buyer get door lock pin notification in video calling
    public void buyerGotLockPinPopUp(boolean isLockPnShowingNow) {

        // Records that the buyer was shown the door-lock pin during the call, so
        // buyerLeavingVideoChat can reopen it. lockId is reloaded from the same saved property
        // model that getBuyerDataFromModel reads.
        this.isLockPnShowingNow = isLockPnShowingNow;
        Utils.printLog(TAG, "in Video model buyerGotLockPinPopUp >>" + isLockPnShowingNow);
        PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        lockId = propertyModel.getLockId();
        Utils.printLog(TAG, "in Video chat model lockId >>" + new Gson().toJson(propertyModel));
        Utils.printLog(TAG, "in Video model lockId >>" + lockId);

    }

   /* Video recording and capturing the screen for recording
    *
    *
    * */
    /**
     * Recording code starts
     */

    private ToggleButton mToggleButton;
    /**
     * Screen-recording state. The recorder, projection and virtual display are created and
     * released by the methods below and by onDestroy.
     */
    private MediaRecorder mMediaRecorder;
    private MediaProjectionManager mProjectionManager;
    private MediaProjectionCallback mMediaProjectionCallback;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private int mScreenDensity;

    /**
     * Starting size for the recorder; startScreenRecording overwrites both with the real display
     * size before initRecorder reads them.
     */
    private int DISPLAY_WIDTH = 480;
    private int DISPLAY_HEIGHT = 640;
    /**
     * True only while the recorder has been started; it guards stop() and reset() in
     * MediaProjectionCallback.onStop.
     */
    private boolean isScreenRecordingStart = false;

    /**
     * Order: read the display metrics, configure and prepare the recorder, then share. With no
     * projection yet, shareScreen only launches the capture consent screen, so recording starts on
     * a later shareScreen call once mMediaProjection is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startScreenRecording() {

        Utils.printLog(TAG, "Inside VideoChat  on startScreenRecording() Start Screen Recoding ");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DISPLAY_WIDTH = metrics.widthPixels;
        DISPLAY_HEIGHT = metrics.heightPixels;
        mScreenDensity = metrics.densityDpi;
        initRecorder();
        prepareRecorder();
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mMediaProjectionCallback = new MediaProjectionCallback();
        shareScreen();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onToggleScreenShare(View view) {


        // When the unlock tag is true it is only cleared; otherwise the recorder is stopped and
        // reset, which requires it to have been started.
        if (btn_unlockPropery.getTag().equals(true)) {
            btn_unlockPropery.setTag(false);


        } else {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            Log.v(TAG, "Recording Stopped");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void shareScreen() {
        // Launches the system capture consent screen with request code 1 and returns without
        // starting the recorder.
        if (mMediaProjection == null) {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), 1);
            return;
        }
        mVirtualDisplay = createVirtualDisplay();
        // The virtual display must be feeding the recorder's surface before start(), hence this
        // order.
        mMediaRecorder.start();
        isScreenRecordingStart = true;

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void stopScreenSharing() {
        // Releases the virtual display if one was created; with none, there is nothing to release.
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private VirtualDisplay createVirtualDisplay() {
        // Mirrors the screen into the recorder's input surface at the measured width, height and
        // density, so the recording matches the display.
        return mMediaProjection.createVirtualDisplay("MainActivity", DISPLAY_WIDTH, DISPLAY_HEIGHT, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mMediaRecorder.getSurface(), null /*Callbacks*/, null);

    }

    /**
     * When the projection stops, a running recording is stopped and reset, the projection
     * reference is cleared and the virtual display released.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            if (isScreenRecordingStart) {
                isScreenRecordingStart = false;
                mMediaRecorder.stop();
                mMediaRecorder.reset();

                Utils.printLog(TAG, "Inside VideoChat Recording Stopped");

            }
            mMediaProjection = null;
            stopScreenSharing();
            Utils.printLog(TAG, "Inside VideoChat mMediaProjection Stopped");
        }
    }

    /**
     * A failed prepare ends the activity, and with it the call.
     */
    private void prepareRecorder() {
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            finish();

        }
    }

    /**
     * Returns a path like <external
     * storage>/Mitenix_Video_Recordings/capture_<yyyy-MM-dd_HH-mm-ss>.mp4, or null after a toast
     * when storage is not mounted or the folder cannot be created.
     */
    public String getFilePath() {
        final String priDirectory = Environment.getExternalStorageDirectory() + File.separator + "Mitenix_Video_Recordings";
        String videoName = "";

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "Failed to get External Storage", Toast.LENGTH_SHORT).show();
            return null;
        }

        final File folder = new File(priDirectory);
        boolean success = true;
        if (!folder.exists()) {
            // mkdir creates only the last folder level, which is enough because its parent is the
            // external storage root.
            success = folder.mkdir();
        }
        String filePath;
        if (success) {
            // file name carries the current date and time
            videoName = "capture_" + getCurSysDate() + ".mp4";
            filePath = priDirectory + File.separator + videoName;

        } else {
            Toast.makeText(this, "Failed to create Recordings directory", Toast.LENGTH_SHORT).show();
            return null;
        }
        return filePath;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public String getCurSysDate() {
        // android.icu.text.SimpleDateFormat exists only from API 24, hence the TargetApi(N)
        // annotation. The seconds in the pattern keep recordings started in different seconds from
        // sharing a name.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(
                new Date().getTime());
    }

    /**
     * Configures only on first use. MediaRecorder needs this order: sources, then output format,
     * then encoders, bitrate, frame rate, size and output file, before prepare. The bitrate is 512
     * * 1000 = 512000 bits per second, at 30 frames per second.
     */
    private void initRecorder() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncodingBitRate(512 * 1000);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setVideoSize(DISPLAY_WIDTH, DISPLAY_HEIGHT);
            mMediaRecorder.setOutputFile(getFilePath());


        }
    }

    /*VideoChat engine Handler
     * */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {


        // The first remote audio frame also closes the connecting spinner, so a video call whose
        // picture arrives later still stops showing "connecting".
        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Engine callbacks run off the UI thread, so closing the spinner and adding the remote
        // surface are posted to it.
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.printLog(TAG, "onFirstRemoteVideoDecoded()");
                    setupRemoteVideo(uid);
                }
            });

        }

        // Any offline reason is treated as the peer leaving, which ends this side of the call too.
        @Override
        public void onUserOffline(final int uid, int reason) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    onRemoteUserLeft();

                }
            });
        }

        // Posted to the UI thread because it changes the remote surface's visibility.
        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.printLog(TAG, "isSelected clicked ");
                    onRemoteUserVideoMuted(uid, muted);

                }
            });

        }

        // The bytes are decoded as UTF-8, matching sendChannelMsg, and added to the same capped
        // list as local messages; a decoding failure only logs.
        @Override
        public void onStreamMessage(int uid, int streamId, final byte[] data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.printLog(TAG, "");
                    try {
                        String msg = new String(data, "UTF-8");
                        Utils.printLog(TAG, "String " + msg);
                        notifyMessageChanged(msg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    };
}
