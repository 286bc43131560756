/*
 * Builds one DAO for each of the four entity types over a single database, using a per-session
 * copy of each DAO's configuration from DaoMaster. The constructor clones each config, sets the
 * requested identity scope on the copy, constructs the DAO with it, and registers the DAO under
 * its entity class. The getters hand out these same instances for the life of the session.
 */
package com.evvenia.wnykq.db.dao;

import com.evvenia.wnykq.db.entity.AppBannerEntity;
import com.evvenia.wnykq.db.entity.DevLxEntity;
import com.evvenia.wnykq.db.entity.MyDevEntity;
import com.evvenia.wnykq.db.entity.UpTimeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for one database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are cloned copies, so the identity scope set here belongs to this session alone and
     * does not touch the configs of other sessions built from the same map.
     */
    private final DaoConfig appBannerEntityDaoConfig;
    private final DaoConfig devLxEntityDaoConfig;
    private final DaoConfig myDevEntityDaoConfig;
    private final DaoConfig upTimeEntityDaoConfig;

    private final AppBannerEntityDao appBannerEntityDao;
    private final DevLxEntityDao devLxEntityDao;
    private final MyDevEntityDao myDevEntityDao;
    private final UpTimeEntityDao upTimeEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes, as DaoMaster's constructor
        // provides; get would return null for a missing class, and clone would then fail.
        appBannerEntityDaoConfig = daoConfigMap.get(AppBannerEntityDao.class).clone();
        appBannerEntityDaoConfig.initIdentityScope(type);

        devLxEntityDaoConfig = daoConfigMap.get(DevLxEntityDao.class).clone();
        devLxEntityDaoConfig.initIdentityScope(type);

        myDevEntityDaoConfig = daoConfigMap.get(MyDevEntityDao.class).clone();
        myDevEntityDaoConfig.initIdentityScope(type);

        upTimeEntityDaoConfig = daoConfigMap.get(UpTimeEntityDao.class).clone();
        upTimeEntityDaoConfig.initIdentityScope(type);

        // Each DAO is created only after its config is scoped, so it starts out with this
        // session's identity cache.
        appBannerEntityDao = new AppBannerEntityDao(appBannerEntityDaoConfig, this);
        devLxEntityDao = new DevLxEntityDao(devLxEntityDaoConfig, this);
        myDevEntityDao = new MyDevEntityDao(myDevEntityDaoConfig, this);
        upTimeEntityDao = new UpTimeEntityDao(upTimeEntityDaoConfig, this);

        // Registering by entity class lets the session's generic methods, such as insert(entity),
        // pick the matching DAO.
        registerDao(AppBannerEntity.class, appBannerEntityDao);
        registerDao(DevLxEntity.class, devLxEntityDao);
        registerDao(MyDevEntity.class, myDevEntityDao);
        registerDao(UpTimeEntity.class, upTimeEntityDao);
    }

    public AppBannerEntityDao getAppBannerEntityDao() {
        return appBannerEntityDao;
    }

    public DevLxEntityDao getDevLxEntityDao() {
        return devLxEntityDao;
    }

    public MyDevEntityDao getMyDevEntityDao() {
        return myDevEntityDao;
    }

    public UpTimeEntityDao getUpTimeEntityDao() {
        return upTimeEntityDao;
    }
}
