package com.renvozo.cloudphotos.galleryBean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手机相册中的一张照片或一段视频 (MediaStore 查询所得, type 1 为视频)
 */
public class MediaModel implements Parcelable {
    private long id;
    private int type;
    private Uri uri;
    private String path;
    private String name;
    private String mimeType;
    private long size;
    private long createTime;
    private long modifiedTime;
    private String description;
    private double latitude;
    private double longtitude;
    private int width;
    private int height;

    public MediaModel() {
    }

    protected MediaModel(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        name = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        createTime = in.readLong();
        modifiedTime = in.readLong();
        description = in.readString();
        latitude = in.readDouble();
        longtitude = in.readDouble();
        width = in.readInt();
        height = in.readInt();
    }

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
        return 0;
    }

    public long getId() {
        return id;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(createTime);
        dest.writeLong(modifiedTime);
        dest.writeString(description);
        dest.writeDouble(latitude);
        dest.writeDouble(longtitude);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
