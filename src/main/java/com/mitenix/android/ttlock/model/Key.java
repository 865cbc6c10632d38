/*
 * Holds one lock-cloud key as a plain bean, with a getter and setter per field. KeyDao maps each
 * field to a column of table KEY. LockCallback reads the lock address, version, unlock data, dates
 * and time-zone offset from it to drive Bluetooth unlocks and time reads.
 */
package com.mitenix.android.ttlock.model;

/**
 * A key of the lock-cloud account: the lock it opens and what is needed to open it over Bluetooth.
 * Stored locally through KeyDao.
 */
public class Key {

    /**
     * Database row id. It stays null until KeyDao inserts the key, and is then set from the new
     * row id.
     */
    private Long id;
    private String accessToken;
    /**
     * keyId, lockId and the other primitive fields are stored NOT NULL, while the String fields
     * may be stored as NULL.
     */
    private int keyId;
    private int lockId;
    private String adminPs;
    private String adminKeyboardPwd;
    private String deletePwd;
    private String keyStatus;
    /**
     * Chooses the unlock path in LockCallback: true uses adminPs with unlockByAdministrator, and
     * false uses startDate and endDate with unlockByUser.
     */
    private boolean admin;
    private int lockFlagPos;
    /**
     * Bluetooth address of the lock. DbService.getKeyByLockmac finds the key for a connected lock
     * by matching this value.
     */
    private String lockMac;
    private String lockName;
    private String lockAlias;
    /**
     * Passed to both unlock calls, together with lockFlagPos, aesKeystr and lockVersion.
     */
    private String unlockKey;
    private String lockVersion;
    private int battery;
    /**
     * startDate and endDate are primitive longs, so a key built without them is stored with 0 in
     * both columns.
     */
    private long startDate;
    private long endDate;
    private String aesKeystr;
    /**
     * Passed to every lock call LockCallback makes with this key: both unlocks and getLockTime.
     */
    private long timezoneRawOffset;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public String getAdminPs() {
        return adminPs;
    }

    public void setAdminPs(String adminPs) {
        this.adminPs = adminPs;
    }

    public String getAdminKeyboardPwd() {
        return adminKeyboardPwd;
    }

    public void setAdminKeyboardPwd(String adminKeyboardPwd) {
        this.adminKeyboardPwd = adminKeyboardPwd;
    }

    public String getDeletePwd() {
        return deletePwd;
    }

    public void setDeletePwd(String deletePwd) {
        this.deletePwd = deletePwd;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getLockFlagPos() {
        return lockFlagPos;
    }

    public void setLockFlagPos(int lockFlagPos) {
        this.lockFlagPos = lockFlagPos;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockAlias() {
        return lockAlias;
    }

    public void setLockAlias(String lockAlias) {
        this.lockAlias = lockAlias;
    }

    public String getUnlockKey() {
        return unlockKey;
    }

    public void setUnlockKey(String unlockKey) {
        this.unlockKey = unlockKey;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getAesKeystr() {
        return aesKeystr;
    }

    public void setAesKeystr(String aesKeystr) {
        this.aesKeystr = aesKeystr;
    }

    public long getTimezoneRawOffset() {
        return timezoneRawOffset;
    }

    public void setTimezoneRawOffset(long timezoneRawOffset) {
        this.timezoneRawOffset = timezoneRawOffset;
    }
}
