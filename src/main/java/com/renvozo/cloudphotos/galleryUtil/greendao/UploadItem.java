package com.renvozo.cloudphotos.galleryUtil.greendao;

/**
 * 已上传完成的文件 (上传记录)
 */
public class UploadItem {

    private Long id;

    /** 本地文件路径 */
    private String path;

    /** 文件大小 */
    private Integer size;

    /** 服务器上的文件名 */
    private String filename;

    private Long albumId;

    /** 上传时的本地文件名 */
    private String localFilename;

    /** 缩略图地址 */
    private String thumb;

    private String albumName;

    /** 封面图地址 */
    private String coverPic;

    /** 上传完成的时间 */
    private Long time = System.currentTimeMillis();

    public UploadItem() {
    }

    public UploadItem(Long id, String path, Integer size, String filename, Long albumId, String localFilename,
                      String thumb, String albumName, String coverPic, Long time) {
        this.id = id;
        this.path = path;
        this.size = size;
        this.filename = filename;
        this.albumId = albumId;
        this.localFilename = localFilename;
        this.thumb = thumb;
        this.albumName = albumName;
        this.coverPic = coverPic;
        this.time = time;
    }

    public UploadItem(String path, int size, String filename, long albumId, String localFilename, String thumb,
                      String albumName, String coverPic) {
        this.path = path;
        this.size = size;
        this.filename = filename;
        this.albumId = albumId;
        this.localFilename = localFilename;
        this.thumb = thumb;
        this.albumName = albumName;
        this.coverPic = coverPic;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getFilename() {
        return filename;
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

    public Integer getSize() {
        return size;
    }

    public String getThumb() {
        return thumb;
    }

    public Long getTime() {
        return time;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setFilename(String filename) {
        this.filename = filename;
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

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
