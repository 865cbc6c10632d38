package com.mitenix.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;

/**
 * The application: keeps the activity in front, the count-down of a pending access request and the
 * notification dialog that is showing, for the screens, services and receivers that reach them.
 */
public class CIWAOAPP extends Application implements Application.ActivityLifecycleCallbacks {

    private static CIWAOAPP instance;

    private Activity currentActivity;
    private CountDownTimer countDownTimer;
    private AlertDialog notificationDialog;

    public static CIWAOAPP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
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
