/*
 * Stores, deletes, updates and queries PushMessage rows through an ORMLite DAO for a named
 * database, shared as one instance that getDao creates on first call. Every operation catches
 * SQLException, logs it with the database name and carries on. Failed queries therefore return
 * null, and failed writes leave no trace for the caller. close() clears the DAO's object cache and
 * drops the shared instance, so the next getDao builds a fresh one.
 */
package com.mitenix.android.camera.ulifeplus.data.db;

import android.content.Context;

import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 推送消息的 增、删除、修改、查询等操作
 */
public class PushMsgDao {

    private Dao<PushMessage, Integer> dao;
    private DBHelper dbHelper;
    private static PushMsgDao instance;
    private String dbName;

    private PushMsgDao(Context context, String dbName) {
        try {
            this.dbName = dbName;
            this.dbHelper = DBHelper.getHelper(context, dbName);
            this.dao = dbHelper.getDao(PushMessage.class);
            dbg.D("PushMsgDao","PushMsgDao ---- :"+ dbName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个PushMsgDao实例，多次调用此方法，得到的是同一个实例
     * @param context
     * @return
     */
    public synchronized static PushMsgDao getDao(Context context, String dbName) {
        dbg.D("PushMsgDao","getDao ---- :"+ instance);
        // The check runs inside a synchronized static method, so concurrent first calls still
        // create only one instance. The dbName of the first call is the one used.
        if (instance == null) {
            instance = new PushMsgDao(context, dbName);
        }
        return instance;
    }

    /**
     * 清除对象缓存并释放PushMsgDao实例
     */
    public void close() {
        // A second close, or a close after another caller already closed, finds instance null and
        // does nothing. This object's dao field stays set.
        if (instance != null) {
            if (dao != null) {
                dao.clearObjectCache();
            }
            instance = null;
        }
    }

    /**
     * 添加PushMessage
     * @param theme
     */
    public void add(PushMessage theme) {
        try {
            dao.create(theme);
            dbg.D("PushMsgDao","--add--:"+ dbName + ";"+theme);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--add--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据设备uid删除所有消息
     * @param deviceId
     */
    public void delete(String deviceId) {
        try {
            DeleteBuilder<PushMessage, Integer> builder = dao.deleteBuilder();
            // Matches the uid column, so all of the device's messages go in one DELETE statement.
            builder.where().eq("uid", deviceId);
            builder.delete();
            dbg.D("PushMsgDao","--delete--:"+ dbName + ";"+deviceId);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--delete--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 删除PushMessage
     * @param theme
     */
    public void delete(PushMessage theme) {
        try {
            // Deletes by primary key only; the other fields of theme play no part.
            dao.deleteById(theme.id);
            dbg.D("PushMsgDao","--delete--:"+ dbName + ";"+theme);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--delete--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * delete list<PushMessage>
     */
    public void delete(List<PushMessage> pushMessages) {
        try {
            // 分批删除，每批最多900个id
            List<Integer> ids = new ArrayList<>();
            int index = 0;
            for(PushMessage pushMessage : pushMessages) {
                ids.add(pushMessage.id);
                index++;
                // Each full batch of 900 ids is flushed and a new list is started. For example,
                // 2000 messages give deletes of 900 and 900 here, then 200 after the loop, and an
                // empty list issues no delete. If a batch throws, batches already sent stay
                // deleted and the rest are skipped.
                if(index >= 900) {
                    dao.deleteIds(ids);
                    index = 0;
                    ids = new ArrayList<>();
                }
            }
            if(!ids.isEmpty()) {
                dao.deleteIds(ids);
            }
            dbg.D("PushMsgDao","--delete--:"+ dbName + ";"+pushMessages);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--delete--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 修改PushMessage
     * @param theme
     */
    public void update(PushMessage theme) {
        try {
            // ORMLite updates the row whose id matches theme.id, writing all of its columns.
            dao.update(theme);
            dbg.D("PushMsgDao","--update--:"+ dbName + ";"+theme);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--update--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 查询某个设备的所有推送消息
     */
    public List<PushMessage> queryByDeviceId(String deviceUid) {
        List<PushMessage> themes = null;
        try {
            // Returns an empty list when the device has no messages, but null when the query
            // throws.
            themes = dao.queryBuilder().where().eq("uid", deviceUid).query();
            dbg.D("PushMsgDao","--queryForAll--:"+ dbName + ";"+themes);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--queryForAll--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
        return themes;
    }

    /**
     * 查询所有的推送消息
     * @return
     */
    public List<PushMessage> queryForAll() {
        List<PushMessage> themes = null;
        try {
            // Loads every stored message regardless of device, or null on SQLException.
            themes = dao.queryForAll();
            dbg.D("PushMsgDao","--queryForAll--:"+ dbName + ";"+themes);
        } catch (SQLException e) {
            dbg.D("PushMsgDao","--queryForAll--:error="+ dbName + ";"+e.getMessage());
            e.printStackTrace();
        }
        return themes;
    }
}
