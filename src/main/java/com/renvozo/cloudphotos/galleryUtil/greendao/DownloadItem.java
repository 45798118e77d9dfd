/*
 * Holds one download record: a local file path, a source url, an album name and id, an optional id
 * key, and a time. The constructors cover a full row with or without time, a bare id, a url with
 * an album id, and a copy of a ReadyDownloadItem.
 */
package com.renvozo.cloudphotos.galleryUtil.greendao;

public class DownloadItem {

    /**
     * 服务类任务标识
     */
    private Long id;

    /**
     * 下载本地地址
     */
    private String file = "";

    /**
     * 下载原始地址
     */
    private String url;

    private String albumName;

    /**
     * Left null by the id-only, no-argument and ReadyDownloadItem constructors.
     */
    private Long albumId;

    /**
     * Set when the object is built, so every constructor except the six-argument one stamps the
     * current time in milliseconds; that one overwrites it with the passed value, which may be
     * null.
     */
    private Long time = System.currentTimeMillis();

    public DownloadItem() {
    }

    /**
     * Copies only the path, url and album name; id and albumId stay null and time is the
     * construction time. A null argument throws NullPointerException.
     */
    public DownloadItem(ReadyDownloadItem readyDownloadItem) {
        file = readyDownloadItem.getPath();
        url = readyDownloadItem.getUrl();
        albumName = readyDownloadItem.getAlbumName();
    }

    public DownloadItem(Long id) {
        this.id = id;
    }

    /**
     * Unlike the next constructor, this does not take a time, so time holds the moment this object
     * was built rather than any earlier value.
     */
    public DownloadItem(Long id, String file, String url, String albumName, Long albumId) {
        this.id = id;
        this.file = file;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
    }

    public DownloadItem(Long id, String file, String url, String albumName, Long albumId, Long time) {
        this.id = id;
        this.file = file;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
        this.time = time;
    }

    /**
     * file keeps its empty-string default and albumName stays null.
     */
    public DownloadItem(String url, Long albumId) {
        this.url = url;
        this.albumId = albumId;
    }

    public DownloadItem(String file, String url, String albumName, Long albumId) {
        this.file = file;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getFile() {
        return file;
    }

    public Long getId() {
        return id;
    }

    public Long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
