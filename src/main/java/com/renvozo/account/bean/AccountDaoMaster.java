/*
 * Defines the account schema: static helpers create or drop the ExternalPlatformUser and User
 * tables together. An instance registers both DAO classes against an open database at schema
 * version 1 and hands out sessions built from the shared config map it fills.
 */
package com.renvozo.account.bean;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1): knows all DAOs. */
public class AccountDaoMaster extends AbstractDaoMaster {
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ExternalPlatformUserDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ExternalPlatformUserDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public AccountDaoMaster(SQLiteDatabase db) {
        super(db, 1);
        registerDaoClass(ExternalPlatformUserDao.class);
        registerDaoClass(UserDao.class);
    }

    /**
     * The default session uses the Session identity scope; the overload below lets the caller pick
     * another scope for the same configs.
     */
    public AccountDaoSession newSession() {
        return new AccountDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AccountDaoSession newSession(IdentityScopeType type) {
        return new AccountDaoSession(db, type, daoConfigMap);
    }
}
