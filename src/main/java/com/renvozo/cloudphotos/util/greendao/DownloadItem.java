/*
 * Mutable record for one download: its target file path, source URL, album name and id, record id,
 * creation time and three thumbnail strings. Each constructor fills a different subset of fields,
 * and the getters and setters read and replace them without checks.
 */
package com.renvozo.cloudphotos.util.greendao;

public class DownloadItem {
    /**
     * 完整文件路径，包括文件名
     */
    private String file = "";
    private String url;
    private String albumName;
    private Long albumId;
    private Long id;
    /**
     * Set to the construction moment in epoch milliseconds; only the nine-argument constructor and
     * setTime replace it, and either can store null.
     */
    private Long time = System.currentTimeMillis();
    private String thumbS;
    private String thumbN;
    private String thumbL;

    /**
     * Copies path, URL, album name and thumb from the ready item; the thumb goes into thumbS only,
     * while id, albumId, thumbN and thumbL stay null.
     */
    public DownloadItem(ReadyDownloadItem e) {
        this.file = e.getPath();
        this.url = e.getUrl();
        this.albumName = e.getAlbumName();
        this.thumbS = e.getThumb();
    }

    public DownloadItem() {
    }

    public DownloadItem(Long id) {
        this.id = id;
    }

    public DownloadItem(Long id, String file, String url, String albumName, Long albumId) {
        this.id = id;
        this.file = file;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
    }

    /**
     * Leaves id null and time at the construction moment.
     */
    public DownloadItem(String file, String url, String albumName, Long albumId) {
        this.file = file;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
    }

    /**
     * Sets only URL and album id, so file keeps its empty-string default rather than null.
     */
    public DownloadItem(String url, Long albumId) {
        this.url = url;
        this.albumId = albumId;
    }

    /**
     * Overwrites every field, including the default time, with the arguments as given, nulls
     * included.
     */
    public DownloadItem(Long id, String file, String url, String albumName, Long albumId, Long time, String thumbS,
            String thumbN, String thumbL) {
        this.id = id;
        this.file = file;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
        this.time = time;
        this.thumbS = thumbS;
        this.thumbN = thumbN;
        this.thumbL = thumbL;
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

    public String getThumbL() {
        return thumbL;
    }

    public String getThumbN() {
        return thumbN;
    }

    public String getThumbS() {
        return thumbS;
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

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setFile(String file) {
        this.file = file;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setThumbL(String thumbL) {
        this.thumbL = thumbL;
    }

    public void setThumbN(String thumbN) {
        this.thumbN = thumbN;
    }

    public void setThumbS(String thumbS) {
        this.thumbS = thumbS;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
