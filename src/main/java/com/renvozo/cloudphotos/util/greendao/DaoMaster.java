package com.renvozo.cloudphotos.util.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** The Constant SCHEMA_VERSION. */
    public static final int SCHEMA_VERSION = 23;
    
    /**
     * Instantiates a new dao master.
     *
     * @param db the db
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        
        registerDaoClass(UploadItemDao.class);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(ReadyUploadItemDao.class);
        registerDaoClass(UploadFailureItemDao.class);
        registerDaoClass(ReadyDownloadItemDao.class);
        
    }

    /**
     * Creates the all tables.
     *
     * @param db the db
     * @param ifNotExists the if not exists
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UploadItemDao.createTable(db, ifNotExists);
        DownloadItemDao.createTable(db, ifNotExists);
        ReadyUploadItemDao.createTable(db, ifNotExists);
        UploadFailureItemDao.createTable(db, ifNotExists);
        ReadyDownloadItemDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drop all tables.
     *
     * @param db the db
     * @param ifExists the if exists
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UploadItemDao.dropTable(db, ifExists);
        DownloadItemDao.dropTable(db, ifExists);
        ReadyUploadItemDao.dropTable(db, ifExists);
        UploadFailureItemDao.dropTable(db, ifExists);
        ReadyDownloadItemDao.dropTable(db, ifExists);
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
