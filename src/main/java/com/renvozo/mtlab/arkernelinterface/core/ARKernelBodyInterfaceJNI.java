/*
 * Wraps a native body-data object behind a long handle: the constructor creates it, each accessor
 * passes that handle to a matching native method, and finalize destroys it when the wrapper is
 * garbage collected. Body count, per-index point and score arrays, and detect size are all held on
 * the native side, while the Java object keeps only the handle, which getNativeInstance exposes to
 * other native code.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelBodyInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    private long nativeInstance = 0;

    public ARKernelBodyInterfaceJNI() {
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block makes super.finalize run even if destroying the native instance
        // throws.
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance() {
        return nativeInstance;
    }

    public int getBodyCount() {
        return nativeGetBodyCount(this.nativeInstance);
    }

    public void setBodyCount(int count) {
        nativeSetBodyCount(this.nativeInstance, count);
    }

    public float[] getBodyPoints(int index) {
        return nativeGetBodyPoints(this.nativeInstance, index);
    }

    public float[] getBodyScores(int index) {
        return nativeGetBodyScores(this.nativeInstance, index);
    }

    /**
     * No index, array length or pointCount check is done on the Java side; the values are handed
     * to native code as given.
     */
    public void setBodyData(int index, float[] points, float[] scores, int pointCount) {
        nativeSetBodyData(this.nativeInstance, index, points, scores, pointCount);
    }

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
     * The returned value becomes nativeInstance, the handle every later native call takes.
     */
    private native long nativeCreateInstance();

    private native int nativeGetBodyCount(long instance);

    private native float[] nativeGetBodyPoints(long instance, int index);

    private native float[] nativeGetBodyScores(long instance, int index);

    private native int nativeGetDetectHeight(long instance);

    private native int nativeGetDetectWidth(long instance);

    private native void nativeSetBodyCount(long instance, int count);

    private native void nativeSetBodyData(long instance, int index, float[] points,
            float[] scores, int pointCount);

    private native void nativeSetDetectSize(long instance, int width, int height);

    private native void nativeDestroyInstance(long nativeInstance);
}
