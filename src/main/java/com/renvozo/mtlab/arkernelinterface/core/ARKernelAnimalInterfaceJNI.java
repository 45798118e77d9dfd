/*
 * Wraps one native animal-detection result object behind a long handle, giving indexed get and set
 * access to each animal's label, ID, bounding rectangle, score and 2D landmarks, plus an overall
 * count. The constructor obtains the handle, every accessor forwards it with its arguments to a
 * private native method, and finalize releases it. Nothing in Java checks an index against the
 * count, so callers read or set the count and keep indices within it.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelAnimalInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    /**
     * Labels are plain int constants; getAnimalLabel and setAnimalLabel pass ints straight
     * through, so no value is checked against these three.
     */
    public static class AnimalLabelEnum {
        public static final int AnimalLabel_BackGround = 0;
        public static final int AnimalLabel_CatFace = 1;
        public static final int AnimalLabel_DogFace = 2;
    }
    
    /**
     * Handle of the native object; zero until the constructor runs, then used as the first
     * argument of every native call below.
     */
    private long nativeInstance = 0;

    public ARKernelAnimalInterfaceJNI() {
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    /**
     * Destroys the native object when the collector finalizes this wrapper; the finally makes
     * super.finalize run even if the native destroy throws.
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
     * Exposes the raw handle so other native code can use this object; since finalize frees it,
     * the wrapper must stay reachable while that handle is in use.
     */
    public long getNativeInstance() {
        return nativeInstance;
    }

    public int getAnimalCount() {
        return nativeGetAnimalCount(this.nativeInstance);
    }

    public void setAnimalCount(int count) {
        nativeSetAnimalCount(this.nativeInstance, count);
    }

    public int getAnimalLabel(int index) {
        return nativeGetAnimalLabel(this.nativeInstance, index);
    }

    public void setAnimalLabel(int index, int label) {
        nativeSetAnimalLabel(this.nativeInstance, index, label);
    }

    public int getAnimalID(int index) {
        return nativeGetAnimalID(this.nativeInstance, index);
    }

    public void setAnimalID(int index, int animalID) {
        nativeSetAnimalID(this.nativeInstance, index, animalID);
    }

    /**
     * Builds the rectangle from the four returned floats in left, top, right, bottom order; an
     * array of any other length gives null, so callers must test for null.
     */
    public RectF getAnimalRect(int index) {
        float[] rect = nativeGetAnimalRect(this.nativeInstance, index);
        if (rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[2], rect[3]);
        }
        return null;
    }

    public void setAnimalRect(int index, float left, float top, float right, float bottom) {
        nativeSetAnimalRect(this.nativeInstance, index, left, top, right, bottom);
    }

    public float getScore(int index) {
        return nativeGetScore(this.nativeInstance, index);
    }

    public void setScore(int index, float score) {
        nativeSetScore(this.nativeInstance, index, score);
    }

    /**
     * Detect width and height are read by two separate calls but set together through
     * setDetectSize.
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

    /**
     * Landmarks come back as the float array native code returns, with no length check in Java.
     */
    public float[] getLandmark2D(int index) {
        return nativeGetLandmark2D(this.nativeInstance, index);
    }

    public void setLandmark2D(int index, float[] landmarks) {
        nativeSetLandmark2D(this.nativeInstance, index, landmarks);
    }

    private native long nativeCreateInstance();

    private native int nativeGetAnimalCount(long instance);

    private native int nativeGetAnimalID(long instance, int index);

    private native int nativeGetAnimalLabel(long instance, int index);

    private native float[] nativeGetAnimalRect(long instance, int index);

    private native int nativeGetDetectHeight(long instance);

    private native int nativeGetDetectWidth(long instance);

    private native float[] nativeGetLandmark2D(long instance, int index);

    private native float nativeGetScore(long instance, int index);

    private native void nativeSetAnimalCount(long instance, int count);

    private native void nativeSetAnimalID(long instance, int index, int animalID);

    private native void nativeSetAnimalLabel(long instance, int index, int label);

    private native void nativeSetAnimalRect(long instance, int index, float left, float top, float right, float bottom);

    private native void nativeSetDetectSize(long instance, int width, int height);

    private native void nativeSetLandmark2D(long instance, int index, float[] landmarks);

    private native void nativeSetScore(long instance, int index, float score);

    /**
     * Takes the handle explicitly because finalize calls it.
     */
    private native void nativeDestroyInstance(long nativeInstance);
}
