// Stand-in for the Bluetooth lock SDK's callback (com.ttlock.bl.sdk, not served): the lock's answers,
// delivered on the main thread.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public interface TTLockCallback {
    void onFoundDevice(ExtendedBluetoothDevice device);

    void onDeviceConnected(ExtendedBluetoothDevice device);

    void onDeviceDisconnected(ExtendedBluetoothDevice device);

    void onLockInitialize(ExtendedBluetoothDevice device, LockData lockData, Error error);

    void onUnlock(ExtendedBluetoothDevice device, int uid, int uniqueid, long lockTime, Error error);

    void onGetLockTime(ExtendedBluetoothDevice device, long lockTime, Error error);
}
