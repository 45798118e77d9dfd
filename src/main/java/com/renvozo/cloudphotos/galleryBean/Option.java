package com.renvozo.cloudphotos.galleryBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类搜索的一个标签
 */
public class Option implements Parcelable {
    private long tag_id;
    private String tag_name;
    private Tag_icon tag_icon;

    public Option() {
    }

    protected Option(Parcel in) {
        tag_id = in.readLong();
        tag_name = in.readString();
        tag_icon = in.readParcelable(Tag_icon.class.getClassLoader());
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Tag_icon getTag_icon() {
        return tag_icon;
    }

    public long getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tag_id);
        dest.writeString(tag_name);
        dest.writeParcelable(tag_icon, flags);
    }

    /** 标签图标的两种尺寸 */
    public static class Tag_icon implements Parcelable {
        private String size_2x;
        private String size_3x;

        public Tag_icon() {
        }

        protected Tag_icon(Parcel in) {
            size_2x = in.readString();
            size_3x = in.readString();
        }

        public static final Creator<Tag_icon> CREATOR = new Creator<Tag_icon>() {
            @Override
            public Tag_icon createFromParcel(Parcel in) {
                return new Tag_icon(in);
            }

            @Override
            public Tag_icon[] newArray(int size) {
                return new Tag_icon[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getSize_2x() {
            return size_2x;
        }

        public String getSize_3x() {
            return size_3x;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(size_2x);
            dest.writeString(size_3x);
        }
    }
}
