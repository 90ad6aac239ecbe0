/*
 * Builds the MyDevice DAO for one session from the master's configuration and registers it, so the
 * session routes MyDevice entities to that DAO.
 */
package com.yl.remotebase.db;

import com.yl.remotebase.remote.activity.MyDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database, holding the DAO of each entity.
 */
public class DaoSession extends AbstractDaoSession {
    private final MyDeviceDao myDeviceDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that setting this session's identity scope leaves the master's map unchanged
        // for sessions created later.
        DaoConfig myDeviceDaoConfig = daoConfigMap.get(MyDeviceDao.class).clone();
        myDeviceDaoConfig.initIdentityScope(type);
        myDeviceDao = new MyDeviceDao(myDeviceDaoConfig, this);
        // Without this registration, generic session calls on a MyDevice would find no DAO for its
        // class.
        registerDao(MyDevice.class, myDeviceDao);
    }

    public MyDeviceDao getMyDeviceDao() {
        return myDeviceDao;
    }
}
