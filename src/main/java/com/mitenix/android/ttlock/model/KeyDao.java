/*
 * Maps Key objects to rows of the SQLite table KEY for greenDAO, with twenty columns in a fixed
 * order. Properties numbers each column from 0, and createTable lays the columns out in that
 * order. bindValues fills statement parameters at number plus one, and readEntity reads cursor
 * columns at offset plus number, so all four must agree when a column is added or moved. The id
 * and the String fields may be NULL; primitive fields are NOT NULL and always written. The row id
 * also serves as the greenDAO key.
 */
package com.mitenix.android.ttlock.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY": one row per Key, in greenDAO's generated form.
 */
public class KeyDao extends AbstractDao<Key, Long> {

    /**
     * Table name as greenDAO refers to it. createTable writes it in quotes, as it does every
     * column name.
     */
    public static final String TABLENAME = "KEY";

    /**
     * Properties of entity Key.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in column _id. Its ordinal 0 puts it at bind index 1
         * and cursor offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
        /**
         * The int, long and boolean properties match the INTEGER NOT NULL columns in createTable.
         */
        public final static Property KeyId = new Property(2, int.class, "keyId", false, "KEY_ID");
        public final static Property LockId = new Property(3, int.class, "lockId", false, "LOCK_ID");
        public final static Property AdminPs = new Property(4, String.class, "adminPs", false, "ADMIN_PS");
        public final static Property AdminKeyboardPwd = new Property(5, String.class, "adminKeyboardPwd", false, "ADMIN_KEYBOARD_PWD");
        public final static Property DeletePwd = new Property(6, String.class, "deletePwd", false, "DELETE_PWD");
        public final static Property KeyStatus = new Property(7, String.class, "keyStatus", false, "KEY_STATUS");
        public final static Property Admin = new Property(8, boolean.class, "admin", false, "ADMIN");
        public final static Property LockFlagPos = new Property(9, int.class, "lockFlagPos", false, "LOCK_FLAG_POS");
        /**
         * LockMac backs the lookup in DbService.getKeyByLockmac. With ordinal 10, it binds at
         * index 11 and reads at offset + 10.
         */
        public final static Property LockMac = new Property(10, String.class, "lockMac", false, "LOCK_MAC");
        public final static Property LockName = new Property(11, String.class, "lockName", false, "LOCK_NAME");
        public final static Property LockAlias = new Property(12, String.class, "lockAlias", false, "LOCK_ALIAS");
        public final static Property UnlockKey = new Property(13, String.class, "unlockKey", false, "UNLOCK_KEY");
        public final static Property LockVersion = new Property(14, String.class, "lockVersion", false, "LOCK_VERSION");
        public final static Property Battery = new Property(15, int.class, "battery", false, "BATTERY");
        public final static Property StartDate = new Property(16, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(17, long.class, "endDate", false, "END_DATE");
        public final static Property AesKeystr = new Property(18, String.class, "aesKeystr", false, "AES_KEYSTR");
        /**
         * TimezoneRawOffset, ordinal 19, is the last column. A new column would take ordinal 20,
         * bind index 21 and offset + 20.
         */
        public final static Property TimezoneRawOffset = new Property(19, long.class, "timezoneRawOffset", false, "TIMEZONE_RAW_OFFSET");
    }

