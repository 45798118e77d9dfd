/*
 * Migrates the upload database schema. It adds three THUMB_ text columns to DOWNLOAD_ITEM and
 * LOCAL_FILENAME to READY_DOWNLOAD_ITEM, rebuilds READY_UPLOAD_ITEM from the current DAO
 * definition, and resets the status of every queued row.
 */
package com.renvozo.cloudphotos.util.greendao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUpgradeFrom16To23 implements DBUpgrade {

    @Override
    public void upgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d("greenDAO", "DBUpgradeFrom16To23 starts to upgrade");
        sqLiteDatabase.execSQL("ALTER TABLE DOWNLOAD_ITEM ADD COLUMN THUMB_S TEXT");
        sqLiteDatabase.execSQL("ALTER TABLE DOWNLOAD_ITEM ADD COLUMN THUMB_N TEXT");
        sqLiteDatabase.execSQL("ALTER TABLE DOWNLOAD_ITEM ADD COLUMN THUMB_L TEXT");
        
        sqLiteDatabase.execSQL("ALTER TABLE READY_DOWNLOAD_ITEM ADD COLUMN LOCAL_FILENAME TEXT");
        // Every existing ready download gets status 3, the value DBHelperUpload's WaitWifi
        // download queries select.
        sqLiteDatabase.execSQL("UPDATE READY_DOWNLOAD_ITEM SET STATUS = 3");

        // Recreate the ready upload table and copy the old rows into it
        sqLiteDatabase.execSQL("ALTER TABLE READY_UPLOAD_ITEM RENAME TO _temp_READY_UPLOAD_ITEM");
        // The rename frees the table name, so createTable with ifNotExists false does not clash.
        // Any new-schema columns missing from the copy list below start empty or at their
        // defaults.
        ReadyUploadItemDao.createTable(sqLiteDatabase, false);
        sqLiteDatabase.execSQL("insert into READY_UPLOAD_ITEM(_id, PATH, ALBUM_ID, IS_COMPRESS, STATUS, PROGRESS, ALBUM_NAME, TIME, COVER_PIC, COVER_PIC_SIG)   select _id, PATH, ALBUM_ID, IS_COMPRESS, STATUS, PROGRESS, ALBUM_NAME, TIME, COVER_PIC, COVER_PIC_SIG from  _temp_READY_UPLOAD_ITEM ");
        // The temporary table is dropped only after the copy, so the old rows already live in the
        // new table.
        sqLiteDatabase.execSQL("DROP TABLE _temp_READY_UPLOAD_ITEM");
        
        // Status 6 is the value DBHelperUpload's WaitWifi upload queries select.
        sqLiteDatabase.execSQL("UPDATE READY_UPLOAD_ITEM SET STATUS = 6");
    }

}
