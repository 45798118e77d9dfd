/*
 * Wraps a native 3D face-reconstruction object through a long handle that the constructor creates
 * and finalize destroys. Most methods are setters passing either small ints and flags (face ID,
 * landmark, mode, lips, data-present flag) or long buffer values (index tables, camera parameters,
 * expression and identity data, matrices, vertices, normals, texture coordinates) to native code.
 * Only the mesh triangle and vertex counts can be read back. Java keeps no state besides the
 * handle and checks no argument.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelFace3DReconstructorInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    /**
     * Face ID value -1 reserved as invalid; setFaceID passes it on like any other int.
     */
    public static final int InvalidFaceID = -1;
    
    private long nativeInstance = 0;

    public ARKernelFace3DReconstructorInterfaceJNI() {
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    /**
     * Destroys the native object during finalization; super.finalize still runs if that throws.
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
     * Raw handle for other native code; the wrapper must stay reachable while it is in use,
     * because finalize frees it.
     */
    public long getNativeInstance() {
        return nativeInstance;
    }

    /**
     * Like every long buffer setter here, the value goes to native code unchanged; Java does not
     * check or read the memory it refers to.
     */
    public void set2DIndex(long buffer) {
        nativeSet2DIndex(this.nativeInstance, buffer);
    }

    public void set3DIndex(long faceBuffer) {
        nativeSet3DIndex(this.nativeInstance, faceBuffer);
    }

    public void setCameraParam(long cameraPtr) {
        nativeSetCameraParam(this.nativeInstance, cameraPtr);
    }

    public void setExpress25(long buffer) {
        nativeSetExpress25(this.nativeInstance, buffer);
    }

    public void setExpressMat25To47(long buffer) {
        nativeSetExpressMat25To47(this.nativeInstance, buffer);
    }

    public void setFaceID(int faceID) {
        nativeSetFaceID(this.nativeInstance, faceID);
    }

    /**
     * Boolean flag forwarded as is; Java keeps no copy of it.
     */
    public void setHasFace3DReconstructorData(boolean hasData) {
        nativeSetHasFace3DReconstructorData(this.nativeInstance, hasData);
    }

    public void setIdentity35(long buffer) {
        nativeSetIdentity35(this.nativeInstance, buffer);
    }

    public void setImagePoint2D(long buffer) {
        nativeSetImagePoint2D(this.nativeInstance, buffer);
    }

    public void setLandMark(int landMark) {
        nativeSetLandMark(this.nativeInstance, landMark);
    }

    public void setMatToImage(long buffer) {
        nativeSetMatToImage(this.nativeInstance, buffer);
    }

    public void setMatToNDC(long buffer) {
        nativeSetMatToNDC(this.nativeInstance, buffer);
    }

    /**
     * The mesh triangle and vertex counts are the only values readable back; each read is a fresh
     * native call, not a cached field.
     */
    public int getMeshTriangle() {
        return nativeGetMeshTriangle(this.nativeInstance);
    }

    public void setMeshTriangle(int meshTriangle) {
        nativeSetMeshTriangle(this.nativeInstance, meshTriangle);
    }

    public int getMeshVertex() {
        return nativeGetMeshVertex(this.nativeInstance);
    }

    /**
     * The parameter named idx is forwarded as the mesh vertex value, the counterpart of
     * getMeshVertex.
     */
    public void setMeshVertex(int idx) {
        nativeSetMeshVertex(this.nativeInstance, idx);
    }

    public void setMode(int mode) {
        nativeSetMode(this.nativeInstance, mode);
    }

    public void setReconstructVertexs(long buffer) {
        nativeSetReconstructVertexs(this.nativeInstance, buffer);
    }

    public void setTextureCoordinates(long buffer) {
        nativeSetTextureCoordinates(this.nativeInstance, buffer);
    }

    public void setTriangleIndex(long buffer) {
        nativeSetTriangleIndex(this.nativeInstance, buffer);
    }

    public void setVertexNormals(long buffer) {
        nativeSetVertexNormals(this.nativeInstance, buffer);
    }

    public void setWithLips(boolean withLips) {
        nativeSetWithLips(this.nativeInstance, withLips);
    }

    private native long nativeCreateInstance();

    private native int nativeGetMeshTriangle(long instance);

    private native int nativeGetMeshVertex(long instance);

    private native void nativeSet2DIndex(long instance, long buffer);

    private native void nativeSet3DIndex(long instance, long buffer);

    private native void nativeSetCameraParam(long instance, long cameraPtr);

    private native void nativeSetExpress25(long instance, long buffer);

    private native void nativeSetExpressMat25To47(long instance, long buffer);

    private native void nativeSetFaceID(long instance, int faceID);

    private native void nativeSetHasFace3DReconstructorData(long instance, boolean hasData);

    private native void nativeSetIdentity35(long instance, long buffer);

    private native void nativeSetImagePoint2D(long instance, long buffer);

    private native void nativeSetLandMark(long instance, int landMark);

    private native void nativeSetMatToImage(long instance, long buffer);

    private native void nativeSetMatToNDC(long instance, long buffer);

    private native void nativeSetMeshTriangle(long instance, int meshTriangle);

    private native void nativeSetMeshVertex(long instance, int meshVertex);

    private native void nativeSetMode(long instance, int mode);

    private native void nativeSetReconstructVertexs(long instance, long buffer);

    private native void nativeSetTextureCoordinates(long instance, long buffer);

    private native void nativeSetTriangleIndex(long instance, long buffer);

    private native void nativeSetVertexNormals(long instance, long buffer);

    private native void nativeSetWithLips(long instance, boolean withLips);

    /**
     * Takes the handle as an argument since finalize calls it.
     */
    private native void nativeDestroyInstance(long nativeInstance);
}
