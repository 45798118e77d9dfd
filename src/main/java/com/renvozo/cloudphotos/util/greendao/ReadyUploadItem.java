/*
 * Describes one file queued for upload to an album: its source and compressed paths, a STATUS
 * code, progress, cancel and compress flags, and token, filename, expires and extra values. Those
 * last four are set only through setters or the full constructor. getUploadStatus turns a status
 * code into a string resource for display. Equality and hashing follow id when it is set and fall
 * back to object identity otherwise, so unsaved items stay distinct in collections. The two
 * Boolean getters write false over a null flag on first read, so callers never see null from them.
 */
package com.renvozo.cloudphotos.util.greendao;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

public class ReadyUploadItem {
    /**
     * Codes start at 1, so 0 is not a status; getUploadStatus returns 0 for 0 and for anything
     * outside 1 to 6.
     */
    public static final int STATUS_WAIT = 0x01;
    public static final int STATUS_UPLOAD = 0x02;
    public static final int STATUS_COMPLETE = 0x03;
    public static final int STATUS_CANCLE = 0x04;
    public static final int STATUS_ERROR = 0x05;
    public static final int STATUS_WAIT_WIFI = 0x06;
    private String albumId = null;
    /**
     * This initializer runs for every constructor before its body, so each new item reads the
     * compress setting at creation time. Constructors that take isCompress overwrite that value
     * afterwards, and changing the setting later does not affect existing items.
     */
    private Boolean isCompress = CacheUtil.isCompressVideo();
    private Integer status = STATUS_WAIT;
    private Double progress = -1.0;
    private Long time = 100l;
    private String coverPic = null;
    private String coverPicSig = null;
    private Boolean isCancel = false;
    /**
     * 导入的图片路径
     */
    private String path;
    /**
     * 压缩后的图片路径
     */
    private String compressPath;
    private Long id;
    /**
     * 相册名字
     */
    private String albumName;
    private String token;
    private String filename;
    private Long expires;
    private String extra;

    /**
     * Only id, path, albumId, isCompress, status, progress, albumName, coverPic, coverPicSig and
     * compressPath are taken from e; the other fields start from their declared initializers.
     * Reading e.getIsCompress() also turns a null flag on e into false.
     */
    public ReadyUploadItem(ReadyUploadItem e) {
        this.id = e.getId();
        this.path = e.getPath();
        this.albumId = e.getAlbumId();
        this.isCompress = e.getIsCompress();
        this.status = e.getStatus();
        this.progress = e.getProgress();
        this.albumName = e.getAlbumName();
        this.coverPic = e.getCoverPic();
        this.coverPicSig = e.getCoverPicSig();
        this.compressPath = e.getCompressPath();
    }

    public ReadyUploadItem() {
    }

    public ReadyUploadItem(Long id) {
        this.id = id;
    }

    /**
     * Sets every field from its arguments, in this parameter order; the isCancle argument goes
     * into isCancel. Null Boolean arguments are allowed because the flag getters replace null with
     * false.
     */
    public ReadyUploadItem(Long id, String path, String albumId, Boolean isCompress, Integer status, Double progress,
            String albumName, Long time, String coverPic, String coverPicSig, String token, String filename,
            Long expires, String extra, String compressPath, Boolean isCancle) {
        this.id = id;
        this.path = path;
        this.albumId = albumId;
        this.isCompress = isCompress;
        this.status = status;
        this.progress = progress;
        this.albumName = albumName;
        this.time = time;
        this.coverPic = coverPic;
        this.coverPicSig = coverPicSig;
        this.token = token;
        this.filename = filename;
        this.expires = expires;
        this.extra = extra;
        this.compressPath = compressPath;
        this.isCancel = isCancle;
    }

    public ReadyUploadItem(String path) {
        this.path = path;
    }

    public ReadyUploadItem(String path, String albumId) {
        this.path = path;
        this.albumId = albumId;
    }

    public ReadyUploadItem(String path, String albumId, Boolean isCompress, String albumName) {
        this.path = path;
        this.albumId = albumId;
        this.isCompress = isCompress;
        this.albumName = albumName;
    }

    public ReadyUploadItem(String path, String albumId, Boolean isCompress, String albumName, int status) {
        this.path = path;
        this.albumId = albumId;
        this.isCompress = isCompress;
        this.albumName = albumName;
        this.status = status;
    }

    /**
     * Takes a primitive boolean, so isCompress can never be null when built this way.
     */
    public ReadyUploadItem(String path, boolean compress) {
        this.path = path;
        this.isCompress = compress;
    }

    /**
     * 根据上传状态返回对应的文案资源ID，未知状态返回0
     */
    public static int getUploadStatus(int status) {
        // Each status has its own text, so the six codes map to six distinct resources.
        switch (status) {
            case STATUS_WAIT:
                return R.string.cloudphotos_wait_upload;
            case STATUS_UPLOAD:
                return R.string.cloudphotos_uploading;
            case STATUS_COMPLETE:
                return R.string.cloudphotos_upload_success;
            case STATUS_CANCLE:
                return R.string.cloudphotos_upload_stop;
            case STATUS_ERROR:
                return R.string.cloudphotos_upload_failure;
            case STATUS_WAIT_WIFI:
                return R.string.cloudphotos_wait_for_wifi;
            default:
                break;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ReadyUploadItem))
            return false;
        // If either id is null, only the same instance is equal, which matches the identity hash
        // that hashCode uses in that case.
        if (this.id == null || ((ReadyUploadItem) o).getId() == null)
            return this == o;
        // Compares the int values of the ids, so two items with id 5 are equal even if their paths
        // differ.
        if (this.id.intValue() == ((ReadyUploadItem) o).getId().intValue()) {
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

    public String getCompressPath() {
        return compressPath;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCoverPicSig() {
        return coverPicSig;
    }

    public Long getExpires() {
        return expires;
    }

    public String getExtra() {
        return extra;
    }

    public String getFilename() {
        return filename;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsCancel() {
        // Writes false into the field, so the first read changes the object; after a later
        // setIsCancel(null), the next read again returns false.
        if (isCancel == null) {
            isCancel = false;
        }
        return isCancel;
    }

    public Boolean getIsCompress() {
        // Same lazy replacement as getIsCancel: a null compress flag becomes false in the field
        // and stays that way.
        if (isCompress == null) {
            isCompress = false;
        }
        return isCompress;
    }

    public String getPath() {
        return path;
    }

    public Double getProgress() {
        return progress;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: with no id the identity hash is used, and otherwise the id's int
        // value is used, so id 12 hashes to 12.
        return this.id == null ? super.hashCode() : this.id.intValue();
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCoverPicSig(String coverPicSig) {
        this.coverPicSig = coverPicSig;
    }

    public void setExpires(Long expires) {
        this.expires = expires;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accepts null, which getIsCancel later turns into false.
     */
    public void setIsCancel(Boolean isCancle) {
        this.isCancel = isCancle;
    }

    public void setIsCompress(Boolean isCompress) {
        this.isCompress = isCompress;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
