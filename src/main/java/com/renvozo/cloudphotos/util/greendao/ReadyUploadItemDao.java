package com.renvozo.cloudphotos.util.greendao;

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
        public final static Property CoverPic = new Property(8, String.class, "coverPic", false, "COVER_PIC");
        public final static Property CoverPicSig = new Property(9, String.class, "coverPicSig", false, "COVER_PIC_SIG");
        public final static Property Token = new Property(10, String.class, "token", false, "TOKEN");
        public final static Property Filename = new Property(11, String.class, "filename", false, "FILENAME");
        public final static Property Expires = new Property(12, Long.class, "expires", false, "EXPIRES");
        public final static Property Extra = new Property(13, String.class, "extra", false, "EXTRA");
        public final static Property CompressPath = new Property(14, String.class, "compressPath", false, "COMPRESS_PATH");
        public final static Property IsCancel = new Property(15, Boolean.class, "isCancel", false, "IS_CANCEL");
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
                "\"COVER_PIC\" TEXT," + // 8: coverPic
                "\"COVER_PIC_SIG\" TEXT," + // 9: coverPicSig
                "\"TOKEN\" TEXT," + // 10: token
                "\"FILENAME\" TEXT," + // 11: filename
                "\"EXPIRES\" INTEGER," + // 12: expires
                "\"EXTRA\" TEXT," + // 13: extra
                "\"COMPRESS_PATH\" TEXT," + // 14: compressPath
                "\"IS_CANCEL\" INTEGER);"); // 15: isCancel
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
        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(9, coverPic);
        }
        String coverPicSig = entity.getCoverPicSig();
        if (coverPicSig != null) {
            stmt.bindString(10, coverPicSig);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(12, filename);
        }
        Long expires = entity.getExpires();
        if (expires != null) {
            stmt.bindLong(13, expires);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(15, compressPath);
        }
        Boolean isCancel = entity.getIsCancel();
        if (isCancel != null) {
            stmt.bindLong(16, isCancel ? 1L : 0L);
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
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverPic
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverPicSig
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // token
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filename
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // expires
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extra
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // compressPath
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // isCancel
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
        entity.setCoverPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoverPicSig(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFilename(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExpires(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setExtra(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCompressPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsCancel(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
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
