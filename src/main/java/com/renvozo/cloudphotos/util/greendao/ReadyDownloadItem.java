/*
 * Holds the state of one photo download in memory: the URL to fetch, its album, a status code,
 * progress, size, thumbnail and local file details. getDownloadStatus turns the STATUS constants
 * into string resources for display. Identity in collections comes from id: equals and hashCode
 * agree, so items can be found in lists and hash-based sets, while items without an id are equal
 * only to themselves.
 */
package com.renvozo.cloudphotos.util.greendao;

import com.renvozo.cloudphotos.R;

public class ReadyDownloadItem {

    /**
     * Codes run from 0 to 7; getDownloadStatus gives codes 5, 6 and 7 the same failure text, so
     * only the stored number tells those cases apart.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_WAIT_WIFI = 3;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_FAILURE = 5;
    public static final int STATUS_NOT_EXIST = 6;
    public static final int STATUS_NOT_EXIST_CLICKED = 7;
    private Long id;
    private String url;// 下载地址
    private String albumName;// 相册名字
    private String albumId;// 相册ID
    /**
     * New items start as waiting unless a constructor sets status; the full constructor may also
     * set it to null.
     */
    private Integer status = STATUS_WAITING;// 下载状态
    private String thumb;
    private Long time;// 时间
    private String path = "";// 下载路径
    private Double progress = -1.0;
    private String size = "0";
    private String localFilename;

    /**
     * Copies every field from e except albumId, which is not taken from e and stays null in the
     * copy.
     */
    public ReadyDownloadItem(ReadyDownloadItem e) {
        this.id = e.getId();
        this.albumName = e.getAlbumName();
        this.url = e.getUrl();
        this.progress = e.getProgress();
        this.path = e.getPath();
        this.time = e.getTime();
        this.thumb = e.getThumb();
        this.status = e.getStatus();
        this.size = e.getSize();
        this.localFilename = e.getLocalFilename();
    }

    public ReadyDownloadItem() {
    }

    public ReadyDownloadItem(Long id) {
        this.id = id;
    }

    public ReadyDownloadItem(Long id, String url, String albumName, String albumId, Integer status, String thumb,
            Long time, String path, Double progress, String size, String localFilename) {
        this.id = id;
        this.url = url;
        this.albumName = albumName;
        this.albumId = albumId;
        this.status = status;
        this.thumb = thumb;
        this.time = time;
        this.path = path;
        this.progress = progress;
        this.size = size;
        this.localFilename = localFilename;
    }

    /**
     * path and progress keep their declared initial values, an empty string and -1.0.
     */
    public ReadyDownloadItem(String url, Integer status, String thumb, String size) {
        this.url = url;
        this.status = status;
        this.thumb = thumb;
        this.size = size;
    }

    /**
     * status keeps its initial value, STATUS_WAITING.
     */
    public ReadyDownloadItem(String url, String thumb, String localFilename, String size) {
        this.url = url;
        this.thumb = thumb;
        this.localFilename = localFilename;
        this.size = size;
    }

    /**
     * Returns a string resource id for known codes and 0 for any other value, so callers must
     * check for 0 before resolving it.
     */
    public static int getDownloadStatus(int status) {
        switch (status) {
            case STATUS_WAITING:
                return R.string.cloudphotos_wait_download;
            case STATUS_DOWNLOADING:
                return R.string.cloudphotos_downloading;
            case STATUS_STOP:
                return R.string.cloudphotos_download_stop;
            case STATUS_WAIT_WIFI:
                return R.string.cloudphotos_wait_for_wifi;
            case STATUS_SUCCESS:
                return R.string.cloudphotos_download_complete;
            case STATUS_FAILURE:
            case STATUS_NOT_EXIST:
            case STATUS_NOT_EXIST_CLICKED:
                return R.string.cloudphotos_download_failure;
            default:
                break;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ReadyDownloadItem))
            return false;
        Long otherId = ((ReadyDownloadItem) o).getId();
        // If either id is null, equality falls back to object identity, so two unsaved items with
        // the same URL are still different.
        if (this.id == null || otherId == null)
            return this == o;
        // Compares the int values of the two ids, so two items with id 7 are equal whatever their
        // url or status.
        if (this.id.intValue() == otherId.intValue()) {
            return true;
        }
        return false;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public Long getId() {
        return id;
    }

    public String getLocalFilename() {
        return localFilename;
    }

    public String getPath() {
        return path;
    }

    public Double getProgress() {
        return progress;
    }

    public String getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public Long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Matches equals: items with equal ids get the same hash (id 9 hashes to 9), and every
        // item without an id hashes to 0.
        return this.id == null ? 0 : this.id.intValue();
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalFilename(String localFilename) {
        this.localFilename = localFilename;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Accepts null; passing getStatus() to getDownloadStatus unboxes it to int, which throws
     * NullPointerException when status is null.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
