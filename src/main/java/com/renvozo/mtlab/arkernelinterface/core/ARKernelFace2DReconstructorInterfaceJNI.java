/*
 * Wraps a native 2D face-reconstruction object: the constructor creates it, finalize destroys it,
 * and every method forwards the handle to a private native call. It holds triangle and vertex
 * counts, which can be read and written, a face ID, and three buffers for texture coordinates,
 * triangle indices and vertices that can only be set. The buffers are passed as long values, not
 * Java arrays.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelFace2DReconstructorInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    private long nativeInstance = 0;

    public ARKernelFace2DReconstructorInterfaceJNI() {
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    /**
     * Releases the native object once the collector finalizes this wrapper; the finally runs
     * super.finalize even if the destroy call throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance() {
        return nativeInstance;
    }

    public int getTriangleNum() {
        return nativeGetTriangleNum(this.nativeInstance);
    }

    public void setTriangleNum(int triangleNum) {
        nativeSetTriangleNum(this.nativeInstance, triangleNum);
    }

    public int getVertexNum() {
        return nativeGetVertexNum(this.nativeInstance);
    }

    public void setVertexNum(int vertexNum) {
        nativeSetVertexNum(this.nativeInstance, vertexNum);
    }

    public void setFaceID(int faceID) {
        nativeSetFaceID(this.nativeInstance, faceID);
    }

    /**
     * The long is handed to native code unchanged; Java neither checks nor reads the memory it
     * refers to, so its meaning and lifetime rest with the caller and the native side.
     */
    public void setReconstructTextureCoordinates(long buffer) {
        nativeSetReconstructTextureCoordinates(this.nativeInstance, buffer);
    }

    public void setReconstructTriangleIndex(long buffer) {
        nativeSetReconstructTriangleIndex(this.nativeInstance, buffer);
    }

    public void setReconstructVertexs(long buffer) {
        nativeSetReconstructVertexs(this.nativeInstance, buffer);
    }

    private native long nativeCreateInstance();

    private native int nativeGetTriangleNum(long instance);

    private native int nativeGetVertexNum(long instance);

    private native void nativeSetFaceID(long instance, int faceID);

    private native void nativeSetReconstructTextureCoordinates(long instance, long buffer);

    private native void nativeSetReconstructTriangleIndex(long instance, long buffer);

    private native void nativeSetReconstructVertexs(long instance, long buffer);

    private native void nativeSetTriangleNum(long instance, int triangleNum);

    private native void nativeSetVertexNum(long instance, int vertexNum);

    private native void nativeDestroyInstance(long nativeInstance);
}
