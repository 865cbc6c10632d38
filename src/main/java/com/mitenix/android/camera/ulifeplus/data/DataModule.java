/*
 * Lazily built, process-wide store for push messages, bound to one account's database. getModule
 * decrypts the saved user name, opens a database named after the user and server type, and caches
 * the instance until Release drops it. Each data method runs its work on a short-task pool, reads
 * the DAO through a volatile field so a released module turns into a silent no-op, and wraps the
 * outcome in a DataResult. postResult hands every result to the main looper, where all registered
 * callbacks are called in turn under the instance lock that also guards registration.
 */
package com.mitenix.android.camera.ulifeplus.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.db.DBHelper;
import com.mitenix.android.camera.ulifeplus.data.db.PushMsgDao;
import com.mitenix.android.camera.ulifeplus.data.db.entity.AddPushMsgResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.DataResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.OnDataEventCallback;
import com.mitenix.android.camera.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.UpdatePushMsgResult;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.mitenix.android.camera.ulifeplus.utils.Aes128;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class DataModule {

    /**
     * Null until getModule finds complete saved credentials, and set back to null by release.
     */
    private static DataModule mDataModule = null;
    private DBHelper mDBHelper;
    /**
     * Volatile so pool threads see the null written by release; each task copies it into a local
     * once and then checks and uses only that copy.
     */
    private volatile PushMsgDao mPushMsgDao;
    /**
     * Guarded by the instance lock: addCallback and removeCallback are synchronized methods, and
     * postResult iterates inside synchronized (DataModule.this).
     */
    private List<OnDataEventCallback> callbacks = new ArrayList<>();
    /**
     * Static and bound to the main looper, so callbacks always run on the UI thread whichever
     * thread produced the result.
     */
    private static Handler mHanlder = new Handler(Looper.getMainLooper());

    private DataModule(String userName, String serverType) {
        // One database per account and server: user name "u1" with server type "2" gives
        // "u1_2.db".
        String db_name = userName + "_" + serverType + ".db";
        dbg.D("DATA","DataModule ---- :" + db_name);
        mDBHelper = DBHelper.getHelper(UlifeplusApp.getUlifePlusContext(), db_name);
        mPushMsgDao = PushMsgDao.getDao(UlifeplusApp.getUlifePlusContext(), db_name);
    }

    /**
     * Returns null when any of the four stored values is empty, so every caller must check the
     * result; the static synchronized lock stops two threads from both building an instance.
     */
    public static synchronized DataModule getModule() {
        dbg.D("DATA","getModule ---- :" + mDataModule);
        if (mDataModule == null) {
            String userName = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, null);
            String password = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW, null);
            String saveTime = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, null);
            String serverType = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
            if (!TextUtils.isEmpty(serverType) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty
                    (saveTime)) {
                // The decryption key is derived from the saved time, which must be a decimal long;
                // any other text makes Long.parseLong throw NumberFormatException here.
                String key = Aes128.getKey(Long.parseLong(saveTime));
                String name = Aes128.decrypt(userName, key);
                mDataModule = new DataModule(name, serverType);
            }
        }
        return mDataModule;
    }

    /**
     * Static entry point; it does nothing when no module has been built.
     */
    public static void Release() {
        if (mDataModule != null) {
            mDataModule.release();
        }
    }

    /**
     * Each handle is closed and then nulled, so a second release skips them.
     */
    private void release() {
        dbg.D("DATA","DataModule ---- release");
        if (mPushMsgDao != null) {
            mPushMsgDao.close();
            mPushMsgDao = null;
        }

        if (mDBHelper != null) {
            mDBHelper.close();
            mDBHelper = null;
        }
        // Cleared so the next getModule builds a fresh module from whatever preferences are stored
        // then.
        mDataModule = null;
        // Results already posted but not yet run will iterate this now empty list and reach no
        // one.
        callbacks.clear();
    }

    /**
     * Returns at once; the insert and the AddPushMsgResult with code 0 follow on a pool thread,
     * and nothing happens if the module was released first.
     */
    public void addPushMsg(final PushMessage theme) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                dao.add(theme);
                postResult(new AddPushMsgResult(0, theme));
            }
        });
    }

    /**
     * Unlike addPushMsg, this runs the insert on the caller's thread and reads mPushMsgDao
     * directly, but it still delivers its result on the main thread.
     */
    public void addPushMsgAns(final PushMessage theme) {
        mPushMsgDao.add(theme);
        postResult(new AddPushMsgResult(0, theme));
    }

    /**
     * Removes the stored messages for one device id; a DataResult tagged deleteDevicePushMsg
     * reports completion.
     */
    public void deleteDevicePushMsg(final String deviceId){
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                dao.delete(deviceId);
                postResult(new DataResult(DataResult.DataCmd.deleteDevicePushMsg, 0));
            }
        });
    }

    public void deletePushMsg(final PushMessage theme) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                dao.delete(theme);
                postResult(new DataResult(DataResult.DataCmd.deletePushMsg, 0));
            }
        });
    }

    public void deletePushMsgList(final List<PushMessage> pushMessages) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                dao.delete(pushMessages);
                postResult(new DataResult(DataResult.DataCmd.deletePushMsgList, 0));
            }
        });
    }

    /**
     * The flag is carried unchanged into UpdatePushMsgResult so listeners can tell where the
     * update came from.
     */
    public void updatePushMsg(final PushMessage theme, final boolean isFromMessageCenterPage) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                dao.update(theme);
                postResult(new UpdatePushMsgResult(0, theme, isFromMessageCenterPage));
            }
        });
    }
    /**
     * Reports through the same QueryForAllPushMsgResult type as queryForAllPushMsg, so listeners
     * cannot tell from the type which query produced the list.
     */
    public void queryByDeviceId(final String deviceId) {

        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                List<PushMessage> pushThemeMessage = dao.queryByDeviceId(deviceId);
                postResult(new QueryForAllPushMsgResult(0, pushThemeMessage));
            }
        });
    }

    public void queryForAllPushMsg() {

        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMsgDao dao = mPushMsgDao;
                if (dao == null) {
                    return;
                }
                List<PushMessage> pushThemeMessages = dao.queryForAll();
                postResult(new QueryForAllPushMsgResult(0, pushThemeMessages));
            }
        });
    }

    /**
     * Delivery is asynchronous even when the caller is already on the main thread, because the
     * Runnable is always queued on the handler.
     */
    private void postResult(final DataResult devResult) {
        mHanlder.post(new Runnable() {
            @Override
            public void run() {
                // Same lock as addCallback and removeCallback, so the list cannot change while it
                // is being iterated.
                synchronized (DataModule.this) {
                    for (OnDataEventCallback callback : callbacks) {
                        callback.onDataEvent(devResult);
                    }
                }
            }
        });
    }

    public synchronized void addCallback(OnDataEventCallback callback) {
        // The contains check keeps registrations unique, so one listener is never called twice for
        // the same result.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(OnDataEventCallback callback) {
        callbacks.remove(callback);
    }
}
