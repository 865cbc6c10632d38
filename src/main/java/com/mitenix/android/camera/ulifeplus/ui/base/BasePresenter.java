/*
 * Base presenter that ties a view and its activity to the app's data, device and platform modules.
 * attachView stores both references and registers this object as a callback on DataModule, if
 * present, and on PlatModule. It creates a DevModule only when the intent carries EXTRA_DEVICE_ID,
 * and registers a connectivity receiver on the activity. detachView undoes this and clears the
 * references, so it must follow a single attachView. The helpers that use mActivity are valid only
 * between the two calls. addDeviceOnMitenixServer posts the newly added camera to
 * HostUrl.serverUrl.
 */
package com.mitenix.android.camera.ulifeplus.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.DataModule;
import com.mitenix.android.camera.ulifeplus.data.DevModule;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.db.entity.DataResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.OnDataEventCallback;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.utils.LoadingDialog;
import com.mitenix.android.camera.ulifeplus.utils.NetUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.inter.OnDevEventCallback;

import java.util.HashMap;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public abstract class BasePresenter<T> implements IPresenter<T>, OnDevEventCallback, OnPlatformEventCallback, OnDataEventCallback {

    private final String TAG = BasePresenter.class.getSimpleName();

    /**
     * 当前页面View
     */
    public T mView;
    /**
     * 当前页面Activity
     */
    public Activity mActivity;

    /**
     * mDataModule can be null and mDevModule is set only when there is a device id; mPlatModule is
     * always set once attached.
     */
    public DataModule mDataModule;
    public DevModule mDevModule;
    public PlatModule mPlatModule;

    /**
     * Null or empty when the launching intent has no EXTRA_DEVICE_ID.
     */
    public String mDeviceId;
    /**
     * Channel from EXTRA_DEC_CHN, defaulting to 0 when absent.
     */
    public int mDevChn;
    /**
     * Shared by all presenters; its posts run on the looper of the thread that first initialised
     * this class.
     */
    protected static Handler mHandler = new Handler();

    /**
     * Non-null only from attachView until detachView.
     */
    protected BroadcastReceiver mReceiver;

    @Override
    public void attachView(T view, Activity activity) {
        mView = view;
        mActivity = activity;

        mDataModule = DataModule.getModule();
        if (null != mDataModule) {
            mDataModule.addCallback(this);
        }

        mDeviceId = activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        mDevChn = activity.getIntent().getIntExtra("EXTRA_DEC_CHN", 0);
        // With no device id, no DevModule exists, so this presenter never gets device events.
        if(!TextUtils.isEmpty(mDeviceId)) {
            mDevModule = new DevModule(mDeviceId);
            mDevModule.addCallback(this);
        }

        mPlatModule = PlatModule.getModule();
        mPlatModule.addCallback(this);
        // Registered on mActivity, which is why detachView unregisters it before clearing that
        // field.
        registerNetBroadCastReceiver();
    }

    @Override
    public void detachView() {
        // This must come first, because it needs mActivity, which is nulled at the end of this
        // method.
        unregisterNetBroadCastReceiver();

        if (null != mDataModule) {
            mDataModule.removeCallback(this);
        }

        if (null != mDevModule) {
            mDevModule.removeCallback();
        }

        if (null != mPlatModule) {
            mPlatModule.removeCallback(this);
        }

        // Closes any loading dialog so it does not stay up after the screen detaches.
        dismissLoading();
        mView = null;
        mActivity = null;
    }

    @Override
    public void onDataEvent(DataResult result) {

    }

    /**
     * Uses mActivity, so calling it after detachView throws.
     */
    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Takes the activity explicitly, so it does not depend on this presenter being attached.
     */
    public void readyGo(Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void readyGoFinish(Class<?> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Closes any open dialog first, so that only one is shown at a time.
     */
    public void showLoaing() {
        LoadingDialog.disDialog();
        LoadingDialog.showLoading(mActivity);
    }

    public void showLoaing(String string) {
        LoadingDialog.showLoading(mActivity, string, true);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    protected void showToast(CharSequence msg) {
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(CharSequence msg) {
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    private void registerNetBroadCastReceiver() {
        // 1.实例化監聽器
        // 2.註冊監聽器 ConnectivityManager.CONNECTIVITY_ACTION
        // 網絡狀態變化(wifi和 移動網絡)
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mReceiver = new NetworkConnectChangedReceiver();
        mActivity.registerReceiver(mReceiver, filter);
    }

    private void unregisterNetBroadCastReceiver() {
        if (null != mReceiver) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Hook called with NetUtil.getNetWorkState's result on every connectivity broadcast; it does
     * nothing unless a subclass overrides it.
     */
    public void onNetConnectChanged(int netType) {

    }

    /**
     * An inner class rather than a static one, so it can call the enclosing presenter's
     * onNetConnectChanged.
     */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1.得到網絡類型 wifi 還是移動網絡
            dbg.D("onReceive", "NET_ACTION::APP::" + intent.getAction());
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                int type = NetUtil.getNetWorkState(context);
                BasePresenter.this.onNetConnectChanged(type);
            }
        }
    }

    /**
     * Finishes the screen one second later; the null check covers a presenter that was detached
     * during the wait.
     */
    protected void delayedFinishAct() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        }, 1000);
    }


    public interface CameraAddedSoon {
        void cameraAddedOnServer();
    }

    /**
     * getParams runs inside the try, so missing stored user data is caught here. The post uses no
     * progress bar. Both the success and error callbacks set the
     * camera_added_sson_on_mitenix_server flag to true, so the flag shows that a request finished,
     * not that it succeeded.
     */
    public void addDeviceOnMitenixServer() {
        try {
            SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(mActivity);
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mActivity, new VolleyResponseCallback() {
                @Override
                public void onResponse(String response) {
                    Utils.printLog(TAG, "Device Response" + response);
                    // Set before the device lookup, so it stays true even if the mic step below
                    // throws.
                    setGet.setBooleanFlag("camera_added_sson_on_mitenix_server", true);
                    try {
                        Utils.printLog(TAG, "Device Response Inside try" + response);
                        // If the lookup gives no device, the next call throws and the catch below
                        // logs it.
                        Device device = DeviceManager.getInstance().findDeviceById(AddDeviceInfo.getInfo().devUid);

                        // Turn Down Device Mic Switch
                        device.getConnection().setDevMicSwitch(0, 0);

                        Utils.printLog(TAG, "Device devUid Api ==>" + AddDeviceInfo.getInfo().devUid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("YOUR_APP_LOG_TAG", "I got an error", e);

                        Utils.printLog(TAG, "Device devUid  e.printStackTrace() ==>");
                    }
                }

                @Override
                public void onError(String response) {
                    Utils.printLog(TAG, "Device devUid Api ==>ERROR" + response);
                    // Sets the same flag as on success.
                    setGet.setBooleanFlag("camera_added_sson_on_mitenix_server", true);
                }
            });
            volleyNetworkOperations.pOST_METHODNoProgressBar(mActivity, HostUrl.serverUrl, getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs the stored "UserInfoData" JSON. If it is absent, userModal is null and getUserId
     * throws, and addDeviceOnMitenixServer catches that.
     */
    private Map<String, String> getParams() {
        Gson gson = new Gson();
        SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(mActivity);
        // Reads the stored user JSON, defaulting to null.
        String data = sharedPreferenceSetGet.getResponse("UserInfoData", null);
        Data userModal = gson.fromJson(data, Data.class);
        String userId = userModal.getUserId();

        Utils.printLog(TAG, "Device Keys >" + AddDeviceInfo.getInfo().devName);
        Utils.printLog(TAG, "Device Keys >" + AddDeviceInfo.getInfo().devUid);
        Utils.printLog(TAG, "Device Keys >" + UlifeplusApp.app.userInfo.getUserId());
        Utils.printLog(TAG, "Device Keys >" + AddDeviceInfo.getInfo().devUid);

        Map<String, String> params = new HashMap<>();
        params.put("action", "addGoscomCameraToProperty");
        // user_id comes from the stored JSON, while property_id comes from
        // UlifeplusApp.app.userInfo, a separate source.
        params.put("user_id", userId);
        params.put("property_id", UlifeplusApp.app.userInfo.getUserId());
        // The camera id and name are read from AddDeviceInfo.getInfo() at call time.
        params.put("camera_id", AddDeviceInfo.getInfo().devUid);
        params.put("camera_name", AddDeviceInfo.getInfo().devName);

        return params;
    }
}
