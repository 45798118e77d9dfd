/*
 * Opens the account database at version 1 and builds both tables when the database is first
 * created; subclasses still supply onUpgrade.
 */
package com.renvozo.account.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class AccountOpenHelper extends SQLiteOpenHelper {
    public AccountOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 1");
        // Plain create: on a brand-new database neither table exists yet.
        AccountDaoMaster.createAllTables(db, false);
    }
}
