/*
 * Holds a face detection result: the primary image, an optional secondary image, a deep copy of
 * the raw face features, and a rotated, normalized working list of features. Both full
 * constructors copy the raw features, rotate them using the primary image's orientation, swap the
 * detect width and height for quarter-turn orientations, and then normalize against the swapped
 * size. That order matters: rotation needs the unswapped size and normalization needs the swapped
 * one. The 83-point and 39-point lists are built lazily from the working features and cached, and
 * setFeatures clears both caches.
 */
package com.renvozo.face.ext;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.annotation.Keep;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.utils.MTFaceUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 人脸数据封装类，保存检测图片及旋转、归一化后的人脸特征
 */
@Keep
public class MTFaceData implements Serializable, Cloneable {
    /**
     * Fixed so that serialized instances stay readable while the field layout remains compatible.
     */
    private static final long serialVersionUID = 8448811454754664537L;

    private static final String TAG = "MTFaceData";

    /**
     * Target orientation passed to rotateFaceFeature; 1 is ExifInterface.ORIENTATION_NORMAL.
     */
    private static final int DEFAULT_EXIF = 1;
    private static final int INDEX_FIRST_FACE = 0;

    // 人脸信息（已经旋转且normalization）
    private ArrayList<MTFaceFeature> mFaceFeatures;
    // 人脸信息原始数据
    private ArrayList<MTFaceFeature> mFaceFeaturesOriginal;
    // 用于检测人脸的图片
    private MTImage mPrimaryDetectImage;
    // 用于检测脸型 脖子的图片
    private MTImage mSecondaryDetectImage;
    // --- 以下是算法相关的原始数据
    // 经过旋转后的图像的宽度
    private int mDetectWidth;
    // 经过旋转后的图像的高度
    private int mDetectHeight;
    // 83点 数据输出
    private ArrayList<PointF[]> mFaceFeature83Points;
    // 39点 数据输出
    private ArrayList<PointF[]> mFaceFeature39Points;

    /**
     * Leaves every field null or zero, so getFaceCounts returns 0 and getOrientation returns -1
     * until the setters are used.
     */
    public MTFaceData() {
    }

    /**
     * 根据主图、副图和人脸特征构造
     * @param primaryImage      主图
     * @param secondaryImage    副图
     * @param faceFeatures      原始数据
     */
    public MTFaceData(MTImage primaryImage, MTImage secondaryImage, ArrayList<MTFaceFeature> faceFeatures){
        // If any argument is null, nothing is set and the object is as empty as one from the
        // no-arg constructor; no exception is thrown.
        if (null != primaryImage && null != secondaryImage && null != faceFeatures){
            mPrimaryDetectImage = primaryImage;
            mSecondaryDetectImage = secondaryImage;

            // Each feature is cloned, so the stored original list shares no MTFaceFeature objects
            // with faceFeatures.
            setFaceFeaturesOriginal(faceFeatures);
            setFeatures(faceFeatures);

            setDetectWidth(primaryImage.getWidth());
            setDetectHeight(primaryImage.getHeight());
            // Replaces the list just stored by setFeatures with the rotated result, passing the
            // image's unswapped width and height.
            mFaceFeatures = MTFaceUtil.rotateFaceFeature(faceFeatures, primaryImage.getWidth(), primaryImage.getHeight(), primaryImage.getOrientation(), DEFAULT_EXIF);
            // Example: a 1080x1920 image with ORIENTATION_ROTATE_90 gives a detect size of
            // 1920x1080, and normalization below uses that swapped size.
            rotateFaceDetectSizeByOrientation();
            MTFaceDataUtils.normalization(mFaceFeatures, mDetectWidth, mDetectHeight);
        }
    }

    /**
     * 根据主图和人脸特征构造
     * @param primaryImage      主图
     * @param faceFeatures      原始数据
     */
    public MTFaceData(MTImage primaryImage, ArrayList<MTFaceFeature> faceFeatures){
        // Same steps as the two-image constructor, but mSecondaryDetectImage stays null.
        if (null != primaryImage && null != faceFeatures){
            mPrimaryDetectImage = primaryImage;

            setFaceFeaturesOriginal(faceFeatures);
            setFeatures(faceFeatures);

            setDetectWidth(primaryImage.getWidth());
            setDetectHeight(primaryImage.getHeight());
            mFaceFeatures = MTFaceUtil.rotateFaceFeature(faceFeatures, primaryImage.getWidth(), primaryImage.getHeight(), primaryImage.getOrientation(), DEFAULT_EXIF);
            rotateFaceDetectSizeByOrientation();
            MTFaceDataUtils.normalization(mFaceFeatures, mDetectWidth, mDetectHeight);
        }
    }

