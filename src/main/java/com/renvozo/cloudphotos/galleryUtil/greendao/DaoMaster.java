package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 16;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UploadItemDao.createTable(db, ifNotExists);
        DownloadItemDao.createTable(db, ifNotExists);
        ReadyUploadItemDao.createTable(db, ifNotExists);
        UploadFailureItemDao.createTable(db, ifNotExists);
        ReadyDownloadItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UploadItemDao.dropTable(db, ifExists);
        DownloadItemDao.dropTable(db, ifExists);
        ReadyUploadItemDao.dropTable(db, ifExists);
        UploadFailureItemDao.dropTable(db, ifExists);
        ReadyDownloadItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UploadItemDao.class);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(ReadyUploadItemDao.class);
        registerDaoClass(UploadFailureItemDao.class);
        registerDaoClass(ReadyDownloadItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
