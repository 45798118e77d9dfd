/*
 * Contract for one schema migration step on an open SQLite database.
 */
package com.renvozo.cloudphotos.util.greendao;

import android.database.sqlite.SQLiteDatabase;

public interface DBUpgrade {
    public void upgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
