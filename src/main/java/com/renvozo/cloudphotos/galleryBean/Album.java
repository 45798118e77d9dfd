package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云相册 (type 1 为默认相册)
 */
public class Album implements Parcelable {
    private String id;
    private String name;
    private int type;
    private long media_count;
    private long video_count;
    private Preview_pics[] covers;

    public Album() {
    }

    protected Album(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        media_count = in.readLong();
        video_count = in.readLong();
        covers = in.createTypedArray(Preview_pics.CREATOR);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Preview_pics[] getCovers() {
        return covers;
    }

    public String getId() {
        return id;
    }

    public long getMedia_count() {
        return media_count;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getVideo_count() {
        return video_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 同一个id即同一个相册 */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Album)) {
            return false;
        }
        Album other = (Album) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeLong(media_count);
        dest.writeLong(video_count);
        dest.writeTypedArray(covers, flags);
    }
}
