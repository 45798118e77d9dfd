/*
 * Holds one media bucket's summary (its image and video counts, a cover Uri and cover index, a
 * name and path, a display name and a modification time) and carries it across Android's Parcel
 * mechanism. Instances are built with the no-argument constructor and filled through the setters.
 * The Parcel constructor rebuilds them by reading the nine fields back, and CREATOR is the entry
 * point the platform calls to do that.
 */
package com.renvozo.boxxcam.album.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BucketModel implements Parcelable {

    private int id;                 /* id   */
    private int imageCount;         /* 图片数 */
    private int videoCount;         /* 视频数 */
    private Uri coverUri;           /* 图片来源Uri */
    private int coverIndex;         /* 封面图片索引 */
    private String name;            /* key */
    private String path;            /* 图片集合路径 */
    private String displayName;     /* 显示名*/
    private long dateModified;      /* 修改时间 */

    public BucketModel() {
    }

    /**
     * A Parcel stores values without names, so these reads must follow exactly the order
     * writeToParcel writes them. A new field has to be added at the same position in both methods,
     * or every later field is read from the wrong bytes.
     */
    protected BucketModel(Parcel in) {
        id = in.readInt();
        imageCount = in.readInt();
        videoCount = in.readInt();
        // The Uri's class loader is passed so the Parcelable written by writeParcelable can be
        // instantiated again. A null coverUri is written as a null marker and comes back as null.
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        coverIndex = in.readInt();
        name = in.readString();
        path = in.readString();
        displayName = in.readString();
        dateModified = in.readLong();
    }

    public int getId() {
        return id;
    }

    public void setCoverIndex(int coverIndex) {
        this.coverIndex = coverIndex;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setCoverUri(Uri coverUri) {
        this.coverUri = coverUri;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Uri getCoverUri() {
        return coverUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(imageCount);
        parcel.writeInt(videoCount);
        // Flag 0 writes the Uri with no special flags, independent of the flags passed to this
        // method.
        parcel.writeParcelable(coverUri, 0);
        parcel.writeInt(coverIndex);
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(displayName);
        parcel.writeLong(dateModified);
    }

    public long getDateModified() {
        return dateModified;
    }

    /**
     * The platform uses this creator to rebuild single instances and to allocate typed arrays when
     * a BucketModel is unparcelled.
     */
    public static final Creator<BucketModel> CREATOR = new Creator<BucketModel>() {
        @Override
        public BucketModel createFromParcel(Parcel in) {
            return new BucketModel(in);
        }

        @Override
        public BucketModel[] newArray(int size) {
            return new BucketModel[size];
        }
    };

}
