// Stand-in for a Bluetooth lock within reach of the phone (part of the lock SDK stand-in; the SDK,
// com.ttlock.bl.sdk, is not served). A lock has a serial (its Bluetooth name) and an address; fresh
// from the factory it is in setting mode until someone becomes its administrator, which gives it its
// keys and passcodes. It keeps its own clock.
// Locks are put in range by placeInRange, or at start from the system property "ttlock.inrange"
// ("serial=address,serial=address").
package com.ttlock.bl.sdk.api;

import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class StandInLock {

    private static List<StandInLock> inRange;
    private static final SecureRandom RANDOM = new SecureRandom();

    final String name;
    final String mac;
    LockData data;
    private long clockOffset;

    private StandInLock(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    /** Puts a lock fresh from the factory (in setting mode) within reach, replacing one with the same address. */
    public static synchronized StandInLock placeInRange(String name, String mac) {
        StandInLock lock = new StandInLock(name, mac);
        inRange().remove(find(mac));
        inRange().add(lock);
        return lock;
    }

    static synchronized List<StandInLock> inRange() {
        if (inRange == null) {
            inRange = new ArrayList<>();
            for (String entry : System.getProperty("ttlock.inrange", "").split(",")) {
                String[] parts = entry.trim().split("=");
                if (parts.length == 2) {
                    inRange.add(new StandInLock(parts[0], parts[1]));
                }
            }
        }
        return inRange;
    }

    static synchronized StandInLock find(String mac) {
        for (StandInLock lock : inRange()) {
            if (lock.mac.equalsIgnoreCase(mac)) {
                return lock;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public boolean isSettingMode() {
        return data == null;
    }

    public long getLockTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    ExtendedBluetoothDevice device() {
        return new ExtendedBluetoothDevice(name, mac, isSettingMode());
    }

    /** Makes the caller the administrator: new keys and passcodes, clock set to the phone's. */
    LockData initialize() {
        data = new LockData();
        data.lockName = name;
        data.lockMac = mac;
        data.lockVersion = "{\"protocolType\":5,\"protocolVersion\":3,\"scene\":2,\"groupId\":1,\"orgId\":1}";
        data.adminPwd = randomHex(8);
        data.lockKey = randomHex(8);
        data.aesKeyStr = randomHex(16);
        data.noKeyPwd = randomDigits(7);
        data.deletePwd = randomDigits(7);
        data.lockFlagPos = 0;
        data.electricQuantity = 100;
        data.timezoneRawOffset = TimeZone.getDefault().getRawOffset();
        data.modelNum = "SN118-STAND-IN";
        data.hardwareRevision = "1.0";
        data.firmwareRevision = "4.1.18.0820";
        clockOffset = 0;
        return data;
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
