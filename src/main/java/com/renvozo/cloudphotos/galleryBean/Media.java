package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云相册中的一张照片或一段视频 (type 2 为视频)
 */
public class Media implements Parcelable {
    private String id;
    private String album_id;
    private String location_id;
    private int type;
    private String filename;
    private String local_filename;
    private String file_size;
    private String cover_pic;
    private Thumb thumb;
    private String created_at;
    /** 多选时是否选中, 只在本地使用 */
    private transient boolean selected;

    public Media() {
    }

    protected Media(Parcel in) {
        id = in.readString();
        album_id = in.readString();
        location_id = in.readString();
        type = in.readInt();
        filename = in.readString();
        local_filename = in.readString();
        file_size = in.readString();
        cover_pic = in.readString();
        thumb = in.readParcelable(Thumb.class.getClassLoader());
        created_at = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public String getLocal_filename() {
        return local_filename;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Thumb getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setLocal_filename(String local_filename) {
        this.local_filename = local_filename;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(album_id);
        dest.writeString(location_id);
        dest.writeInt(type);
        dest.writeString(filename);
        dest.writeString(local_filename);
        dest.writeString(file_size);
        dest.writeString(cover_pic);
        dest.writeParcelable(thumb, flags);
        dest.writeString(created_at);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
