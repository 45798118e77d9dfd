package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table UPLOAD_ITEM.
 *
 * @see UploadItem
 */
public class UploadItemDao extends AbstractDao<UploadItem, Long> {

    public static final String TABLENAME = "UPLOAD_ITEM";

    /**
     * Properties of entity UploadItem.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Size = new Property(2, Integer.class, "size", false, "SIZE");
        public final static Property Filename = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property AlbumId = new Property(4, Long.class, "albumId", false, "ALBUM_ID");
        public final static Property LocalFilename = new Property(5, String.class, "localFilename", false, "LOCAL_FILENAME");
        public final static Property Thumb = new Property(6, String.class, "thumb", false, "THUMB");
        public final static Property AlbumName = new Property(7, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property CoverPic = new Property(8, String.class, "coverPic", false, "COVER_PIC");
        public final static Property Time = new Property(9, Long.class, "time", false, "TIME");
    }

    public UploadItemDao(DaoConfig config) {
        super(config);
    }

    public UploadItemDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"SIZE\" INTEGER," + // 2: size
                "\"FILENAME\" TEXT," + // 3: filename
                "\"ALBUM_ID\" INTEGER," + // 4: albumId
                "\"LOCAL_FILENAME\" TEXT," + // 5: localFilename
                "\"THUMB\" TEXT," + // 6: thumb
                "\"ALBUM_NAME\" TEXT," + // 7: albumName
                "\"COVER_PIC\" TEXT," + // 8: coverPic
                "\"TIME\" INTEGER);"); // 9: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UploadItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(3, size);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }

        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(5, albumId);
        }

        String localFilename = entity.getLocalFilename();
        if (localFilename != null) {
            stmt.bindString(6, localFilename);
        }

        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(7, thumb);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(8, albumName);
        }

        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(9, coverPic);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(10, time);
        }
    }

    @Override
    public Long getKey(UploadItem entity) {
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
    public UploadItem readEntity(Cursor cursor, int offset) {
        UploadItem entity = new UploadItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // size
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filename
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // albumId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localFilename
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumb
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // albumName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverPic
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbumId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLocalFilename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbumName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(UploadItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