    /**
     * 克隆数据，人脸特征逐个深拷贝
     * @return 数据
     * @throws CloneNotSupportedException 原始Clone 异常
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so the images, the original list and any cached point lists are
        // shared with the copy; only mFaceFeatures gets a new list of cloned features.
        MTFaceData result = (MTFaceData) super.clone();
        if (mFaceFeatures != null) {
            ArrayList<MTFaceFeature> cloneFaceFeatures = new ArrayList<>();
            for (int i = 0, len = mFaceFeatures.size(); i < len; i++) {
                MTFaceFeature clonedFeature = (MTFaceFeature) mFaceFeatures.get(i).clone();
                cloneFaceFeatures.add(clonedFeature);
            }
            result.mFaceFeatures = cloneFaceFeatures;
        }
        return result;
    }

    /**
     * Get DetectHeight 获取检测高度
     * @return 已经旋转过的
     */
    @Deprecated
    public int getDetectHeight() {
        return mDetectHeight;
    }

    /**
     * Get DetectWidth 获取检测宽度
     * @return 已经旋转过的
     */
    @Deprecated
    public int getDetectWidth() {
        return mDetectWidth;
    }

    /**
     * 获取人脸数量
     * @return 人脸数量, 如果== 0 数据无效
     */
    public int getFaceCounts() {
        // Null and empty feature lists both give 0.
        if(getFaceFeautures() != null && !getFaceFeautures().isEmpty()) {
            return getFaceFeautures().size();
        }
        return 0;
    }

    /**
     * 获取旋转之后39个人脸关键点
     * @return ArrayList<PointF[]> 记录了所有人脸的点阵
     */
    public ArrayList<PointF[]> getFaceFeature39Points() {
        // Returns null when there are no faces, whereas the 83-point getter returns an empty list
        // in that case.
        if (getFaceFeature83Points() != null && !getFaceFeature83Points().isEmpty()) {
            // Built once from the 83-point lists and then reused until setFeatures clears the
            // cache.
            if (mFaceFeature39Points == null) {
                mFaceFeature39Points = new ArrayList<>();
                ArrayList<PointF[]> feature83Points = getFaceFeature83Points();
                for (PointF[] singleFace : feature83Points) {
                    PointF[] points = MTFaceDataUtils.select39PointsFrom83(singleFace);
                    mFaceFeature39Points.add(points);
                }
            }
            return mFaceFeature39Points;
        }
        return null;

    }

    /**
     * 获取旋转之后83个人脸关键点
     * @return ArrayList<PointF[]> 记录了所有人脸的点阵
     */
    public ArrayList<PointF[]> getFaceFeature83Points(){
        // The cache is filled even when there are no features, so an empty list is kept and
        // returned until setFeatures resets it.
        if (null == mFaceFeature83Points) {
            mFaceFeature83Points = new ArrayList<>();
            if(getFaceFeautures() != null && !getFaceFeautures().isEmpty()) {
                for (MTFaceFeature singleFace : getFaceFeautures()) {
                    // Each face's 118-point facePoints array is reduced to 83 points, in the same
                    // face order as the feature list.
                    PointF[] points = MTFaceDataUtils.select83PointsFrom118(singleFace.facePoints);
                    mFaceFeature83Points.add(points);
                }
            }
        }
        return mFaceFeature83Points;
    }

    /**
     * 获取原始人脸信息
     * @return 当次检测的原始人脸信息
     */
    public ArrayList<MTFaceFeature> getFaceFeaturesOriginal() {
        return mFaceFeaturesOriginal;
    }

    /**
     * 获取人脸特征
     * @return 人脸信息（已旋转并归一化）
     */
    public ArrayList<MTFaceFeature> getFaceFeautures() {
        return mFaceFeatures;
    }

    /**
     * 单人脸点阵
     * @return 人脸信息
     */
    public PointF[] getFacePointsFirst() {
        // Returns the first feature's own facePoints array, not a copy.
        if (getFaceFeautures() != null && !getFaceFeautures().isEmpty()) {
            return getFaceFeautures().get(INDEX_FIRST_FACE).facePoints;
        }
        return null;
    }

    /**
     * 获取单人脸矩形
     * @return 一个人脸信息的矩形
     */
    public RectF getFaceRectFirst() {
        if (getFaceFeautures() != null && !getFaceFeautures().isEmpty()) {
            return getFaceFeautures().get(INDEX_FIRST_FACE).faceBounds;
        }
        return null;
    }

