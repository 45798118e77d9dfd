/*
 * Builds the DAOs for one session of the account schema. Each DAO config from the master's map is
 * cloned and given this session's identity scope. The clone is then wrapped in a DAO bound to this
 * session and registered under its entity class. Callers reach the two DAOs through the getters.
 */
package com.renvozo.account.bean;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class AccountDaoSession extends AbstractDaoSession {

    private final DaoConfig               externalPlatformUserDaoConfig;
    private final DaoConfig               userDaoConfig;

    private final ExternalPlatformUserDao externalPlatformUserDao;
    private final UserDao                 userDao;

    public AccountDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line local to this session instead of
        // altering the master's shared config. A class absent from the map would throw
        // NullPointerException here.
        externalPlatformUserDaoConfig = daoConfigMap.get(ExternalPlatformUserDao.class).clone();
        externalPlatformUserDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        externalPlatformUserDao = new ExternalPlatformUserDao(externalPlatformUserDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration is keyed by entity class, so each class maps to exactly one DAO in this
        // session.
        registerDao(ExternalPlatformUser.class, externalPlatformUserDao);
        registerDao(User.class, userDao);
    }

    public ExternalPlatformUserDao getExternalPlatformUserDao() {
        return externalPlatformUserDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
