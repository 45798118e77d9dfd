/*
 * Holds the summary of one media folder: its id, name and path, its total, image and video counts,
 * a last-modified time, and the first picture with its type. The directory path can be set
 * directly, but setFirstPicPath also derives it from the picture path. Whichever of the two
 * setters runs last therefore decides dirPath.
 */
package com.renvozo.cloudphotos.galleryBean;

public class BucketModel {

    private String bucketId;
    private String dirName;
    private String dirPath;
    private int count;
    private int countVideo;
    private int countImage;
    private long lastModified;
    private String firstPicPath;
    private int firstPicType;

    /**
     * Keeps everything before the last slash. For example, "/sdcard/DCIM/a.jpg" gives
     * "/sdcard/DCIM". A path with no slash makes lastIndexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private static String getDirPath(String path) {
        return path.substring(0, path.lastIndexOf("/"));
    }

    public String getBucketId() {
        return bucketId;
    }

    public int getCount() {
        return count;
    }

    public int getCountImage() {
        return countImage;
    }

    public int getCountVideo() {
        return countVideo;
    }

    public String getDirName() {
        return dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFirstPicPath() {
        return firstPicPath;
    }

    public int getFirstPicType() {
        return firstPicType;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountImage(int countImage) {
        this.countImage = countImage;
    }

    public void setCountVideo(int countVideo) {
        this.countVideo = countVideo;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setFirstPicPath(String firstPicPath) {
        this.firstPicPath = firstPicPath;
        // This overwrites any dirPath set earlier, and a null path throws here.
        dirPath = getDirPath(firstPicPath);
    }

    public void setFirstPicType(int firstPicType) {
        this.firstPicType = firstPicType;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
