/*
 * Pairs a long id with one Media so the two can travel together in a Parcel. writeToParcel writes
 * the id first and then the media. The Parcel constructor reads them back in that same order, so
 * both must change together.
 */
package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryMedia implements Parcelable {

    private Media media;
    private long id;

    /**
     * The read order must match writeToParcel exactly. The Media class loader is passed so the
     * nested parcelable can be rebuilt.
     */
    protected CategoryMedia(Parcel in) {
        id = in.readLong();
        media = in.readParcelable(Media.class.getClassLoader());
    }

    public CategoryMedia() {
    }

    public static final Creator<CategoryMedia> CREATOR = new Creator<CategoryMedia>() {
        @Override
        public CategoryMedia createFromParcel(Parcel in) {
            return new CategoryMedia(in);
        }

        @Override
        public CategoryMedia[] newArray(int size) {
            return new CategoryMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(media, flags);
    }
}
