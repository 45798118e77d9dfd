/*
 * Wraps a native face-detection result object through a long handle created in the constructor and
 * destroyed in finalize. It exposes an overall face count and, per face index, the rectangle,
 * pose, 2D landmarks with visibility, extra points, necklace points and rectangle, left and right
 * ear landmarks, age, gender, race, ID and emotion factors. Each accessor forwards the handle and
 * its arguments to a private native method, with no state or checks in Java besides the handle.
 * Array data and its matching counts (point count, ear point counts, necklace point count, emotion
 * count) are written by separate calls, and Java does not tie them together.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelFaceInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    /**
     * Face ID value -1 reserved as invalid; getFaceID and setFaceID pass IDs through without
     * checking for it.
     */
    public static final int InvalidFaceID = -1;

    /**
     * Values do not follow declaration order: Black 0, White 1, Yellow 2, Unidentified 3. getRace
     * and setRace use plain ints, so any other value passes through unchecked.
     */
    public static class RaceEnum {
        public static final int Race_Black = 0;
        public static final int Race_Unidentified = 3;
        public static final int Race_White = 1;
        public static final int Race_Yellow = 2;
    }
    
    /**
     * No constant uses 0: Male 1, Female 2, Unidentified 3. getGender and setGender pass any int
     * through unchecked.
     */
    public static class GenderEnum {
        public static final int Gender_Female = 2;
        public static final int Gender_Male = 1;
        public static final int Gender_Unidentified = 3;
    }
    
    /**
     * Native handle shared by every method; zero until the constructor sets it.
     */
    private long nativeInstance = 0;

    public ARKernelFaceInterfaceJNI() {
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    /**
     * Frees the native object at finalization; the finally keeps super.finalize running if the
     * destroy call throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Raw handle for other native code; keep this wrapper reachable while that code uses it,
     * because finalize frees the object.
     */
    public long getNativeInstance() {
        return nativeInstance;
    }

    public int getAge(int index) {
        return nativeGetAge(this.nativeInstance, index);
    }

    public void setAge(int index, int age) {
        nativeSetAge(this.nativeInstance, index, age);
    }

    /**
     * Detect width and height are read by two calls but set together through setDetectSize.
     */
    @Deprecated
    public int getDetectWidth() {
        return nativeGetDetectWidth(this.nativeInstance);
    }

    @Deprecated
    public void setDetectSize(int width, int height) {
        nativeSetDetectSize(this.nativeInstance, width, height);
    }

    @Deprecated
    public int getDetectHeight() {
        return nativeGetDetectHeight(this.nativeInstance);
    }

    public int getFaceCount() {
        return nativeGetFaceCount(this.nativeInstance);
    }

    public void setFaceCount(int count) {
        nativeSetFaceCount(this.nativeInstance, count);
    }

    /**
     * Calls nativeGetPosEstimate, whose setter counterpart takes pitch, yaw, roll, x, y, z; the
     * array comes back from native code with no length check in Java.
     */
    public float[] getFacePosEstimate(int index) {
        return nativeGetPosEstimate(this.nativeInstance, index);
    }

    public void setFacePosEstimate(int index, float pitch, float yaw, float roll, float x, float y, float z) {
        nativeSetPosEstimate(this.nativeInstance, index, pitch, yaw, roll, x, y, z);
    }

    /**
     * Makes a RectF from four floats as left, top, right, bottom; any other length gives null, so
     * callers check for null.
     */
    public RectF getFaceRect(int index) {
        float[] rect = nativeGetFaceRect(this.nativeInstance, index);
        if (rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[2], rect[3]);
        }
        return null;
    }

    public void setFaceRect(int index, float left, float top, float right, float bottom) {
        nativeSetFaceRect(this.nativeInstance, index, left, top, right, bottom);
    }

    public float[] getNecklacePoints(int index) {
        return nativeGetNecklacePoints(this.nativeInstance, index);
    }

    /**
     * Same conversion as getFaceRect for the necklace rectangle: four floats become a RectF, any
     * other length gives null.
     */
    public RectF getNecklaceRect(int index) {
        float[] rect = nativeGetNecklaceRect(this.nativeInstance, index);
        if (rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[2], rect[3]);
        }
        return null;
    }

    /**
     * Landmark array for the face at index, returned as native code produced it; the matching
     * count is read separately by getPointCount2D.
     */
    public float[] getFacialLandmark2D(int index) {
        return nativeGetFacialLandmark2D(this.nativeInstance, index);
    }

    public void setFacialLandmark2D(int index, float[] landmarks) {
        nativeSetFacialLandmark2D(this.nativeInstance, index, landmarks);
    }

    /**
     * Visibility values are a float array of their own, written separately from the landmarks by
     * setFacialLandmark2DVisible.
     */
    public float[] getFacialLandmark2DVisible(int index) {
        return nativeGetFacialLandmark2DVisible(this.nativeInstance, index);
    }

    public void setFacialLandmark2DVisible(int index, float[] visible) {
        nativeSetFacialLandmark2DVisible(this.nativeInstance, index, visible);
    }

    public float[] getFacialInterPoint(int index) {
        return nativeGetFacialInterPoint(this.nativeInstance, index);
    }

    public void setFacialInterPoint(int index, float[] points) {
        nativeSetFacialInterPoint(this.nativeInstance, index, points);
    }

    public int getGender(int index) {
        return nativeGetGender(this.nativeInstance, index);
    }

    public void setGender(int index, int gender) {
        nativeSetGender(this.nativeInstance, index, gender);
    }

    /**
     * Necklace point count and points are separate native values; setNecklacePointCount and
     * setNecklacePoints are independent calls.
     */
    public int getNecklacePointCount(int index) {
        return nativeGetNecklacePointCount(this.nativeInstance, index);
    }

    public void setNecklacePointCount(int index, int count) {
        nativeSetNecklacePointCount(this.nativeInstance, index, count);
    }

    public void setNecklacePoints(int index, float[] points) {
        nativeSetNecklacePoints(this.nativeInstance, index, points);
    }

    public void setNecklaceRect(int index, float left, float top, float right, float bottom) {
        nativeSetNecklaceRect(this.nativeInstance, index, left, top, right, bottom);
    }

    public int getPointCount2D(int index) {
        return nativeGetPointCount2D(this.nativeInstance, index);
    }

    public void setPointCount2D(int index, int count) {
        nativeSetPointCount2D(this.nativeInstance, index, count);
    }

    /**
     * Despite the name, returns the left ear's point count via nativeGetLeftEarPointCount2D; the
     * coordinates come from getLeftEarLandmark2D.
     */
    public int getLeftEarPoint2D(int index) {
        return nativeGetLeftEarPointCount2D(this.nativeInstance, index);
    }

    public void setLeftEarPoint2D(int index, int count) {
        nativeSetLeftEarPointCount2D(this.nativeInstance, index, count);
    }

    public float[] getLeftEarLandmark2D(int index) {
        return nativeGetLeftEarLandmark2D(this.nativeInstance, index);
    }

    public void setLeftEarLandmark2D(int index, float[] landmarks) {
        nativeSetLeftEarLandmark2D(this.nativeInstance, index, landmarks);
    }

    /**
     * Like the left ear, returns the right ear's point count, not a point; coordinates come from
     * getRightEarLandmark2D.
     */
    public int getRightEarPoint2D(int index) {
        return nativeGetRightEarPointCount2D(this.nativeInstance, index);
    }

    public void setRightEarPoint2D(int index, int count) {
        nativeSetRightEarPointCount2D(this.nativeInstance, index, count);
    }

    public float[] getRightEarLandmark2D(int index) {
        return nativeGetRightEarLandmark2D(this.nativeInstance, index);
    }

    public void setRightEarLandmark2D(int index, float[] landmarks) {
        nativeSetRightEarLandmark2D(this.nativeInstance, index, landmarks);
    }

    /**
     * Forwards to nativeReset with this handle; the Java handle itself is left unchanged.
     */
    public void reset() {
        nativeReset(this.nativeInstance);
    }

    public int getRace(int index) {
        return nativeGetRace(this.nativeInstance, index);
    }

    public void setRace(int index, int race) {
        nativeSetRace(this.nativeInstance, index, race);
    }

    /**
     * Reads the ID stored for the face at index; comparing it with InvalidFaceID is left to
     * callers.
     */
    public int getFaceID(int index) {
        return nativeGetFaceID(this.nativeInstance, index);
    }

    public void setFaceID(int index, int faceID) {
        nativeSetFaceID(this.nativeInstance, index, faceID);
    }

    /**
     * Emotion count and emotion factors are set by separate calls; Java does not check the factor
     * array length against the count.
     */
    public int getFaceEmotionCount(int index) {
        return nativeGetFaceEmotionCount(this.nativeInstance, index);
    }

    public void setFaceEmotionCount(int index, int count) {
        nativeSetFaceEmotionCount(this.nativeInstance, index, count);
    }

    public float[] getFaceEmotionFactor(int index) {
        return nativeGetFaceEmotionFactor(this.nativeInstance, index);
    }

    public void setFaceEmotionFactor(int index, float[] factors) {
        nativeSetFaceEmotionFactor(this.nativeInstance, index, factors);
    }

    /**
     * Creates the native object; the constructor stores its handle once.
     */
    private native long nativeCreateInstance();

    private native int nativeGetAge(long instance, int index);

    private native int nativeGetDetectHeight(long instance);

    private native int nativeGetDetectWidth(long instance);

    private native float[] nativeGetFaceEmotionFactor(long nativeInstance, int index);

    private native int nativeGetFaceEmotionCount(long nativeInstance, int index);

    private native int nativeGetFaceID(long instance, int index);

    private native int nativeGetGender(long instance, int index);

    private native float[] nativeGetFacialInterPoint(long instance, int index);

    private native float[] nativeGetFacialLandmark2D(long instance, int index);

    private native float[] nativeGetFacialLandmark2DVisible(long instance, int index);

    private native int nativeGetFaceCount(long instance);

    private native float[] nativeGetFaceRect(long instance, int index);

    private native float[] nativeGetLeftEarLandmark2D(long instance, int index);

    private native int nativeGetLeftEarPointCount2D(long instance, int index);

    private native int nativeGetNecklacePointCount(long instance, int index);

    private native float[] nativeGetNecklacePoints(long instance, int index);

    private native float[] nativeGetNecklaceRect(long instance, int index);

    private native int nativeGetPointCount2D(long instance, int index);

    private native float[] nativeGetPosEstimate(long instance, int index);

    private native int nativeGetRace(long instance, int index);

    private native float[] nativeGetRightEarLandmark2D(long instance, int index);

    private native int nativeGetRightEarPointCount2D(long instance, int index);

    private native void nativeReset(long instance);

    private native void nativeSetAge(long instance, int index, int age);

    private native void nativeSetDetectSize(long instance, int width, int height);

    private native void nativeSetFaceEmotionCount(long instance, int index, int count);

    private native void nativeSetFaceEmotionFactor(long instance, int index, float[] factors);

    /**
     * The first parameter is named nativeInstance here but receives the same handle as the others.
     */
    private native void nativeSetFaceCount(long nativeInstance, int count);

    private native void nativeSetFaceID(long instance, int index, int faceID);

    private native void nativeSetFacialInterPoint(long instance, int index, float[] points);

    private native void nativeSetFacialLandmark2D(long instance, int index, float[] landmarks);

    private native void nativeSetGender(long instance, int index, int gender);

    private native void nativeSetPointCount2D(long instance, int index, int count);

    private native void nativeSetFaceRect(long instance, int index, float left, float top, float right, float bottom);

    private native void nativeSetFacialLandmark2DVisible(long instance, int index, float[] visible);

    private native void nativeSetLeftEarLandmark2D(long instance, int index, float[] landmarks);

    private native void nativeSetLeftEarPointCount2D(long instance, int index, int count);

    private native void nativeSetNecklacePointCount(long instance, int index, int count);

    private native void nativeSetNecklacePoints(long instance, int index, float[] points);

    private native void nativeSetNecklaceRect(long instance, int index, float left, float top, float right, float bottom);

    private native void nativeSetPosEstimate(long instance, int index, float pitch, float yaw, float roll, float x, float y, float z);

    private native void nativeSetRace(long instance, int index, int race);

    private native void nativeSetRightEarLandmark2D(long instance, int index, float[] landmarks);

    private native void nativeSetRightEarPointCount2D(long instance, int index, int count);

    /**
     * Takes the handle explicitly because finalize calls it.
     */
    private native void nativeDestroyInstance(long nativeInstance);
}
