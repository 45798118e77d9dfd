/*
 * Handles a schema version change by dropping every account table, which discards all stored users
 * and linked platform accounts.
 */
package com.renvozo.account.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** Drops all tables on upgrade. */
public class DevOpenHelper extends AccountOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Only a rising version drops tables; an equal or lower version passed here leaves the
        // data untouched.
        if (newVersion > oldVersion) {
            AccountDaoMaster.dropAllTables(db, true);
        }
    }
}
