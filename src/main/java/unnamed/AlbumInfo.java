/*
 * Mutable summary of one image bucket, filled in by MediaStoreHelper.queryAlbumInfo and handed to
 * album callbacks. It holds the bucket's id and display name, its image count, the newest image's
 * file path and the oldest image's path.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Description:相册类
 */
public class AlbumInfo {
    /**
     * Number of matching images in the bucket. It can be 0, and loadAlbums drops such albums from
     * its full scan.
     */
    private int count;
    private String bucketName;
    private String bucketId;
    private String path;
    private String coverPath;
    private String lastPath;
    /**
     * queryAlbumInfo sets this to -1 rather than to a real timestamp.
     */
    private long dateAdded;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }


    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }


    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setLastPath(String thumbnailPath) {
        this.lastPath = thumbnailPath;
    }

    /**
     * True only when path is neither null nor empty, so a bucket whose first row had no data path
     * reports false.
     */
    public boolean hasPath() {
        return !TextUtils.isEmpty(path);
    }

}
