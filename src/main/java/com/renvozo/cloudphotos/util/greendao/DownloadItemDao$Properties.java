package com.renvozo.cloudphotos.util.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity DownloadItem.<br/> Can be used for QueryBuilder and for referencing column names.
 */
public class DownloadItemDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property File = new Property(1, String.class, "file", false, "FILE");
    public final static Property Url = new Property(2, String.class, "url", false, "URL");
    public final static Property AlbumName = new Property(3, String.class, "albumName", false, "ALBUM_NAME");
    public final static Property AlbumId = new Property(4, Long.class, "albumId", false, "ALBUM_ID");
    public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
    public final static Property ThumbS = new Property(6, String.class, "thumbS", false, "THUMB_S");
    public final static Property ThumbN = new Property(7, String.class, "thumbN", false, "THUMB_N");
    public final static Property ThumbL = new Property(8, String.class, "thumbL", false, "THUMB_L");
}
