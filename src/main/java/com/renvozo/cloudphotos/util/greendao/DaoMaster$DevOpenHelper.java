package com.renvozo.cloudphotos.util.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * The Class DevOpenHelper.
 */
public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    
    /**
     * Instantiates a new dev open helper.
     *
     * @param context the context
     * @param name the name
     * @param factory the factory
     */
    public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
