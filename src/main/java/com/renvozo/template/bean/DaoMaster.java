package com.renvozo.template.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Defines the schema version and builds a DAO config for the user, chat and chat file DAOs. It
 * opens sessions that share this database. OpenHelper creates all tables on a fresh database.
 * DevOpenHelper upgrades each existing table when the stored version is older.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * value.
     */
    public static final int SCHEMA_VERSION = 5;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        ChatFiledDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        ChatFiledDao.dropTable(db, ifExists);
    }


    /**
     * Delegates to each DAO's upgradeTable in the same order used for creation.
     */
    public static void AlterAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.upgradeTable(db, ifNotExists);
        ChatDao.upgradeTable(db, ifNotExists);
        ChatFiledDao.upgradeTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // registerDaoClass fills daoConfigMap, which each DaoSession copies per DAO.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(ChatFiledDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches entities in a session-wide identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            // false is passed because the database has just been created, so no table exists yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            // Only a move to a higher version alters tables; otherwise this method changes
            // nothing.
            if (newVersion > oldVersion) {
                DaoMaster.AlterAllTables(db, true);
            }
        }
    }
}
