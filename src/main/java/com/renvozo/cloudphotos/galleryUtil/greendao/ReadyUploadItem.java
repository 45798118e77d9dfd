/*
 * Holds one photo upload task: a local path, a target album id and name, a compress flag, a status
 * code from the STATUS_ constants, progress with a backup value, a count, and cover picture
 * fields. getUploadStatus maps the status code to a string resource id for display. equals and
 * hashCode are keyed on id once it is set and fall back to object identity before that, so sets
 * and maps treat two copies with the same id as one entry. The constructors each fill a different
 * subset of fields; the fields they leave out keep their initial values.
 */
package com.renvozo.cloudphotos.galleryUtil.greendao;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;

public class ReadyUploadItem {

    /**
     * 上传原始地址
     */
    private String path;

    private String albumId = null;

    /**
     * 相册名字
     */
    private String albumName;

    /**
     * 服务类任务标识
     */
    private Long id;

    /**
     * 是否上传压缩文件
     */
    private Boolean isCompress = CacheUtil.isCompressDefault();

    /**
     * 上传状态
     */
    private Integer status = STATUS_WAIT;

    /**
     * 上传进度
     */
    private Double progress = -1.0;

    /**
     * Starts at 100 in each instance. Only the full constructor and setTime change it, and the
     * copy constructor does not carry it over.
     */
    private Long time = 100L;

    /**
     * Starts at -1.0 like progress but is stored separately from it; only the full constructor and
     * setProgressBackup set it.
     */
    private Double progressBackup = -1.0;

    /**
     * 等待
     */
    public final static int STATUS_WAIT = 0;



    /**
     * 正在上传
     */
    public final static int STATUS_UPLOAD = 2;

    /**
     * 上传完成
     */
    public final static int STATUS_COMPLETE = 3;

    /**
     * 上传停止（手动取消）
     */
    public final static int STATUS_CANCLE = 4;

    /**
     * 上传出错
     */
    public final static int STATUS_ERROR = 5;


    /**
     * Defaults to 0; only the full constructor or setCount changes it, and copies start again at
     * 0.
     */
    private Integer count = 0;


    /**
     * Both stay null until set; unlike time, progressBackup and count, the copy constructor
     * carries them over.
     */
    private String coverPic = null;
    private String coverPicSig = null;

    /**
     * No status constant has the value 1, so getUploadStatus(1), like any unknown code, returns 0,
     * and callers must test for 0 before using the result as a resource id.
     */
    public static int getUploadStatus(int status){
        int msgId = 0;
        switch (status) {
            case ReadyUploadItem.STATUS_WAIT:
                msgId =  R.string.cloudphotos_wait_upload;
                break;
            case ReadyUploadItem.STATUS_UPLOAD:
                msgId =  R.string.cloudphotos_uploading;
                break;
            case ReadyUploadItem.STATUS_CANCLE:
                msgId =  R.string.cloudphotos_upload_stop;
                break;
            case ReadyUploadItem.STATUS_COMPLETE:
                msgId =  R.string.cloudphotos_upload_success;
                break;
            case ReadyUploadItem.STATUS_ERROR:
                msgId =  R.string.cloudphotos_upload_failure;
                break;
        }
        return msgId;
    }



    public ReadyUploadItem() {
    }

    /**
     * Copies id, path, albumId, isCompress, status, progress, albumName, coverPic and coverPicSig.
     * time, progressBackup and count start again at 100, -1.0 and 0. Because id is copied, the
     * copy equals the original whenever the id is non-null.
     */
    public ReadyUploadItem(ReadyUploadItem item) {
        this.id = item.getId();
        this.path = item.getPath();
        this.albumId = item.getAlbumId();
        this.isCompress = item.getIsCompress();
        this.status = item.getStatus();
        this.progress = item.getProgress();
        this.albumName = item.getAlbumName();
        this.coverPic = item.getCoverPic();
        this.coverPicSig = item.getCoverPicSig();
    }

    public ReadyUploadItem(Long id) {
        this.id = id;
    }

    /**
     * Overwrites every default, including isCompress, so a null passed for any field stays null.
     */
    public ReadyUploadItem(Long id, String path, String albumId, Boolean isCompress, Integer status, Double progress, String albumName, Long time, Double progressBackup, Integer count, String coverPic, String coverPicSig) {
        this.id = id;
        this.path = path;
        this.albumId = albumId;
        this.isCompress = isCompress;
        this.status = status;
        this.progress = progress;
        this.albumName = albumName;
        this.time = time;
        this.progressBackup = progressBackup;
        this.count = count;
        this.coverPic = coverPic;
        this.coverPicSig = coverPicSig;
    }

    /**
     * Only path is set. isCompress takes CacheUtil.isCompressDefault() as evaluated when this
     * instance is built, status is STATUS_WAIT and progress is -1.0.
     */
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
     * The primitive boolean is boxed into isCompress, replacing the CacheUtil default; every other
     * field keeps its initial value.
     */
    public ReadyUploadItem(String path, boolean isCompress) {
        this.path = path;
        this.isCompress = isCompress;
    }

    /**
     * Two items that both have ids are equal when their ids match as int values, whatever else
     * differs. If either id is null, only the same instance matches, so unsaved items never
     * collide with each other.
     */
    @Override
    public boolean equals(Object obj) {
        boolean accept = false;

        if(obj != null && obj instanceof ReadyUploadItem) {
            ReadyUploadItem rui = (ReadyUploadItem) obj;

            if (id == null || rui.getId() == null) {
                accept = (this == rui);
            } else {
                accept = (id.intValue() == rui.getId().intValue() ? true : false);
            }
        }

        return accept;
    }

    /**
     * Matches equals: it uses the id when present and identity when null. Because it depends on
     * id, calling setId on an item already held in a HashSet or used as a HashMap key changes its
     * hash, and the collection can no longer find it.
     */
    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : id.intValue();
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public Integer getCount() {
        return count;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCoverPicSig() {
        return coverPicSig;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsCompress() {
        return isCompress;
    }

    public String getPath() {
        return path;
    }

    public Double getProgress() {
        return progress;
    }

    public Double getProgressBackup() {
        return progressBackup;
    }

    public Integer getStatus() {
        return status;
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

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCoverPicSig(String coverPicSig) {
        this.coverPicSig = coverPicSig;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setProgressBackup(Double progressBackup) {
        this.progressBackup = progressBackup;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
