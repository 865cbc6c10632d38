package com.mitenix.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.cloud.GosCloud;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrDemoActivity;
import com.mitenix.android.ttlock.callbacks.LockCallback;
import com.mitenix.android.ttlock.model.BleSession;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.url_keys.ZillowProfile;
import com.ttlock.bl.sdk.api.TTLockAPI;

/**
 * The application: keeps the activity in front, the count-down of a pending access request and the
 * notification dialog that is showing, for the screens, services and receivers that reach them.
 */
public class CIWAOAPP extends Application implements Application.ActivityLifecycleCallbacks {

    /** The setting (a system property) naming the server the app talks to instead of its own. */
    public static final String BACKEND_URL_PROPERTY = "backend.url";
    /** The settings naming the camera's cloud-storage server and the host of the VR demo's samples. */
    public static final String CLOUD_URL_PROPERTY = "cloud.url";
    public static final String SAMPLES_URL_PROPERTY = "samples.url";

    private static CIWAOAPP instance;
    public static TTLockAPI mTTLockAPI;
    public static BleSession bleSession = new BleSession();

    private Activity currentActivity;
    private CountDownTimer countDownTimer;
    private AlertDialog notificationDialog;

    /**
     * The instance is known from construction on: receivers declared in the manifest may be made
     * before onCreate runs, and they reach the application in their field initializers.
     */
    public CIWAOAPP() {
        instance = this;
    }

    public static CIWAOAPP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        pointServerUrlsAt(System.getProperty(BACKEND_URL_PROPERTY));
        pointCameraServersAt(System.getProperty(CLOUD_URL_PROPERTY), System.getProperty(SAMPLES_URL_PROPERTY));
        mTTLockAPI = new TTLockAPI(this, new LockCallback(this));
        UlifeplusApp ulifeplusApp = new UlifeplusApp(this);
        ulifeplusApp.attachBaseContext(this);
        ulifeplusApp.onCreate();
    }

    /**
     * When the setting names a server (e.g. "http://127.0.0.1:8080"), the app's server URLs point
     * at it instead of the production host.
     */
    public static void pointServerUrlsAt(String baseUrl) {
        String base = settingBase(baseUrl);
        if (base == null) {
            return;
        }
        HostUrl.serverUrl = base + "/index.php";
        HostUrl.serverUrlAddLicense = base + "/upload.php";
        HostUrl.serverUrlAddNotificationDevice = base + "/androidNotification/register.php";
        HostUrl.serverUrlOfNarratedPropertyAudio = base + "/images/audios/";
        HostUrl.geocodingBaseUrl = base + "/maps/api/geocode/json?";
        HostUrl.BACKGROUND_CHECK_QUESTIONS_LINK = base + "/process/multi/gateway";
        HostUrl.BACKGROUND_CHECK_ANSWER_SUBMISSION_LINK = base + "/process/continue";
        HostUrl.postUriBackgroundCheck = base + "/integration/bgcdirectpost.aspx";
        ZillowProfile.GET_PROPERTY_INFO = base + "/webservice/GetDeepSearchResults.htm?zws-id=" + ZillowProfile.ZWS_ID;
        ZillowProfile.GET_UPDATED_PROPERTY_DETAILS = base + "/webservice/GetUpdatedPropertyDetails.htm?zws-id=" + ZillowProfile.ZWS_ID;
        ResponseService.actionUrl = base;
        GetLatestVersion.storePageUrl = base + "/store/details?id=" + com.mitenix.android.BuildConfig.APPLICATION_ID;
    }

    /**
     * When the settings name them, the camera part's cloud storage and the VR demo's samples are
     * fetched from these servers instead of the maker's.
     */
    public static void pointCameraServersAt(String cloudUrl, String samplesUrl) {
        String cloud = settingBase(cloudUrl);
        if (cloud != null) {
            GosCloud.serverUrl = cloud + "/";
        }
        String samples = settingBase(samplesUrl);
        if (samples != null) {
            VrDemoActivity.sampleHost = samples;
        }
    }

    /** The server a URL setting names, without blanks around it or slashes at its end; null when it names none. */
    private static String settingBase(String url) {
        return url == null || url.trim().length() == 0 ? null : url.trim().replaceAll("/+$", "");
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    /**
     * Cancels and forgets the stored timer only when it is the one given; a timer stored since by
     * another screen keeps running.
     */
    public void releaseCountDownTimer(CountDownTimer timer) {
        if (timer != null && countDownTimer == timer) {
            timer.cancel();
            countDownTimer = null;
        }
    }

    public AlertDialog getNotificationDialog() {
        return notificationDialog;
    }

    public void setNotificationDialog(AlertDialog notificationDialog) {
        this.notificationDialog = notificationDialog;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
