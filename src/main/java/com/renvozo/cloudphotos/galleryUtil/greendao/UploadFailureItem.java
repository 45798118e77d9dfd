package com.renvozo.cloudphotos.galleryUtil.greendao;

/**
 * 上传失败的文件记录
 */
public class UploadFailureItem {

    private Long id;

    /** 本地文件路径 */
    private String path;

    private String albumId;

    private String albumName;

    /** 失败的时间 */
    private Long time = System.currentTimeMillis();

    public UploadFailureItem() {
    }

    public UploadFailureItem(Long id, String path, String albumId, String albumName, Long time) {
        this.id = id;
        this.path = path;
        this.albumId = albumId;
        this.albumName = albumName;
        this.time = time;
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

    public Long getTime() {
        return time;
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

    public void setTime(Long time) {
        this.time = time;
    }
}
