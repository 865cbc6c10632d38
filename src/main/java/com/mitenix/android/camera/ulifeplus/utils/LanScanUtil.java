/*
 * Waits for the shared LanScan engine to report one target device uid and tells a listener, on the
 * main thread, about the first match or about a two-minute timeout. startScanLan stores the target
 * and listener, schedules this object as the timeout task and starts the engine. Results then
 * arrive in onLanScanCallback, and stopScanLan cancels the timeout and clears the listener so
 * later results are dropped.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.goscam.net.LanScan;
import android.goscam.net.LanScanCallback;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ulife.zaldefen.com.loglib.dbg;

public class LanScanUtil implements LanScanCallback, Runnable {
    private static LanScanUtil util = new LanScanUtil();
    private DLanScanCallback callback;
    private boolean isMatched;
    private final long SCAN_TIME_OUT = 2 * 60 * 1000;
    private String devUid;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LanScanUtil() {

    }

    public static LanScanUtil getUtil() {
        return util;
    }

    @Override
    public void onLanScanCallback(final String uid, String ip, long ms, final int tag) {
        dbg.D("ADD_SCAN", "onLanScanCallback :: uid=" + uid + ",ip=" + ip + ",ms="
                + ms + ",devUid=" + devUid + ",tag=" + tag);

        // A null callback means no scan is active, so results are ignored. Example: target
        // "AB12CD34" and scanned "AB12" match because one contains the other.
        if (callback != null) {
            // 新旧版UID格式不同，扫描到的UID与目标UID互相包含即视为匹配
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(devUid)
                    && (devUid.contains(uid) || uid.contains(devUid))
                    && !isMatched) {
                // Set before posting, so later results in the same scan skip this branch and the
                // listener gets one match per startScanLan.
                isMatched = true;
                // Snapshots the listener and target so the posted task still works if stopScanLan
                // clears the fields before it runs.
                final DLanScanCallback matchedCallback = callback;
                final String matchedDevUid = devUid;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        matchedCallback.onLanScanMatched(true, uid, matchedDevUid, tag);
                        // Cancels the pending timeout so a matched scan does not also report a
                        // timeout.
                        handler.removeCallbacks(LanScanUtil.this);
                    }
                });
            } else if (!isMatched) {
                // Once a match has been reported the flag stays set until the next scan starts,
                // so the match is posted only once.
                isMatched = false;
            }
        }
    }

    @Override
    public void run() {
        dbg.D("ADD_SCAN", "onLanScanTimeOut:::");
        callback.onLanScanTimeOut();
    }

    public void startScanLan(String id, DLanScanCallback back) {
        isMatched = false;
        callback = back;
        this.devUid = id;
        dbg.D("ADD_SCAN", "startScanLan:::");
        handler.postDelayed(this, SCAN_TIME_OUT);
        LanScan lanScan = LanScan.getInstance();
        lanScan.addCallback(this);
        lanScan.start();
    }

    public void stopScanLan() {
        handler.removeCallbacks(this);
        dbg.D("ADD_SCAN", "stopScanLan:::");
        callback = null;
        LanScan.getInstance().removeCallback(this);
        LanScan.getInstance().stop();
    }

    public void releaseScanLan() {
        dbg.D("ADD_SCAN", "releaseScanLan:::");
        LanScan.getInstance().release();
    }

    public interface DLanScanCallback {
        void onLanScanTimeOut();

        void onLanScanMatched(boolean isMatched, String matchedUid, String devUid, int tag);
    }
}
