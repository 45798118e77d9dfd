/*
 * Holds one media item's metadata and carries it between Android components through a Parcel. The
 * metadata covers id, type, Uri, path, size, dimensions, location, duration and bucket name.
 * writeToParcel writes all eighteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Identity rests on id alone: equals and
 * hashCode ignore every other field, so two models with the same id match in sets and maps even
 * when their other metadata differ.
 */
package com.renvozo.boxxcam.album.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable, Cloneable {

    private long id;            /* media id   */
    private int type;           /* media type */
    private Uri uri;            /* 文件的 Uri */
    private String path;        /* 文件路径 */
    private String displayName; /* 显示名 */
    private long dateAdded;     /* 添加到library时的时间戳 */
    private String mimeType;    /* mime type */
    private long size;          /* 文件大小 */
    private long dateModified;  /* 修改时间 */
    private String title;       /* 标题 */
    private double latitude;    /* 纬度 */
    private double longitude;   /* 经度 */
    private int width;          /* 宽 */
    private int height;         /* 高 */
    private int orientation;    /* 旋转角度 */
    private String description; /* 描述 */
    private long duration;      /* Video的时长 */
    private String bucketName;  /* 所属BucketModel的名称 */

    public MediaModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one place but not the other shifts every later read and silently yields wrong values.
     */
    protected MediaModel(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        // Uri's class loader is passed so the parceled Uri can be rebuilt; a null uri written on
        // the other side comes back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        displayName = in.readString();
        dateAdded = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        dateModified = in.readLong();
        title = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        description = in.readString();
        duration = in.readLong();
        bucketName = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Android looks up this static CREATOR to rebuild models from a Parcel; newArray returns an
     * array of nulls that typed-array reads then fill.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaModel that = (MediaModel) o;
        if (id != that.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, so equal ids give
        // equal hashes as equals requires; for example, id 0x100000003 gives 1 ^ 3 = 2.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeInt(type);
        // Flags 0 means a plain write with no return-value handling; the Uri writes its own
        // content after its class name.
        parcel.writeParcelable(uri, 0);
        parcel.writeString(path);
        parcel.writeString(displayName);
        parcel.writeLong(dateAdded);
        parcel.writeString(mimeType);
        parcel.writeLong(size);
        parcel.writeLong(dateModified);
        parcel.writeString(title);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(orientation);
        parcel.writeString(description);
        parcel.writeLong(duration);
        parcel.writeString(bucketName);
    }

}
