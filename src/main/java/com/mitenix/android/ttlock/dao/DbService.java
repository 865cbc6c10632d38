/*
 * Gives static access to the Key table in the SQLite file ttlock.db through a greenDAO KeyDao that
 * is built on first use and then reused. Each public method goes through getKeyDao. It rebuilds
 * the DAO whenever CIWAOAPP.getInstance() returns a different object from the one it was opened
 * for.
 */
package com.mitenix.android.ttlock.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitenix.android.ttlock.model.DaoSession;
import com.mitenix.android.ttlock.model.Key;
import com.mitenix.android.ttlock.model.KeyDao;
import com.mitenix.android.utils.CIWAOAPP;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keys synced from the lock cloud, kept in the local database "ttlock.db".
 */
public class DbService {

    private static Context openedFor;
    private static KeyDao keyDao;

    private static KeyDao getKeyDao() {
        Context context = CIWAOAPP.getInstance();
        // The identity comparison makes a new application instance reopen the database instead of
        // using a DAO bound to the previous one.
        if (keyDao == null || openedFor != context) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "ttlock.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when ttlock.db does not exist yet, so the table is created without
                    // IF NOT EXISTS. The schema version is 1, and upgrades do nothing.
                    KeyDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            Database db = new StandardDatabase(helper.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
            daoConfigMap.put(KeyDao.class, new DaoConfig(db, KeyDao.class));
            // Session identity scope: within this session, loading the same row twice gives the
            // same Key object.
            keyDao = new DaoSession(db, IdentityScopeType.Session, daoConfigMap).getKeyDao();
            openedFor = context;
        }
        return keyDao;
    }

    public static void saveKeyList(List<Key> keys) {
        // All keys are inserted in one transaction, and each gets its new row id through
        // KeyDao.updateKeyAfterInsert.
        getKeyDao().insertInTx(keys);
    }

    public static void deleteAllKey() {
        getKeyDao().deleteAll();
    }

    public static void deleteKey(Key key) {
        getKeyDao().delete(key);
    }

    public static List<Key> getAllKeys() {
        return getKeyDao().loadAll();
    }

    public static Key getKeyByLockmac(String lockMac) {
        List<Key> keys = getKeyDao().queryBuilder().where(KeyDao.Properties.LockMac.eq(lockMac)).list();
        // Several keys for one address give the first one the query returns. None gives null,
        // which onDeviceConnected treats as nothing to do.
        return keys.isEmpty() ? null : keys.get(0);
    }
}
