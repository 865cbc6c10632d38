package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the camera screens that are open, and the app state they share: the language in use,
 * whether the server can be changed, and the app status (-1 until the app has started, 1 after).
 */
public class AppManager {

    public static Stack<Activity> activityStack;

    private static AppManager instance;

    public String language;

    public boolean isSupportChangeServer;

    private int appStatus = -1;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
