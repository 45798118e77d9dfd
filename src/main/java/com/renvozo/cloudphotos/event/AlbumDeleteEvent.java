package com.renvozo.cloudphotos.event;

/**
 * 相册已删除
 */
public class AlbumDeleteEvent {
    private final String tag;
    private final String albumId;

    public AlbumDeleteEvent(String tag, String albumId) {
        this.tag = tag;
        this.albumId = albumId;
    }

    public String getTag() {
        return tag;
    }

    public String getAlbumId() {
        return albumId;
    }
}
