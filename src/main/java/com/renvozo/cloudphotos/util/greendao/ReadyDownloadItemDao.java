package com.renvozo.cloudphotos.util.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table READY_DOWNLOAD_ITEM.
 *
 * @see ReadyDownloadItem
 */
public class ReadyDownloadItemDao extends AbstractDao<ReadyDownloadItem, Long> {

    public static final String TABLENAME = "READY_DOWNLOAD_ITEM";

    /**
     * Properties of entity ReadyDownloadItem.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property AlbumName = new Property(2, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property AlbumId = new Property(3, String.class, "albumId", false, "ALBUM_ID");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Thumb = new Property(5, String.class, "thumb", false, "THUMB");
        public final static Property Time = new Property(6, Long.class, "time", false, "TIME");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property Progress = new Property(8, Double.class, "progress", false, "PROGRESS");
        public final static Property Size = new Property(9, String.class, "size", false, "SIZE");
        public final static Property LocalFilename = new Property(10, String.class, "localFilename", false, "LOCAL_FILENAME");
    }

    public ReadyDownloadItemDao(DaoConfig config) {
        super(config);
    }

    public ReadyDownloadItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READY_DOWNLOAD_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"ALBUM_NAME\" TEXT," + // 2: albumName
                "\"ALBUM_ID\" TEXT," + // 3: albumId
                "\"STATUS\" INTEGER," + // 4: status
                "\"THUMB\" TEXT," + // 5: thumb
                "\"TIME\" INTEGER," + // 6: time
                "\"PATH\" TEXT," + // 7: path
                "\"PROGRESS\" REAL," + // 8: progress
                "\"SIZE\" TEXT," + // 9: size
                "\"LOCAL_FILENAME\" TEXT);"); // 10: localFilename
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READY_DOWNLOAD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReadyDownloadItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(4, albumId);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(6, thumb);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(7, time);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        Double progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(9, progress);
        }
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }
        String localFilename = entity.getLocalFilename();
        if (localFilename != null) {
            stmt.bindString(11, localFilename);
        }
    }

    @Override
    public Long getKey(ReadyDownloadItem entity) {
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
    public ReadyDownloadItem readEntity(Cursor cursor, int offset) {
        ReadyDownloadItem entity = new ReadyDownloadItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // albumId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumb
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // time
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // progress
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // size
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // localFilename
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadyDownloadItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbumId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setThumb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalFilename(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(ReadyDownloadItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
