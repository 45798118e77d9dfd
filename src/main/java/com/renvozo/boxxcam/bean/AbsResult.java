/*
 * Base for capture results: it keeps a preview aspect ratio, a rotation in degrees and a height,
 * and writes them to a Parcel for subclasses to extend. Rotation decides orientation: 0 and 180
 * count as upright. Orientation in turn decides whether the result is full-ratio and whether
 * getHeight returns the stored height or derives one from the screen size.
 */
package com.renvozo.boxxcam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.library.camera.MTCamera;

import unnamed.ScreenUtils;

/**
 * 拍照和拍摄的结果
 */
public abstract class AbsResult implements Parcelable {

    /**
     * Starts at the full preview ratio until a caller sets one.
     */
    private float ratio = MTCamera.PreviewRatioType.RATIO_FULL.getRatio();   /* 比例 */
    private int rotation = 0;    /* 旋转角度 */
    private int height;

    public AbsResult() {
    }

    /**
     * Reads height, ratio and rotation in the same order writeToParcel writes them. Subclass
     * fields follow after these three.
     */
    protected AbsResult(Parcel in) {
        height = in.readInt();
        ratio = in.readFloat();
        rotation = in.readInt();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A ratio at or above full counts only when the result is also upright.
     */
    public boolean isFullRatio() {
        return ratio >= MTCamera.PreviewRatioType.RATIO_FULL.getRatio() && isUpright();
    }

    public int getHeight() {
        // Upright or square results use the stored height. Otherwise the value is half the screen
        // height minus half of width/ratio. For example, a 1080x1920 screen at ratio 4/3 gives 960
        // - 810/2 = 555.
        if (isUpright() || ratio == 1) {
            return height;
        }
        return (int) (ScreenUtils.getScreenHeight() * 0.5f
                - (ScreenUtils.getScreenWidth() * 1.0f / ratio) / 2);
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * 是否竖直方向
     */
    public boolean isUpright() {
        // Only exactly 0 or 180 counts, so 90, 270 or any other value is treated as not upright.
        return rotation == 0 || rotation == 180;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(height);
        parcel.writeFloat(ratio);
        parcel.writeInt(rotation);
    }
}
