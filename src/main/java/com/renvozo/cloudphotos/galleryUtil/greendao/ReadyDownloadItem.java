/*
 * Holds one photo download task: its source url, album, thumbnail, local path, progress, size,
 * time and a status code taken from the STATUS_ constants. getDownloadStatus turns that code into
 * a string resource id for display. A new task starts as STATUS_WAITING with progress -1.0, an
 * empty path and size "0". The copy constructor and the full constructor duplicate or rebuild an
 * item field by field. The getters and setters do no checking, so any value, null included, is
 * stored as given.
 */
package com.renvozo.cloudphotos.galleryUtil.greendao;

import com.renvozo.cloudphotos.R;

public class ReadyDownloadItem {

    /**
     * 服务类任务标识
     */
    private Long id;

    /**
     * 下载原始地址
     */
    private String url;

    private String albumName;

    private String albumId;

    /**
     * 下载任务状态
     */
    private Integer status = STATUS_WAITING;

    /**
     * 服务照片缩略图地址
     */
    private String thumb;

    /**
     * Every constructor leaves this null except the copy and full ones, so callers that unbox it
     * must check for null first.
     */
    private Long time;

    /**
     * 下载本地地址
     */
    private String path = "";

    /**
     * 下载进度，初始为-1
     */
    private Double progress = -1.0;

    /**
     * 原图大小
     */
    private String size = "0";

    /**
     * 下载失败
     */
    public final static int STATUS_FAILURE = 1;

    /**
     * 下载成功
     */
    public final static int STATUS_SUCCESS = 3;

    /**
     * 正在下载
     */
    public final static int STATUS_DOWNLOADING = 2;

    /**
     * 等待下载
     */
    public final static int STATUS_WAITING = 0;

    /**
     * 下载停止
     */
    public final static int STATUS_STOP = 4;

    /**
     * 原图不存在
     */
    public final static int STATUS_NOT_EXIST = 5;

    /**
     * 原图不存在（已点击）
     */
    public final static int STATUS_NOT_EXIST_CLICKED = 6;

    /**
     * 获取任务状态对应的字符串资源，未知状态返回0
     */
    public static int getDownloadStatus(int status) {
        // Any code outside 0..6 skips every case and keeps this 0; for example
        // getDownloadStatus(7) returns 0, which is not a usable Android resource id, so callers
        // must test for 0 before looking it up.
        int msgId = 0;
        switch (status) {
            case ReadyDownloadItem.STATUS_WAITING:
                msgId = R.string.cloudphotos_wait_download;
                break;
            case ReadyDownloadItem.STATUS_STOP:
                msgId = R.string.cloudphotos_download_stop;
                break;
            case ReadyDownloadItem.STATUS_FAILURE:
                msgId = R.string.cloudphotos_download_failure;
                break;
            case ReadyDownloadItem.STATUS_DOWNLOADING:
                msgId = R.string.cloudphotos_downloading;
                break;
            case ReadyDownloadItem.STATUS_SUCCESS:
                msgId = R.string.cloudphotos_download_complete;
                break;
            // Both not-exist states reuse the failure text, so this string alone cannot tell them
            // apart from STATUS_FAILURE; getDownloadStatus(6) yields cloudphotos_download_failure.
            case ReadyDownloadItem.STATUS_NOT_EXIST:
                msgId = R.string.cloudphotos_download_failure;
                break;
            case ReadyDownloadItem.STATUS_NOT_EXIST_CLICKED:
                msgId = R.string.cloudphotos_download_failure;
                break;
        }
        return msgId;
    }

    public ReadyDownloadItem() {
    }

    /**
     * Copies all ten fields. They are Strings and boxed numbers, so the copy shares no mutable
     * state with item. item must not be null.
     */
    public ReadyDownloadItem(ReadyDownloadItem item) {
        this.id = item.getId();
        this.albumName = item.getAlbumName();
        this.albumId = item.getAlbumId();
        this.url = item.getUrl();
        this.progress = item.getProgress();
        this.path = item.getPath();
        this.time = item.getTime();
        this.status = item.getStatus();
        this.thumb = item.getThumb();
        this.size = item.getSize();
    }

    /**
     * Only id is set; the other fields keep their initial values: status STATUS_WAITING, progress
     * -1.0, path "", size "0", and the rest null.
     */
    public ReadyDownloadItem(Long id) {
        this.id = id;
    }

    /**
     * Unlike the shorter constructors, this one overwrites the defaults with whatever is passed,
     * so a null status, path, progress or size stays null.
     */
    public ReadyDownloadItem(Long id, String url, String albumName, String albumId, Integer status, String thumb, Long time, String path, Double progress, String size) {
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
    }

    /**
     * Java picks this overload over the next one when the second argument is an Integer or int.
     * albumName, albumId, id and time stay null, and path, progress and size-free defaults keep
     * their initial values.
     */
    public ReadyDownloadItem(String url, Integer status, String thumb, String size) {
        this.url = url;
        this.status = status;
        this.thumb = thumb;
        this.size = size;
    }

    /**
     * All four parameters are Strings; status stays STATUS_WAITING and path and progress keep
     * their defaults.
     */
    public ReadyDownloadItem(String url, String thumb, String albumName, String size) {
        this.url = url;
        this.thumb = thumb;
        this.albumName = albumName;
        this.size = size;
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

    public String getPath() {
        return path;
    }

    public Double getProgress() {
        return progress;
    }

    public String getSize() {
        return size;
    }


    /**
     * May return null after the full constructor or setStatus(null); passing that to
     * getDownloadStatus(int) unboxes it and throws NullPointerException.
     */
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

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setId(Long id) {
        this.id = id;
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
