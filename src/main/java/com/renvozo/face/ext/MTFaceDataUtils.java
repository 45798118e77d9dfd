/*
 * Post-processes face-detection results held in MTFaceFeature and MTFaceData, changing them in
 * place. It averages image brightness through the mtface_ext native library, turns pixel
 * coordinates into fractions of the image size, and remaps those fractions, face rectangles and
 * pose angles for each EXIF orientation. It also rescales coordinates after splicing or cropping,
 * scales the detect size, and picks landmark subsets by index tables. The rotation helpers compute
 * 1 - x and 1 - y, so features must be normalized before they are rotated. Rotating features does
 * not swap the stored detect size; rotateFaceDetectSizeByOrientation has to be called separately
 * on the owning MTFaceData.
 */
package com.renvozo.face.ext;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.annotation.Keep;
import android.util.Log;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTPoint3F;
import com.renvozo.face.utils.MTFaceUtil;

import java.util.ArrayList;

@Keep
public class MTFaceDataUtils {

    /**
     * Log tag, used only when the native library fails to load.
     */
    private static final String TAG = MTFaceDataUtils.class.getSimpleName();

    static {
        // A load failure is only logged, so the class still initialises and the pure Java helpers
        // keep working; calling the native brightness method without the library throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("mtface_ext");
        } catch (Throwable e) {
            Log.w(TAG, "Load error : " + e);
        }
    }

    /**
     * 计算平均亮度
     *
     * @param data   data 原始图像数据
     * @param format 图像数据的格式
     * @param width  图像的宽
     * @param height 图像的高
     * @param rect   选区，传null或图像大小的Rect则是计算整图亮度，传其他 Rect 则计算其他选区亮度
     * @return 返回 0~255 代表的亮度值, 发生错误返回 -1.
     */
    public static int calculateAvgBrightness(byte[] data, int format, int width, int height, final RectF rect) {
        // Null or empty pixel data returns -1 without calling native code.
        if (data == null || data.length == 0) {
            return -1;
        }
        // With no rect, the whole image is passed as edges 0, 0, width, height. The native call
        // takes left, top, right and bottom edges, not a width and height.
        if (rect == null) {
            return nativeCalculateAvgBrightness(data, format, width, height, 0, 0, width, height);
        }
        return nativeCalculateAvgBrightness(data, format, width, height, rect.left, rect.top, rect.right, rect.bottom);
    }

    private static native int nativeCalculateAvgBrightness(byte[] data, int format, int width, int height, float left,
            float top, float right, float bottom);

    /**
     * 规范化 单个 FaceFeature 数据的坐标点(原始坐标点除以图像宽高)
     *
     * @param feature
     * @param w
     * @param h
     */
    public static void normalization(MTFaceFeature feature, int w, int h) {
        if (feature == null) {
            return;
        }
        // Each value is divided in place by the int width or height, giving float division; for
        // example, left 320 with w 640 becomes 0.5. Calling this twice divides twice, and w or h
        // must be non-zero. facePoints3D is not touched here.
        if (feature.faceBounds != null) {
            feature.faceBounds.left /= w;
            feature.faceBounds.top /= h;
            feature.faceBounds.right /= w;
            feature.faceBounds.bottom /= h;
        }

        if (feature.facePoints != null && feature.facePoints.length > 0) {
            for (PointF p : feature.facePoints) {
                p.x /= w;
                p.y /= h;
            }
        }
        // The ear centre and ear point arrays get the same per-axis division as the face points.
        if (feature.leftEarCentre != null && feature.leftEarCentre.length > 0) {
            for (PointF p : feature.leftEarCentre) {
                p.x /= w;
                p.y /= h;
            }
        }
        if (feature.leftEarPoints != null && feature.leftEarPoints.length > 0) {
            for (PointF p : feature.leftEarPoints) {
                p.x /= w;
                p.y /= h;
            }
        }
        if (feature.rightEarCentre != null && feature.rightEarCentre.length > 0) {
            for (PointF p : feature.rightEarCentre) {
                p.x /= w;
                p.y /= h;
            }
        }
        if (feature.rightEarPoints != null && feature.rightEarPoints.length > 0) {
            for (PointF p : feature.rightEarPoints) {
                p.x /= w;
                p.y /= h;
            }
        }
    }

    /**
     * 规范化 FaceFeautures 数据的坐标点(原始坐标点除以图像宽高)
     *
     * @param features
     * @param w
     * @param h
     */
    public static void normalization(ArrayList<MTFaceFeature> features, int w, int h) {
        // Normalizes each feature of the list in turn, using the single-feature overload.
        if (features == null || features.isEmpty()) {
            return;
        }
        for (MTFaceFeature feature : features) {
            normalization(feature, w, h);
        }
    }

    /**
     * 根据 Exif Orientation 旋转FAPoint
     */
    private static void rotateFAPointByOrientation(PointF p, int orientation) {
        // Works only on normalized 0..1 coordinates, because mirroring is done as 1 - value.
        if (p == null) {
            return;
        }
        // Both coordinates are copied first, because p.x is overwritten before the new p.y is
        // computed from the old x.
        float _x = p.x;
        float _y = p.y;
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                // Do nothing. The original image is fine.
                break;
            // Example: (0.2, 0.3) becomes (0.8, 0.7).
            case ExifInterface.ORIENTATION_ROTATE_180:
                p.x = (float) (1 - _x);
                p.y = (float) (1 - _y);
                break;
            // Example: (0.2, 0.3) becomes (0.7, 0.2).
            case ExifInterface.ORIENTATION_ROTATE_90:
                p.x = (float) (1 - _y);
                p.y = _x;
                break;
            // Example: (0.2, 0.3) becomes (0.3, 0.8).
            case ExifInterface.ORIENTATION_ROTATE_270:
                p.x = _y;
                p.y = (float) (1 - _x);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // Flip X
                p.x = (float) (1 - _x);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Flip Y
                p.y = (float) (1 - _y);
                break;
            // Swaps the axes only; (0.2, 0.3) becomes (0.3, 0.2).
            case ExifInterface.ORIENTATION_TRANSPOSE:
                p.x = _y;
                p.y = _x;
                break;
            // Swaps and mirrors both axes; (0.2, 0.3) becomes (0.7, 0.8).
            case ExifInterface.ORIENTATION_TRANSVERSE:
                p.x = (float) (1 - _y);
                p.y = (float) (1 - _x);
                break;
            // Any value not listed, such as ORIENTATION_UNDEFINED, leaves the point unchanged.
            default:
                // Do nothing
                break;
        }
    }

    /**
     * 根据 Exif Orientation 旋转FAPoint
     */
    private static void rotateFAPointByOrientation(PointF[] list, int orientation) {
        // Null elements are skipped by the single-point overload.
        if (list == null || list.length <= 0) {
            return;
        }
        for (PointF p : list) {
            rotateFAPointByOrientation(p, orientation);
        }
    }

    /**
     * 根据 Exif Orientation 旋转FDRect(参照FACE算法定义的图像旋转坐标系)
     */
    private static RectF rotateFDRectByExifOrientation(RectF origin, int orientation) {
        // origin is dereferenced at once, so it must not be null. Both corners are rotated, and
        // the rectangle is then rebuilt from whichever rotated corner now holds the smallest x and
        // y. For quarter-turn cases, width and height are swapped. Example, ROTATE_90 on (0.1,
        // 0.2)-(0.3, 0.6): leftTop becomes (0.8, 0.1) and rightBottom becomes (0.4, 0.3), giving
        // (0.4, 0.1)-(0.8, 0.3).
        RectF result = null;

        final PointF leftTop = new PointF(origin.left, origin.top);
        final PointF rightBottom = new PointF(leftTop.x + origin.width(), leftTop.y + origin.height());

        rotateFAPointByOrientation(leftTop, orientation);
        rotateFAPointByOrientation(rightBottom, orientation);

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                // NORMAL and unknown orientations return the same RectF object; every other case
                // returns a new one.
                result = origin;
                break;
            // Example: (0.1, 0.2)-(0.3, 0.6) rotates rightBottom to (0.7, 0.4), giving (0.7,
            // 0.4)-(0.9, 0.8).
            case ExifInterface.ORIENTATION_ROTATE_180:
                result = new RectF(rightBottom.x, rightBottom.y, rightBottom.x + origin.width(),
                        rightBottom.y + origin.height());
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                result =
                        new RectF(rightBottom.x, leftTop.y, rightBottom.x + origin.height(), leftTop.y + origin.width());
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                result =
                        new RectF(leftTop.x, rightBottom.y, leftTop.x + origin.height(), rightBottom.y + origin.width());
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // Flip X
                result =
                        new RectF(rightBottom.x, leftTop.y, rightBottom.x + origin.width(), leftTop.y + origin.height());
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Flip Y
                result =
                        new RectF(leftTop.x, rightBottom.y, leftTop.x + origin.width(), rightBottom.y + origin.height());
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Rotate 90 + Flip X
                result =
                        new RectF(leftTop.x, leftTop.y, leftTop.x + origin.height(), leftTop.y + origin.width());
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // Rotate 270 + Flip X
                result = new RectF(rightBottom.x, rightBottom.y, rightBottom.x + origin.height(),
                        rightBottom.y + origin.width());
                break;
            default:
                result = origin;
                break;
        }
        return result;
    }

    /**
     * 根据 Exif Orientation 旋转 FaceFeature 数据(参照 FACE 算法定义的图像旋转坐标系)
     */
    public static void rotateFaceDataByExifOrientation(MTFaceFeature origin, int orientation) {
        // The steps run in order: landmarks, then landmark reordering for reflections, ear arrays,
        // ear swap, bounds, and finally pose angles.
        if (origin == null) {
            return;
        }
        if (origin.facePoints != null && origin.facePoints.length > 0) {
            rotateFAPointByOrientation(origin.facePoints, orientation);
            // These four orientations include a reflection, after which landmark order no longer
            // matches the face's sides. The rotated points are passed to
            // MTFaceUtil.mirrorFacePoints2D together with a new array of the same length, which
            // then replaces facePoints.
            if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                    || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                    || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                // FlipX or FlipY or Transpose or Transverse
                final PointF[] mirrorFacePoints = new PointF[origin.facePoints.length];
                // Every slot gets a PointF before the helper call, so the array handed over holds
                // no nulls.
                for (int j = 0; j < mirrorFacePoints.length; j++) {
                    mirrorFacePoints[j] = new PointF(0, 0);
                }
                MTFaceUtil.mirrorFacePoints2D(origin.facePoints, mirrorFacePoints);
                origin.facePoints = mirrorFacePoints;
            }
        }

        if (origin.leftEarPoints != null && origin.leftEarPoints.length > 0) {
            rotateFAPointByOrientation(origin.leftEarPoints, orientation);
        }
        if (origin.leftEarCentre != null && origin.leftEarCentre.length > 0) {
            rotateFAPointByOrientation(origin.leftEarCentre, orientation);
        }

        if (origin.rightEarPoints != null && origin.rightEarPoints.length > 0) {
            rotateFAPointByOrientation(origin.rightEarPoints, orientation);
        }

        if (origin.rightEarCentre != null && origin.rightEarCentre.length > 0) {
            rotateFAPointByOrientation(origin.rightEarCentre, orientation);
        }

        // After a reflection, the points for the left ear lie where the right ear's did, so the
        // left and right arrays are exchanged by reference. This runs even if either array is
        // null.
        if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            // FlipX or FlipY or Transpose or Transverse
            PointF[] p = origin.leftEarPoints;
            origin.leftEarPoints = origin.rightEarPoints;
            origin.rightEarPoints = p;

            p = origin.leftEarCentre;
            origin.leftEarCentre = origin.rightEarCentre;
            origin.rightEarCentre = p;
        }

        // The rotated rectangle replaces faceBounds; for NORMAL it is the same object.
        if (origin.faceBounds != null) {
            origin.faceBounds = rotateFDRectByExifOrientation(origin.faceBounds, orientation);
        }
        // Roll, yaw and pose values are changed last; they do not depend on the points.
        rotatePosValueByExifOrientation(origin, orientation);
    }

    /**
     * 根据照片 Exif Orientation 旋转 FaceFeautures 数据(参照 FACE 算法定义的图像旋转坐标系)
     */
    public static void rotateFaceDataByOrientation(ArrayList<MTFaceFeature> origin, int orientation, int detectW,
            int detectH) {
        // Rotates each feature in place. The MTFaceData detect width and height are left unchanged
        // here.
        if (origin == null || origin.isEmpty()) {
            return;
        }
        for (MTFaceFeature feature : origin) {
            rotateFaceDataByExifOrientation(feature, orientation);
        }
    }

    /**
     * 根据 Exif Orientation 旋转进行置换检测宽高值(参照 FACE 算法定义的图像旋转坐标系)
     */
    public static void rotateFaceDetectSizeByOrientation(MTFaceData data, int orientation) {
        // Only the four orientations that turn the image a quarter turn swap width and height.
        // data must not be null for these cases.
        if (orientation == ExifInterface.ORIENTATION_TRANSPOSE // Rotate 90 + Flip X
                || orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE // Rotate 270 + Flip X
                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            int _w = data.getDetectWidth();
            int _h = data.getDetectHeight();
            data.setDetectWidth(_h);
            data.setDetectHeight(_w);
        }
    }

    /**
     * 根据 Exif Orientation 旋转 FaceFeature 默认数据 (参照 FACE 算法定义的图像旋转坐标系)
     */
    private static void rotatePosValueByExifOrientation(MTFaceFeature feature, int orientation) {
        // Pose values are captured first because several cases assign poseX from the old poseY and
        // the reverse.
        if (feature == null) {
            return;
        }
        float _x = feature.poseX;
        float _y = feature.poseY;
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                // Do nothing. The original image is fine.
                break;
            // Example: a roll of 30 becomes -150, which is already in range.
            case ExifInterface.ORIENTATION_ROTATE_180:
                feature.rollAngle -= 180;
                feature.poseX = -feature.poseX;
                feature.poseY = -feature.poseY;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // Flip X
                feature.rollAngle = -feature.rollAngle;
                feature.yawAngle = -feature.yawAngle;
                feature.poseX = -feature.poseX;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Flip Y
                feature.rollAngle = (180 - feature.rollAngle);
                feature.yawAngle = -feature.yawAngle;
                feature.poseY = -feature.poseY;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Rotate 90 + FlipX
                feature.rollAngle = (270 - feature.rollAngle);
                feature.yawAngle = -feature.yawAngle;
                feature.poseX = _y;
                feature.poseY = _x;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // Rotate 270 + FlipX
                feature.rollAngle = (90 - feature.rollAngle);
                feature.yawAngle = -feature.yawAngle;
                feature.poseX = _y;
                feature.poseY = _x;
                feature.poseX = -feature.poseX;
                feature.poseY = -feature.poseY;
                break;
            // Example: a roll of 30 becomes -240, and the wrap below turns it into 120.
            case ExifInterface.ORIENTATION_ROTATE_90:
                feature.rollAngle -= 270;
                feature.poseX = _y;
                feature.poseY = _x;
                feature.poseX = -feature.poseX;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Rotate 270
                feature.rollAngle -= 90;
                feature.poseX = _y;
                feature.poseY = _x;
                feature.poseY = -feature.poseY;
                break;
        }

        // Wraps roll into -180..180 with one step. That is enough when the input roll is already
        // in that range: the widest result, 270 - (-180) = 450, comes back to 90.
        if (feature.rollAngle < -180) {
            feature.rollAngle += 360;
        }
        if (feature.rollAngle > 180) {
            feature.rollAngle -= 360;
        }
    }

    /**
     * 拼接人脸数据, 旧数据点坐标叠加，值变为（0~新的size）
     *
     * @param data
     * @param localCutPointF 拼接点在 data 图像中的坐标
     * @param w              拼接后图像的大小
     * @param h              拼接后图像的大小
     */
    public static void spliceFaceData(MTFaceData data, PointF localCutPointF, int w, int h) {
        // localCutPointF and data must not be null. The splice point is in pixels of the old
        // detect size.
        float _x = localCutPointF.x;
        float _y = localCutPointF.y;

        // The old size is read before the setters overwrite it; it is needed to turn fractions
        // back into pixels.
        int oldW = data.getDetectWidth();
        int oldH = data.getDetectHeight();

        // The new size is stored even when there are no features.
        data.setDetectWidth(w);
        data.setDetectHeight(h);

        ArrayList<MTFaceFeature> fs = data.getFaceFeautures();
        if (fs == null || fs.isEmpty()) {
            return;
        }

        for (MTFaceFeature feature : fs) {
            if (feature.faceBounds != null) {
                // Each value becomes pixels, is shifted by the splice point, is clamped at 0 and
                // is divided by the new size. Example: old width 400, left 0.5, splice x 100, new
                // width 800 gives (200 + 100) / 800 = 0.375.
                feature.faceBounds.left = Math.max(feature.faceBounds.left * oldW + _x, 0) / w;
                feature.faceBounds.top = Math.max(feature.faceBounds.top * oldH + _y, 0) / h;
                feature.faceBounds.right = Math.max(feature.faceBounds.right * oldW + _x, 0) / w;
                feature.faceBounds.bottom = Math.max(feature.faceBounds.bottom * oldH + _y, 0) / h;
            }
            if (feature.facePoints != null) {
                for (PointF p : feature.facePoints) {
                    p.x = Math.min(w, Math.max(p.x * oldW + _x, 0) / w);
                    p.y = Math.min(h, Math.max(p.y * oldH + _y, 0) / h);
                }
            }
            // Only x and y of the 3D points are remapped; z keeps its value.
            if (feature.facePoints3D != null) {
                for (MTPoint3F p : feature.facePoints3D) {
                    p.x = Math.min(w, Math.max(p.x * oldW + _x, 0) / w);
                    p.y = Math.min(h, Math.max(p.y * oldH + _y, 0) / h);
                }
            }
        }
    }

    /**
     * 裁剪人脸数据
     *
     * @param data
     * @param localCutRectF base on normalization
     */
    public static void cutFaceData(MTFaceData data, RectF localCutRectF) {
        if (data == null) {
            return;
        }
        if (localCutRectF == null) {
            return;
        }

        // The crop rectangle is in fractions, so it is scaled to pixels of the current detect
        // size. Example: detect 1000x800 with crop (0.25, 0.25)-(0.75, 0.75) gives origin (250,
        // 200) and size 500x400.
        float _x = localCutRectF.left * data.getDetectWidth();
        float _y = localCutRectF.top * data.getDetectHeight();

        float _w = localCutRectF.width() * data.getDetectWidth();
        float _h = localCutRectF.height() * data.getDetectHeight();

        // The old size is captured before the setters below replace it.
        float oldW = data.getDetectWidth();
        float oldH = data.getDetectHeight();

        // The stored size is truncated to int, but the remapping below divides by the float _w and
        // _h.
        data.setDetectWidth((int) _w);
        data.setDetectHeight((int) _h);

        ArrayList<MTFaceFeature> fs = data.getFaceFeautures();
        if (fs == null || fs.isEmpty()) {
            return;
        }

        for (MTFaceFeature feature : fs) {
            if (feature.faceBounds != null) {
                // There is no clamping, so geometry outside the crop ends below 0 or above 1.
                // Example with the numbers above: x 0.3 becomes (300 - 250) / 500 = 0.1.
                feature.faceBounds.left = (feature.faceBounds.left * oldW - _x) / _w;
                feature.faceBounds.top = (feature.faceBounds.top * oldH - _y) / _h;
                feature.faceBounds.right = (feature.faceBounds.right * oldW - _x) / _w;
                feature.faceBounds.bottom = (feature.faceBounds.bottom * oldH - _y) / _h;
            }
            if (feature.facePoints != null) {
                for (PointF p : feature.facePoints) {
                    p.x = (p.x * oldW - _x) / _w;
                    p.y = (p.y * oldH - _y) / _h;
                }
            }
            if (feature.facePoints3D != null) {
                for (MTPoint3F p : feature.facePoints3D) {
                    p.x = (p.x * oldW - _x) / _w;
                    p.y = (p.y * oldH - _y) / _h;
                }
            }
        }
    }

    /**
     * 缩放人脸数据
     *
     * @param data
     * @param scale 需要缩放的倍率
     */
    public static void scaleFaceData(MTFaceData data, float scale) {
        // Only the detect size changes. Feature coordinates are fractions and keep their meaning.
        // Sizes are truncated: 333 at scale 0.5 gives 166.
        data.setDetectWidth((int) (data.getDetectWidth() * scale));
        data.setDetectHeight((int) (data.getDetectHeight() * scale));
    }

    /**
     * Builds a 39-entry array from the indices in MTFacePointsSelector.p39Index. The entries are
     * the same PointF objects as in src, not copies. src must be long enough for every listed
     * index, and null or empty input returns null.
     */
    public static PointF[] select39PointsFrom83(PointF[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        PointF[] result = new PointF[39];
        for (int i = 0; i < 39; i++) {
            result[i] = src[MTFacePointsSelector.p39Index[i]];
        }

        return result;
    }

    /**
     * Builds 83 entries from p83Index, except that slots 33 and 75 are fixed to src[38] and
     * src[50]. As above, the returned entries share the PointF objects of src.
     */
    public static PointF[] select83PointsFrom118(PointF[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        PointF[] result = new PointF[83];
        for (int i = 0; i < 83; i++) {
            if (i == 33) {
                result[i] = src[38];
            } else if (i == 75) {
                result[i] = src[50];
            } else {
                result[i] = src[MTFacePointsSelector.p83Index[i]];
            }
        }
        return result;
    }
}
