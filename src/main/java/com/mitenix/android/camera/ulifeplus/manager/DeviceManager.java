/*
 * Keeps one in-memory list of the account's Device objects, held by a single shared instance, and
 * stores per-device settings in SharedPreferences. saveDevice merges a freshly fetched list into
 * the existing one: it keeps matching objects, releases the connections of dropped devices and
 * re-reads each device's push flag. Push flags are keyed by user name, server and device uid, so
 * each account and server keeps its own settings. Channel counts are keyed by user name and device
 * uid only.
 */
package com.mitenix.android.camera.ulifeplus.manager;

import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.obravia.platform.api.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceManager {
    /**
     * Created eagerly. The list is a synchronizedList, so single calls are locked, but iterating
     * it needs a lock on the list.
     */
    private static DeviceManager MANAGER = new DeviceManager();
    private List<Device> deviceList;

    private DeviceManager() {
        deviceList = Collections.synchronizedList(new ArrayList<Device>());
    }

    public static DeviceManager getInstance() {
        return MANAGER;
    }

    public Device findDeviceById(String id) {
        // Holds the same monitor as saveDevice plus the list lock, so a lookup never sees a merge
        // half done. Returns the first uid match or null. TextUtils.equals treats two nulls as
        // equal.
        synchronized (this) {
            synchronized (deviceList) {
                for (Device d : deviceList) {
                    if (TextUtils.equals(id, d.deviceUid)) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hands out the managed list itself, so callers see later merges and must lock it while
     * iterating.
     */
    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Example: existing [A, B] and incoming [B', C]. B takes name, online state, ownership and
     * sub-devices from B'. A is released and removed. B' is removed from the incoming list and C
     * is appended, giving [B, C]. The caller's list must be mutable.
     */
    public synchronized List<Device> saveDevice(List<Device> list) {
        for (Iterator<Device> iterator = deviceList.iterator(); iterator.hasNext();) {
            Device d = iterator.next();
            boolean isExist = false;
            Device device = null;
            for (Device newDev : list) {
                if (TextUtils.equals(newDev.deviceUid, d.deviceUid)) {
                    isExist = true;
                    d.deviceName = newDev.deviceName;
                    d.setPlatDevOnline(newDev.isPlatDevOnline());
                    d.isOwn = newDev.isOwn;
                    d.subDevList = newDev.subDevList;
                    device = newDev;
                    break;
                }
            }
            if (!isExist) {
                // A dropped device's push flag goes back to true, the same value isPushEnable
                // reports when nothing is stored.
                SharedPreferencesUtil.putBoolean(getPushTag(d.deviceUid), true);
                d.getConnection().release();
                iterator.remove();
            } else {
                // Dropping the matched entry keeps addAll from adding a second object for the same
                // uid.
                list.remove(device);
            }
        }
        deviceList.addAll(list);
        // Every device, kept or new, gets its connection fetched and its stored push flag applied.
        for (Device device : deviceList) {
            device.getConnection();
            boolean isEnable = isPushEnable(device.deviceUid);
            device.setPushMsgOpen(isEnable);
        }
        return deviceList;
    }

    public static boolean isPushEnable(String devId) {
        return SharedPreferencesUtil.getBoolean(getPushTag(devId), true);
    }

    public static void updatePushEnable(String devId, boolean enable) {
        String tag = getPushTag(devId);
        SharedPreferencesUtil.putBoolean(tag, enable);
    }

    /**
     * Uses the logged-in user when present, otherwise the saved user name and server type. For
     * example, user "bob", server "EN_URL" and device "D1" give "bob_EN_URLPUSH:D1".
     */
    private static String getPushTag(String devId) {
        String tag = null;
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        if(userInfo != null) {
            tag = userInfo.userName + "_" + ConfigManager.getCurServer();
        } else {
            tag = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, null) + "_" + SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
        }
        return tag + "PUSH:" + devId;
    }

    private String getChnTag(String devId) {
        String tag = null;
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        if(userInfo != null) {
            tag = userInfo.userName;
        } else {
            tag = "zaldefen";
        }
        return tag + "CHN:" + devId;
    }

    /**
     * A null device is tolerated: the cleanup is skipped. A real one has its push flag reset to
     * true, push turned off on its connection, and the connection released.
     */
    public void deleteDevice(Device device) {
        deviceList.remove(device);
        if (device != null) {
            updatePushEnable(device.deviceUid, true);
            device.getConnection().setPushEnable(false);
            device.getConnection().release();
        }
    }

    public void updateCreateChn(Device device) {
        if (device != null) {
            String key = getChnTag(device.deviceUid);
            SharedPreferencesUtil.putInt(key, device.createChn);
        }
    }

    /**
     * Only empties the list and releases no connections, unlike deleteDevice.
     */
    public void clearDeviceList() {
        deviceList.clear();
    }
}