    public KeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement if KEY already exists. DbService
        // calls it only from onCreate, which runs for a new file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the SQLite rowid. An insert with _id unbound
        // gets a fresh id and never reuses that of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ACCESS_TOKEN\" TEXT," +
                "\"KEY_ID\" INTEGER NOT NULL," +
                "\"LOCK_ID\" INTEGER NOT NULL," +
                "\"ADMIN_PS\" TEXT," +
                "\"ADMIN_KEYBOARD_PWD\" TEXT," +
                "\"DELETE_PWD\" TEXT," +
                "\"KEY_STATUS\" TEXT," +
                "\"ADMIN\" INTEGER NOT NULL," +
                "\"LOCK_FLAG_POS\" INTEGER NOT NULL," +
                "\"LOCK_MAC\" TEXT," +
                "\"LOCK_NAME\" TEXT," +
                "\"LOCK_ALIAS\" TEXT," +
                "\"UNLOCK_KEY\" TEXT," +
                "\"LOCK_VERSION\" TEXT," +
                "\"BATTERY\" INTEGER NOT NULL," +
                "\"START_DATE\" INTEGER NOT NULL," +
                "\"END_DATE\" INTEGER NOT NULL," +
                "\"AES_KEYSTR\" TEXT," +
                "\"TIMEZONE_RAW_OFFSET\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Key entity) {
        // Clearing first makes every skipped null parameter bind as NULL, instead of a value left
        // from an earlier use of this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A new Key has a null id, so _id stays NULL and SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
        stmt.bindLong(3, entity.getKeyId());
        stmt.bindLong(4, entity.getLockId());
        String adminPs = entity.getAdminPs();
        if (adminPs != null) {
            stmt.bindString(5, adminPs);
        }
        String adminKeyboardPwd = entity.getAdminKeyboardPwd();
        if (adminKeyboardPwd != null) {
            stmt.bindString(6, adminKeyboardPwd);
        }
        String deletePwd = entity.getDeletePwd();
        if (deletePwd != null) {
            stmt.bindString(7, deletePwd);
        }
        String keyStatus = entity.getKeyStatus();
        if (keyStatus != null) {
            stmt.bindString(8, keyStatus);
        }
        // The boolean is stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(9, entity.isAdmin() ? 1L : 0L);
        stmt.bindLong(10, entity.getLockFlagPos());
        String lockMac = entity.getLockMac();
        if (lockMac != null) {
            stmt.bindString(11, lockMac);
        }
        String lockName = entity.getLockName();
        if (lockName != null) {
            stmt.bindString(12, lockName);
        }
        String lockAlias = entity.getLockAlias();
        if (lockAlias != null) {
            stmt.bindString(13, lockAlias);
        }
        String unlockKey = entity.getUnlockKey();
        if (unlockKey != null) {
            stmt.bindString(14, unlockKey);
        }
        String lockVersion = entity.getLockVersion();
        if (lockVersion != null) {
            stmt.bindString(15, lockVersion);
        }
        stmt.bindLong(16, entity.getBattery());
        stmt.bindLong(17, entity.getStartDate());
        stmt.bindLong(18, entity.getEndDate());
        String aesKeystr = entity.getAesKeystr();
        if (aesKeystr != null) {
            stmt.bindString(19, aesKeystr);
        }
        // Parameter 20 is the last column. Indexes run one above the Properties ordinals, from 1
        // for _id to 20 here.
        stmt.bindLong(20, entity.getTimezoneRawOffset());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Key entity) {
        // This overload wraps the SQLiteStatement and reuses the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, or null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Key readEntity(Cursor cursor, int offset) {
        Key entity = new Key();
        // Fills a new Key through the shared column mapping of the overload below.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Key entity, int offset) {
        // Nullable columns are checked with isNull so they come back as null; NOT NULL columns are
        // read directly. For example, the admin flag at offset + 8 reads 0 as false and 1 as true.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyId(cursor.getInt(offset + 2));
        entity.setLockId(cursor.getInt(offset + 3));
        entity.setAdminPs(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAdminKeyboardPwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeletePwd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdmin(cursor.getShort(offset + 8) != 0);
        entity.setLockFlagPos(cursor.getInt(offset + 9));
        entity.setLockMac(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLockName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLockAlias(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnlockKey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLockVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBattery(cursor.getInt(offset + 15));
        entity.setStartDate(cursor.getLong(offset + 16));
        entity.setEndDate(cursor.getLong(offset + 17));
        entity.setAesKeystr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTimezoneRawOffset(cursor.getLong(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(Key entity, long rowId) {
        // After an insert, the new row id, which equals _id, is written back into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Key entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Key entity) {
        // A Key with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write the new id back into an inserted Key through
        // updateKeyAfterInsert.
        return true;
    }
}
