package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 相册中一个地点下的照片
 */
public class Location implements Parcelable {
    private String id;
    private String album_id;
    private String name;
    private int media_count;
    private Preview_pics[] preview_pics;
    /** 本地加载到的该地点的媒体 */
    private transient ArrayList<Media> mediaList;

    public Location() {
    }

    protected Location(Parcel in) {
        id = in.readString();
        album_id = in.readString();
        name = in.readString();
        media_count = in.readInt();
        preview_pics = in.createTypedArray(Preview_pics.CREATOR);
        mediaList = in.createTypedArrayList(Media.CREATOR);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void addMedia(Media media) {
        getMediaList().add(media);
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getId() {
        return id;
    }

    public int getMedia_count() {
        return media_count;
    }

    public ArrayList<Media> getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    public String getName() {
        return name;
    }

    public Preview_pics[] getPreview_pics() {
        return preview_pics;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(album_id);
        dest.writeString(name);
        dest.writeInt(media_count);
        dest.writeTypedArray(preview_pics, flags);
        dest.writeTypedList(getMediaList());
    }
}
