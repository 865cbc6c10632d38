/*
 * greenDAO session holding one DAO, for Key entities. The constructor clones the KeyDao config so
 * this session keeps its own identity scope of the given type, then registers the DAO; clear
 * empties that scope.
 */
package com.mitenix.android.ttlock.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyDaoConfig;

    private final KeyDao keyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here from being shared with other sessions built
        // from the same config map.
        keyDaoConfig = daoConfigMap.get(KeyDao.class).clone();
        keyDaoConfig.initIdentityScope(type);

        keyDao = new KeyDao(keyDaoConfig, this);

        registerDao(Key.class, keyDao);
    }

    public void clear() {
        keyDaoConfig.clearIdentityScope();
    }

    public KeyDao getKeyDao() {
        return keyDao;
    }

}
