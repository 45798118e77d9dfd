package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table READY_UPLOAD_ITEM.
 *
 * @see ReadyUploadItem
 */
public class ReadyUploadItemDao extends AbstractDao<ReadyUploadItem, Long> {

    public static final String TABLENAME = "READY_UPLOAD_ITEM";

    /**
     * Properties of entity ReadyUploadItem.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property AlbumId = new Property(2, String.class, "albumId", false, "ALBUM_ID");
        public final static Property IsCompress = new Property(3, Boolean.class, "isCompress", false, "IS_COMPRESS");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Progress = new Property(5, Double.class, "progress", false, "PROGRESS");
        public final static Property AlbumName = new Property(6, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property ProgressBackup = new Property(8, Double.class, "progressBackup", false, "PROGRESS_BACKUP");
        public final static Property Count = new Property(9, Integer.class, "count", false, "COUNT");
        public final static Property CoverPic = new Property(10, String.class, "coverPic", false, "COVER_PIC");
        public final static Property CoverPicSig = new Property(11, String.class, "coverPicSig", false, "COVER_PIC_SIG");
    }

    public ReadyUploadItemDao(DaoConfig config) {
        super(config);
    }

    public ReadyUploadItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READY_UPLOAD_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"ALBUM_ID\" TEXT," + // 2: albumId
                "\"IS_COMPRESS\" INTEGER," + // 3: isCompress
                "\"STATUS\" INTEGER," + // 4: status
                "\"PROGRESS\" REAL," + // 5: progress
                "\"ALBUM_NAME\" TEXT," + // 6: albumName
                "\"TIME\" INTEGER," + // 7: time
                "\"PROGRESS_BACKUP\" REAL," + // 8: progressBackup
                "\"COUNT\" INTEGER," + // 9: count
                "\"COVER_PIC\" TEXT," + // 10: coverPic
                "\"COVER_PIC_SIG\" TEXT);"); // 11: coverPicSig
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READY_UPLOAD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReadyUploadItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(3, albumId);
        }

        Boolean isCompress = entity.getIsCompress();
        if (isCompress != null) {
            stmt.bindLong(4, isCompress ? 1L : 0L);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Double progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(6, progress);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(7, albumName);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }

        Double progressBackup = entity.getProgressBackup();
        if (progressBackup != null) {
            stmt.bindDouble(9, progressBackup);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }

        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(11, coverPic);
        }

        String coverPicSig = entity.getCoverPicSig();
        if (coverPicSig != null) {
            stmt.bindString(12, coverPicSig);
        }
    }

    @Override
    public Long getKey(ReadyUploadItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ReadyUploadItem readEntity(Cursor cursor, int offset) {
        ReadyUploadItem entity = new ReadyUploadItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumId
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isCompress
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // progress
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // albumName
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // progressBackup
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // count
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverPic
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // coverPicSig
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadyUploadItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsCompress(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProgress(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setAlbumName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setProgressBackup(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCoverPic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoverPicSig(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(ReadyUploadItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
