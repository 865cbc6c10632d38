/*
 * Caches one helper per database name in a static map. getHelper creates the helper on the first
 * call and getDao caches DAOs per entity class. close removes the helper so the next getHelper
 * opens a fresh one. Table creation and upgrade both cover PushMessage and DevCap.
 */
package com.mitenix.android.camera.ulifeplus.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The camera part's database, one file per user and server (see DataModule): push messages and
 * device capabilities. One helper per file name.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final int DB_VERSION = 1;

    /**
     * Keyed by file name and guarded by the class lock, which the static synchronized getHelper
     * and close both take.
     */
    private static final Map<String, DBHelper> helpers = new HashMap<>();

    private final String dbName;

    private final Map<Class<?>, Dao<?, ?>> daos = new HashMap<>();

    private DBHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
        this.dbName = dbName;
    }

    public static synchronized DBHelper getHelper(Context context, String dbName) {
        DBHelper helper = helpers.get(dbName);
        if (helper == null) {
            // Stores the application context when one is available, so the cached helper does not
            // hold the caller's context.
            helper = new DBHelper(context.getApplicationContext() == null ? context : context.getApplicationContext(), dbName);
            helpers.put(dbName, helper);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, PushMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, DevCap.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version bump drops both tables with their rows and rebuilds them empty.
            TableUtils.dropTable(connectionSource, PushMessage.class, true);
            TableUtils.dropTable(connectionSource, DevCap.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // Keeps one DAO per class for this helper; the method is synchronized so two threads do
        // not create two.
        Dao<?, ?> dao = daos.get(clazz);
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz, dao);
        }
        return (D) dao;
    }

    @Override
    public void close() {
        synchronized (DBHelper.class) {
            // Removed before closing, so a later getHelper for this name builds a new helper
            // instead of returning a closed one.
            helpers.remove(dbName);
        }
        daos.clear();
        super.close();
    }
}
