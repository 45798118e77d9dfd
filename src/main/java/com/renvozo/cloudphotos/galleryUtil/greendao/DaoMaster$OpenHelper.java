package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {
  public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory, DaoMaster.SCHEMA_VERSION);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
    DaoMaster.createAllTables(db, false);
  }
}
