/*
 * Wires five entity DAOs into a greenDAO master for schema version 16. The static helpers create
 * or drop all five tables in one fixed order. The constructor registers each DAO class so the base
 * class holds a config map, which newSession hands to DaoSession. OpenHelper ties the SQLite
 * database version to SCHEMA_VERSION and creates the tables when the database is first made.
 * DevOpenHelper handles a version change by dropping and recreating every table, so stored rows
 * are lost.
 */
package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to SQLiteOpenHelper, so raising it makes an existing
     * database run onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 16;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // onCreate passes false here, since SQLiteOpenHelper calls onCreate only for a database
        // file that does not yet exist.
        UploadItemDao.createTable(db, ifNotExists);
        DownloadItemDao.createTable(db, ifNotExists);
        ReadyUploadItemDao.createTable(db, ifNotExists);
        UploadFailureItemDao.createTable(db, ifNotExists);
        ReadyDownloadItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper passes true, so an upgrade still goes ahead when one of these tables is
        // absent.
        UploadItemDao.dropTable(db, ifExists);
        DownloadItemDao.dropTable(db, ifExists);
        ReadyUploadItemDao.dropTable(db, ifExists);
        UploadFailureItemDao.dropTable(db, ifExists);
        ReadyDownloadItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets its own entry in daoConfigMap; DaoSession looks up all five,
        // so a class left out here gives it a null entry.
        registerDaoClass(UploadItemDao.class);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(ReadyUploadItemDao.class);
        registerDaoClass(UploadFailureItemDao.class);
        registerDaoClass(ReadyDownloadItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses a session-wide identity scope by default; the overload lets the caller choose
        // another scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {
      public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Ties the database version to SCHEMA_VERSION, so SQLiteOpenHelper calls onCreate for a
        // new file and onUpgrade when the stored version differs; onUpgrade is left to subclasses.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
      }

      @Override public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, false);
      }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
      public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
      }

      /**
       * Drops with ifExists true, then recreates through onCreate, so every row in all five tables
       * is lost whatever oldVersion and newVersion are.
       */
      @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
      }
    }
}
