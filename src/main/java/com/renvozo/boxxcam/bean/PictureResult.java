/*
 * A capture result for a still picture. It adds the saved file path and an optional thumbnail path
 * to the ratio, rotation and height kept by AbsResult. Parcelling writes the base fields first and
 * these two strings after them.
 */
package com.renvozo.boxxcam.bean;

import android.os.Parcel;

/**
 * 拍照结果
 */
public class PictureResult extends AbsResult {

    private String path;                    /* 保存的图片存放地址 */
    /**
     * Stays null unless setThumbnailPath is called.
     */
    private String thumbnailPath = null;


    public PictureResult() {
    }

    /**
     * The base constructor must run first, because AbsResult's three fields come first in the
     * Parcel, ahead of path and thumbnailPath.
     */
    protected PictureResult(Parcel in) {
        super(in);
        path = in.readString();
        thumbnailPath = in.readString();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnailPath(String path) {
        this.thumbnailPath = path;
    }

    /**
     * Needed so unparcelling rebuilds a PictureResult rather than the abstract base.
     */
    public static final Creator<PictureResult> CREATOR = new Creator<PictureResult>() {
        @Override
        public PictureResult createFromParcel(Parcel in) {
            return new PictureResult(in);
        }

        @Override
        public PictureResult[] newArray(int size) {
            return new PictureResult[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the base fields first, matching the read order in the Parcel constructor.
        super.writeToParcel(parcel, i);
        parcel.writeString(path);
        parcel.writeString(thumbnailPath);
    }
}
