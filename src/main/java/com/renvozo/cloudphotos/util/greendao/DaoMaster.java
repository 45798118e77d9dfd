package com.renvozo.cloudphotos.util.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvozo.cloudphotos.galleryUtil.greendao.UploadFailureItemDao;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItemDao;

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
    
    /**
     * The Class OpenHelper.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * Instantiates a new open helper.
         *
         * @param context the context
         * @param name the name
         * @param factory the factory
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            DaoMaster.createAllTables(db, false);
        }

    }

    /**
     * The Class DevOpenHelper.
     */
    public static class DevOpenHelper extends OpenHelper {

        /**
         * Instantiates a new dev open helper.
         *
         * @param context the context
         * @param name the name
         * @param factory the factory
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            if(oldVersion == 16 && newVersion == 23) {
                DBUpgrade upgrade = new DBUpgradeFrom16To23();
                upgrade.upgrade(db, oldVersion, newVersion);
            } else {
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
            }
        }

    }
}
