/*
 * Parcelable and Serializable wrapper that pairs a long id with a Media.
 */
package com.renvozo.cloudphotos.bean;

import com.renvozo.cloudphotos.galleryBean.Media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 云媒体
 */
public class CategoryMedia implements Parcelable, Serializable {
    private long id;
    private Media media;

    /**
     * Empty constructor for filling the object through the setters.
     */
    public CategoryMedia() {
    }

    public long getId() {
        return id;
    }

    public Media getMedia() {
        return media;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before media and read back in the same order; flags are passed on to
        // Media's own writeToParcel.
        dest.writeLong(this.id);
        dest.writeParcelable(this.media, flags);
    }

    protected CategoryMedia(Parcel in) {
        this.id = in.readLong();
        // Media's class loader is needed to find its CREATOR when the object is rebuilt.
        this.media = in.readParcelable(Media.class.getClassLoader());
    }

    public static final Creator<CategoryMedia> CREATOR = new Creator<CategoryMedia>() {
        public CategoryMedia createFromParcel(Parcel source) {
            return new CategoryMedia(source);
        }

        public CategoryMedia[] newArray(int size) {
            return new CategoryMedia[size];
        }
    };
}
