package com.renvozo.mkit.mstore.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import unnamed.MStoreDbHelper;

public class MStoreProvider  extends ContentProvider {
    MStoreDbHelper database;

    @Override
    public boolean onCreate() {
        database = new MStoreDbHelper(getContext(), "mstore.db", null, 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        Cursor cursor = null;
        try {
            String paramModule = uri.getQueryParameter("module");
            String paramsKey = uri.getQueryParameter("key");
            System.out.print(" mstore paramModule = " + paramModule + " paramsKey = " + paramsKey);

            String sql = "select * from mstore where module = ? and key = ? ";

            SQLiteDatabase database1 = database.getReadableDatabase();
            cursor = database1.rawQuery(sql, new String[]{paramModule, paramsKey});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            String sql = "replace into mstore(module, key, value) values(?, ?, ?)";

            database.getReadableDatabase().execSQL(sql, new Object[]{contentValues.getAsString("module"), contentValues.getAsString("key"), contentValues.getAsString("value")});
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return super.call(method, arg, extras);
    }


    @Override
    public void shutdown() {
        super.shutdown();
        if (database != null) {
            database.close();
        }
    }
}
