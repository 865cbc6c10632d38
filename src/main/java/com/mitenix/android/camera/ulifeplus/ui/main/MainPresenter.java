/*
 * Drives the device list screen. It asks the platform module for the device list, handles platform
 * results for list refreshes, unbinds, app version checks and device status notices, and pushes
 * sorted device lists to the view. For online devices of type 2 it registers itself on each
 * connection and walks the device through connect, channel-count query and channel creation in
 * onDevEvent, reconnecting when a step fails. As a Runnable, run re-requests the list; the
 * main-thread handler posts it after status notices and network loss until detachView removes it.
 * List requests are skipped while AddDeviceInfo.isAddByAp is set.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UpdateInfo;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.mitenix.android.camera.ulifeplus.service.CoreService;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.update.UpdateActivity;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.NetUtil;
import com.mitenix.android.utils.Utils;
import com.obravia.platform.api.domain.AppVersion;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevChnNumResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 设备列表页面逻辑
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter, Runnable {
    long mExitTime = 0;
    /**
     * Cleared on the first onNetConnectChanged call, so the first network report after creation
     * neither updates the view nor requests the list.
     */
    boolean isFirst = true;
    /**
     * The first NotifyDeviceStatus result does not schedule a delayed refresh; every later one
     * does.
     */
    boolean isFirstDevStatus = true;
    /**
     * Runs this presenter's run on the main looper; removeCallbacks(this) drops a queued refresh
     * before a new one is posted or when the view detaches.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds, as postDelayed expects, before a queued list refresh runs.
     */
    final int REQUEST_TIME = 5000;

    @Override
    public void requestDeviceList() {
        Utils.printLog("TAG", "== Inside MainPresenter requestDeviceList() ");
        // The result arrives later in OnPlatformEvent as getDeviceList; during an AP add nothing
        // is requested, only logged.
        if (!AddDeviceInfo.isAddByAp) {
           Utils.printLog("TAG", "== Inside MainPresenter requestDeviceList() AddDeviceInfo ");
            mPlatModule.getDeviceList();
        } else {
            Utils.printLog("TAG", "== Inside MainPresenter requestDeviceList() AddDeviceInfo Else ");
        }
    }

    /**
     * Order matters: the platform session ends and the core service stops before detachView, which
     * also cancels any queued refresh.
     */
    @Override
    public void logout() {
        // 退出操作
        mPlatModule.logout(mActivity, false);
        CoreService.stop(mActivity);
        detachView();
    }

    @Override
    public boolean canExit() {
        return true;
    }

    @Override
    public void getUpdateInfo() {
        // The check runs only while auto-update is on; its result comes back as checkAppVersion in
        // OnPlatformEvent, which turns auto-update off once a newer version is found.
        if (UpdateInfo.getInstance().isAutoUpdate()) {
            mPlatModule.checkAppVersion("", mActivity.getPackageName());
        }
    }

    /**
     * Performs a blocking GET on the APK URL and reads only the Content-MD5 response header,
     * upper-cased. It returns an empty string when the header is missing or the URL or connection
     * fails, and the caller then shows no update screen. Because this is network I/O it has to run
     * off the main thread, as the version-check path does through the short pool.
     */
    private String getUpdateFileMd5(String apkUrl) {
        URL url = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(apkUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            String md5 = connection.getHeaderField("Content-MD5");
            md5 = TextUtils.isEmpty(md5) ? "" : md5.toUpperCase();
            connection.disconnect();
            return md5;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        Utils.printLog("TAG", "== Inside MainPresenter OnPlatformEvent() cmd =>" + cmd);
        Utils.printLog("TAG", "== Inside MainPresenter OnPlatformEvent() code =>" + code);

        //解绑设备
        if (PlatResult.PlatCmd.unbindSmartDevice == cmd && code == 0) {
           Utils.printLog("TAG", "== Inside MainPresenter unbindSmartDevice() code =>");
            UnbindSmartDeviceResult result = (UnbindSmartDeviceResult) platResult;
            String devId = result.getUnbindDeviceId();
            // 删除设备数据
            Device device = DeviceManager.getInstance().findDeviceById(devId);
            DeviceManager.getInstance().deleteDevice(device);
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            Collections.sort(deviceList);
            mView.showRequestDeviceListSuccess(deviceList);
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {	//自己主动查询
            Utils.printLog("TAG", "== Inside MainPresenter getDeviceList() cmd =>");
            // On success DeviceManager already holds the fresh list, so only the view and the
            // per-device connections are updated here.
            if (code == 0) {
               Utils.printLog("TAG", "== Inside MainPresenter getDeviceList()  if=> Success =>");
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                Utils.printLog("TAG", "== Inside MainPresenter getDeviceList()  if=> Success =>" + deviceList.size());
                Collections.sort(deviceList);
                mView.showRequestDeviceListSuccess(deviceList);
                for (Device device : deviceList) {
                    dbg.D("Main", "--" + device);
                    //获取通道数
                    if (device.isPlatDevOnline() && device.deviceType == 2) {
                        //监听网络设备的代理对象
                        device.getConnection().addOnEventCallbackListener(this);
                        //请求设备
                        DeviceManager.getInstance().findDeviceById(device.deviceUid).setOnline(false);
                        DeviceManager.getInstance().findDeviceById(device.deviceUid).setCreateChn(0);
                        DeviceManager.getInstance().findDeviceById(device.deviceUid).getConnection().connect(0);
                    }
                }
            } else {
                Utils.printLog("TAG", "== Inside MainPresenter getDeviceList()  if=> Fail =>Try pull to refresh ");
                String msg = mActivity.getString(R.string.get_dev_list_failed_pull_to_refresh);
                showLongToast(msg);
                // isError is true only when no devices are cached, so the view can show an error
                // state instead of keeping an older list.
                boolean isError = (DeviceManager.getInstance().getDeviceList().size() == 0);
                mView.showRequestDeviceListFailed(isError);
            }
        } else if (PlatResult.PlatCmd.checkAppVersion == cmd) {
            if (code == 0) {
               Utils.printLog("TAG", "== Inside MainPresenter  checkAppVersion ");
                CheckAppVersionResult result = (CheckAppVersionResult) platResult;
                dbg.D("MainPresenter", "CheckAppVersionResult=" + result.toString());
                AppVersion appVersion = result.getAppVersion();
                dbg.D("MainPresenter", "appVersion=" + appVersion.toString());
                final UpdateInfo updateInfo = UpdateInfo.getInstance();
                updateInfo.setApkUrl(appVersion.PackageUrl);
                updateInfo.setNewVersionName(appVersion.VersionName);
                updateInfo.setNewVersionCode(appVersion.VersionNumber);
                updateInfo.setUpdateContent(appVersion.UpdateDes);
                // Example: a server VersionNumber of 12 against an installed version code of 11
                // gives true; equal codes give false.
                final boolean hasNewVersion = updateInfo.getNewVersionCode()
                        > com.mitenix.android.camera.ulifeplus.utils.Utils.getVersionCode(mActivity);
                if (hasNewVersion) {
                    // The MD5 lookup does network I/O, so it runs on the short pool. Auto-update
                    // is switched off first so later getUpdateInfo calls skip the check. The
                    // update screen opens only when a non-empty MD5 came back.
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo.setAutoUpdate(false);
                            updateInfo.setMd5(getUpdateFileMd5(updateInfo.getApkUrl()));
                            dbg.D("MainPresenter", "updateInfo.getMd5()=" + updateInfo.getMd5());
                            if (!TextUtils.isEmpty(updateInfo.getMd5())) {
                                UpdateActivity.startActivity(mActivity, updateInfo);
                            }
                        }
                    });
                }
                // Runs at once, before the background MD5 lookup finishes.
                mView.showAppVerStatusView(hasNewVersion);
            } else {
                dbg.D("MainPresenter", "error msg=" + ErrorCodeUtil.handlePlatResultCode(code));
            }
        } else if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd) {
            Utils.printLog("TAG", "== Inside MainPresenter  NotifyDeviceStatus ");
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            // For each type-2 device: if it is online and connected and its createChn is not 9,
            // the channel count is asked again. If it is online but not connected, it is
            // reconnected. If it is offline, createChn is reset to 0.
            for (Device device : deviceList) {
                if (device.deviceType == 2) {
                    //监听网络设备的代理对象
                    device.getConnection().addOnEventCallbackListener(this);
                    if (device.isPlatDevOnline()) {
                        if (device.getConnection().isConnected()) {
                            //直接获取设备的通道数
                            if (device.createChn != 9) {
                                device.getConnection().getDevChnNum();
                            }
                        } else { // 重新请求设备
                            device.setOnline(false);
                            device.getConnection().connect(0);
                        }
                    } else {
                        DeviceManager.getInstance().findDeviceById(device.deviceUid).setCreateChn(0);
                    }
                }
            }
            // An empty list is not pushed to the view.
            if (deviceList.size() != 0) {
                Collections.sort(deviceList);
                mView.handleDeviceStatus(deviceList);
            }
            // From the second status notice on, any queued refresh is replaced by one REQUEST_TIME
            // later.
            if (!isFirstDevStatus) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, REQUEST_TIME);
            }
            isFirstDevStatus = false;
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        // A connect result with status 0 leads to getDevChnNum; other statuses are ignored here.
        if (DevResult.DevCmd.connect == devCmd) {
            ConnectResult result = (ConnectResult) devResult;
            int status = result.getConnectStatus();
            if (status == 0) {
                //连接成功
                //请求获取设备支持的通道数
                DeviceManager.getInstance().findDeviceById(devId).getConnection().getDevChnNum();
            }
        } else if (DevResult.DevCmd.getDevChnNum == devCmd) {
            GetDevChnNumResult result = (GetDevChnNumResult) devResult;
            // Devices whose createChn is already 9 are left alone. A reported count of 9 leads to
            // createDevChn. A return of 9 is stored and the view is refreshed. Any other return,
            // or any count other than 9, resets online and createChn to 0 and reconnects, which
            // restarts the chain.
            if (DeviceManager.getInstance().findDeviceById(devId).createChn != 9) {
                if (result.getDevChnNum() == 9) {
                    // 请求创建设备通道
                    int createChn = DeviceManager.getInstance().findDeviceById(devId)
                            .getConnection().createDevChn(result.getDevChnNum());
                    DeviceManager.getInstance().findDeviceById(devId).setCreateChn(createChn);
                    if (createChn == 9) {
                        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                        mView.handleDeviceStatus(deviceList);
                    } else {
                        DeviceManager.getInstance().findDeviceById(devId).setOnline(false);
                        DeviceManager.getInstance().findDeviceById(devId).setCreateChn(0);
                        DeviceManager.getInstance().findDeviceById(devId).getConnection().connect(0);
                    }
                } else { //通道数不足
                    // 重新请求设备
                    DeviceManager.getInstance().findDeviceById(devId).setOnline(false);
                    DeviceManager.getInstance().findDeviceById(devId).setCreateChn(0);
                    DeviceManager.getInstance().findDeviceById(devId).getConnection().connect(0);
                }
            }
        }
    }

    @Override
    public void onNetConnectChanged(int connect) {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // On -1 every cached device is marked offline at both levels, and type-2 devices get
        // createChn 0. After the first call the view is updated and a refresh is queued
        // REQUEST_TIME later.
        if (connect == -1) {
            for (Device device : deviceList) {
                device.setOnline(false);
                device.setPlatDevOnline(false);
                if (device.deviceType == 2) {
                    device.createChn = 0;
                }
            }
            if (!isFirst) {
                dbg.D("Main", "----net-11----");
                mView.handleDeviceStatus(deviceList);
                handler.postDelayed(this, REQUEST_TIME);
            }
            isFirst = false;
        } else if (connect == 0 || connect == 1) {
            if (!isFirst && !AddDeviceInfo.isAddByAp) {
                dbg.D("Main", "----net-22----");
                handler.removeCallbacks(this);
                mPlatModule.getDeviceList();
            }
            isFirst = false;
        }
    }

    @Override
    public void run() {
        // Reads the network state again when the handler fires, so a refresh queued during a
        // network loss only requests the list if the network is back.
        int connect = NetUtil.getNetWorkState(mActivity);
        if (connect == 0 || connect == 1) {
            // 网络连接时，刷新设备列表
            if (!AddDeviceInfo.isAddByAp) {
                mPlatModule.getDeviceList();
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops a queued run from calling the platform module after the view has detached.
        handler.removeCallbacks(this);
    }

}
