/*
 * Carries one preview entry as parcelable data: four string fields (id, type, filename, cover_pic)
 * and a nested Thumb. The only constructor reads from a Parcel and is protected, so code outside
 * this package and its subclasses creates instances through CREATOR. writeToParcel writes the four
 * strings in declaration order and then the Thumb. The constructor reads them back in the same
 * order, so adding or reordering a field means changing both places. Nothing here interprets the
 * type string. Each setter simply replaces its field, and describeContents returns 0.
 */
package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

public class Preview_pics implements Parcelable {
    private String id;
    private String type;
    private String filename;
    private String cover_pic;
    private Thumb thumb;

    protected Preview_pics(Parcel in) {
        id = in.readString();
        type = in.readString();
        filename = in.readString();
        cover_pic = in.readString();
        thumb = in.readParcelable(Thumb.class.getClassLoader());
    }

    public static final Creator<Preview_pics> CREATOR = new Creator<Preview_pics>() {
        @Override
        public Preview_pics createFromParcel(Parcel in) {
            return new Preview_pics(in);
        }

        @Override
        public Preview_pics[] newArray(int size) {
            return new Preview_pics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public Thumb getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumb(Thumb thumb) {
        this.thumb = thumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(filename);
        dest.writeString(cover_pic);
        dest.writeParcelable(thumb, flags);
    }
}
