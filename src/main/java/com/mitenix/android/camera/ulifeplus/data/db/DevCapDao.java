/*
 * Persists DevCap rows through an ORMLite DAO that DBHelper supplies for a named database. getDao
 * hands out one shared instance, and once it exists later calls return it whatever dbName they
 * pass, until close() clears the static reference. add inserts a row and logs the outcome,
 * swallowing any SQLException.
 */
package com.mitenix.android.camera.ulifeplus.data.db;

import android.content.Context;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ulife.zaldefen.com.loglib.dbg;

/**
 * DevCap数据的添加操作
 */
public class DevCapDao {

    private Dao<DevCap, Integer> dao;
    private DBHelper dbHelper;
    private static DevCapDao instance;
    private String dbName;

    private DevCapDao(Context context, String dbName) {
        try {
            this.dbName = dbName;
            this.dbHelper = DBHelper.getHelper(context, dbName);
            this.dao = dbHelper.getDao(DevCap.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个DevCapDao实例，多次调用此方法，得到的是同一个实例
     * @param context
     * @return
     */
    public synchronized static DevCapDao getDao(Context context, String dbName) {
        if (instance == null) {
            instance = new DevCapDao(context, dbName);
        }
        return instance;
    }

    /**
     * 释放DevCapDao实例
     */
    public void close() {
        // Only drops the static reference and leaves the helper and DAO open. The next getDao
        // builds a new instance, possibly for a different database.
        instance = null;
    }

    /**
     * 添加DevCap
     * @param theme
     */
    public void add(DevCap theme) {
        try {
            dao.create(theme);
            dbg.D("DevCapDao","--add--:"+ dbName + ";"+theme);
        } catch (SQLException e) {
            dbg.D("DevCapDao","--add--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
    }
}