    /**
     * Rect集合
     * @return 人脸矩形集合
     */
    public ArrayList<RectF> getFaceRects() {
        if(getFaceFeautures() != null && !getFaceFeautures().isEmpty()) {
            // The list is new on each call, but it holds the features' own RectF objects.
            ArrayList<RectF> rects = new ArrayList<>();
            for (MTFaceFeature singleFace : getFaceFeautures()) {
                RectF rect = singleFace.faceBounds;
                rects.add(rect);
            }
            return rects;
        }
        return null;
    }

    /**
     * Get 方向 获取检测图片方向
     * @return 检测图片的 原始方向
     */
    @Deprecated
    public int getOrientation() {
        // -1 means no primary image has been set.
        if (null == mPrimaryDetectImage) {
            return -1;
        }
        return mPrimaryDetectImage.getOrientation();
    }

    /**
     * @return 检测的主图
     */
    public MTImage getPrimaryDetectImage() {
        return mPrimaryDetectImage;
    }

    /**
     *
     * @return 检测的脖子图
     */
    public MTImage getSecondaryDetectImage() {
        return mSecondaryDetectImage;
    }

    /**
     * 根据主图exif方向设置宽高（方向为转置、90度、横向翻转或270度时，宽高需要颠倒）
     */
    public void rotateFaceDetectSizeByOrientation() {
        // Each call swaps the sizes again when the orientation matches, so calling it twice
        // restores the original width and height.
        if (null == mPrimaryDetectImage) {
            return;
        }
        int exif = mPrimaryDetectImage.getOrientation();
        if (exif == ExifInterface.ORIENTATION_TRANSPOSE ||
                exif == ExifInterface.ORIENTATION_ROTATE_90 ||
                exif == ExifInterface.ORIENTATION_TRANSVERSE ||
                exif == ExifInterface.ORIENTATION_ROTATE_270) {
            int temp = mDetectWidth;
            mDetectWidth = mDetectHeight;
            mDetectHeight = temp;
        }
    }

    /**
     * 设置检测高度
     * @param detectHeight 检测高度
     */
    public void setDetectHeight(int detectHeight) {
        mDetectHeight = detectHeight;
    }

    /**
     * 设置检测宽度
     * @param detectWidth 检测宽度
     */
    public void setDetectWidth(int detectWidth) {
        mDetectWidth = detectWidth;
    }

    /**
     * 存储原始的数据
     * @param mFaceFeaturesOriginal 数据源
     */
    public void setFaceFeaturesOriginal(ArrayList<MTFaceFeature> mFaceFeaturesOriginal) {
        // Null or empty input leaves any earlier value unchanged.
        if (null != mFaceFeaturesOriginal && !mFaceFeaturesOriginal.isEmpty()) {
            ArrayList<MTFaceFeature> faceFeaturesOriginal = new ArrayList<>();
            for (MTFaceFeature featureOriginal : mFaceFeaturesOriginal) {
                try {
                    MTFaceFeature faceFeature = (MTFaceFeature) featureOriginal.clone();
                    faceFeaturesOriginal.add(faceFeature);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            this.mFaceFeaturesOriginal = faceFeaturesOriginal;
        }
    }

    /**
     * 设置特征信息
     * @param mFaceFeatures 特征信息
     */
    public void setFeatures(ArrayList<MTFaceFeature> mFaceFeatures) {
        // Stores the caller's list itself; clearing both caches makes the point getters rebuild
        // from the new features.
        this.mFaceFeatures = mFaceFeatures;
        this.mFaceFeature83Points = null;
        this.mFaceFeature39Points = null;
    }

    /**
     * 设置主要检测图
     * 无论主图经过什么旋转、裁剪处理，调用本方法设置完图后，请再调用
     * {@link #rotateFaceDetectSizeByOrientation()}
     * @param primaryDetectImage 主图
     */
    public void setPrimaryDetectImage(MTImage primaryDetectImage) {
        // Width, height and features are not updated here; the detect size only changes through
        // rotateFaceDetectSizeByOrientation or the size setters.
        mPrimaryDetectImage = primaryDetectImage;
    }

    /**
     *
     * @param secondaryDetectImage 脖子用的图
     */
    public void setSecondaryDetectImage(MTImage secondaryDetectImage) {
        mSecondaryDetectImage = secondaryDetectImage;
    }

}
