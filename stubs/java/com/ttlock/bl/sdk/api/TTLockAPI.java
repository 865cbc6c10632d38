// Stand-in for the Bluetooth lock SDK's entry point (com.ttlock.bl.sdk.api.TTLockAPI, not served).
// Instead of a radio it talks to the StandInLock objects in range: the scan reports them every
// second, a connection reaches the one with the address asked for, and each command is answered
// through the TTLockCallback on the main thread, after which the lock drops the connection.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public class TTLockAPI {

    public static final int REQUEST_ENABLE_BT = 1;
    private static final long SCAN_PERIOD = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TTLockCallback callback;
    private String connectingMac;
    private String connectedMac;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            for (StandInLock lock : StandInLock.inRange()) {
                callback.onFoundDevice(lock.device());
            }
            handler.postDelayed(this, SCAN_PERIOD);
        }
    };

    public TTLockAPI(Context context, TTLockCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing here, while the SDK starts its Bluetooth service; scanning and connecting in
     * this stub run on the main-thread handler without it.
     */
    public void startBleService(Context context) {
    }

    public void stopBleService(Context context) {
        stopBTDeviceScan();
        connectedMac = null;
    }

    public void requestBleEnable(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void startBTDeviceScan() {
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stopBTDeviceScan() {
        handler.removeCallbacks(scan);
    }

    public void connect(ExtendedBluetoothDevice device) {
        connect(device.getAddress());
    }

    public void connect(final String mac) {
        if (mac == null || mac.equals(connectingMac)) {
            return;
        }
        connectingMac = mac;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectingMac = null;
                StandInLock lock = StandInLock.find(mac);
                if (lock == null) {
                    connectedMac = null;
                    callback.onDeviceDisconnected(new ExtendedBluetoothDevice(null, mac, false));
                } else {
                    connectedMac = mac;
                    callback.onDeviceConnected(lock.device());
                }
            }
        });
    }

    public boolean isConnected(String mac) {
        return mac != null && mac.equals(connectedMac);
    }

    public void lockInitialize(ExtendedBluetoothDevice device) {
        final StandInLock lock = StandInLock.find(String.valueOf(connectedMac));
        answer(lock, new Runnable() {
            @Override
            public void run() {
                if (lock.isSettingMode()) {
                    callback.onLockInitialize(lock.device(), lock.initialize(), Error.SUCCESS);
                } else {
                    callback.onLockInitialize(lock.device(), null, Error.LOCK_IS_IN_NO_SETTING_MODE);
                }
            }
        });
    }

    public void unlockByAdministrator(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                      String unlockKey, int lockFlagPos, long date, String aesKey, long timezoneOffset) {
        final StandInLock lock = StandInLock.find(String.valueOf(connectedMac));
        final boolean allowed = lock != null && !lock.isSettingMode() && lock.data.adminPwd.equals(adminPs)
                && lock.data.lockKey.equals(unlockKey) && lock.data.aesKeyStr.equals(aesKey);
        unlock(lock, uid, allowed);
    }

    public void unlockByUser(ExtendedBluetoothDevice device, int uid, String lockVersion, long startDate, long endDate,
                             String unlockKey, int lockFlagPos, String aesKey, long timezoneOffset) {
        final StandInLock lock = StandInLock.find(String.valueOf(connectedMac));
        boolean inTime = startDate == 0 && endDate == 0
                || lock != null && startDate <= lock.getLockTime() && lock.getLockTime() <= endDate;
        final boolean allowed = lock != null && !lock.isSettingMode() && inTime
                && lock.data.lockKey.equals(unlockKey) && lock.data.aesKeyStr.equals(aesKey);
        unlock(lock, uid, allowed);
    }

    public void getLockTime(ExtendedBluetoothDevice device, String lockVersion, String aesKey, long timezoneOffset) {
        final StandInLock lock = StandInLock.find(String.valueOf(connectedMac));
        final boolean allowed = lock != null && !lock.isSettingMode() && lock.data.aesKeyStr.equals(aesKey);
        answer(lock, new Runnable() {
            @Override
            public void run() {
                callback.onGetLockTime(lock.device(), lock.getLockTime(), allowed ? Error.SUCCESS : Error.LOCK_NO_PERMISSION);
            }
        });
    }

    private void unlock(final StandInLock lock, final int uid, final boolean allowed) {
        answer(lock, new Runnable() {
            @Override
            public void run() {
                callback.onUnlock(lock.device(), uid, 0, lock.getLockTime(), allowed ? Error.SUCCESS : Error.LOCK_NO_PERMISSION);
            }
        });
    }

    /** Runs the lock's answer, then the lock drops the connection; without a connection only that is reported. */
    private void answer(final StandInLock lock, final Runnable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lock != null) {
                    result.run();
                }
                connectedMac = null;
                callback.onDeviceDisconnected(lock != null ? lock.device() : new ExtendedBluetoothDevice(null, null, false));
            }
        });
    }
}
