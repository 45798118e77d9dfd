/*
 * A capture result for a recorded video. It adds the saved file path to the ratio, rotation and
 * height kept by AbsResult, and parcels it after the base fields.
 */
package com.renvozo.boxxcam.bean;

import android.os.Parcel;

/**
 * 拍摄结果
 */
public class VideoResult extends AbsResult {

    private String path;                    /* 保存的视频存放地址 */

    public VideoResult() {
    }

    /**
     * The base fields are read first, then path, mirroring writeToParcel.
     */
    protected VideoResult(Parcel in) {
        super(in);
        path = in.readString();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static final Creator<VideoResult> CREATOR = new Creator<VideoResult>() {
        @Override
        public VideoResult createFromParcel(Parcel in) {
            return new VideoResult(in);
        }

        @Override
        public VideoResult[] newArray(int size) {
            return new VideoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass writes first, so the path always follows the three base fields.
        super.writeToParcel(parcel, i);
        parcel.writeString(path);
    }
}
