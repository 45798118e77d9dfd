/*
 * Declares the callbacks an implementation must supply: render begin and end, timer ticks, posted
 * messages, face reconstruction queries, and painting and freeze state. @Keep on the interface and
 * on each method stops code shrinking from renaming them. Three methods are marked deprecated.
 * Several methods take or return long values that are passed on as opaque handles rather than read
 * in Java.
 */
package com.renvozo.mtlab.arkernelinterface.callback;

import android.support.annotation.Keep;

@Keep
public interface ARKernelCallback {
    @Deprecated
    void configurationLoadEndCallback( String config );

    @Deprecated
    void currentEffectTriggerCallback();

    @Keep
    void currentEffectBeginRenderCallback();

    @Keep
    void currentEffectEndRenderCallback();

    /**
     * Receives two floats, currentTime and deltaTime.
     */
    @Keep
    void internalTimerCallback(float currentTime, float deltaTime);

    /**
     * Both parameters are Strings, including the one named as a length.
     */
    @Keep
    void messageCallback( String postedMsgPtr, String postedMsgLen );

    @Deprecated
    void inputInfoKeyCallback( String[] inputInfoKey );

    /**
     * Returns a long handle instead of an object.
     */
    @Keep
    long face3DReconstructorGetMeanFaceCallback();

    @Keep
    long face3DReconstructorGetNeuFaceCallback(int faceIndex);

    /**
     * Every long parameter is an opaque value; the ints and floats give size, face index and field
     * of view.
     */
    @Keep
    void face3DReconstructorEstimateProMatByPerspectCallback(long faceRes, long engineRefPtr, int width, int height, int faceIndex, long tempMatPtr, long err3DPtr, long negotiate2OldRatioBuffer, boolean negotiate2OldRatio, float trackFovy);

    @Keep
    void face3DReconstructorEstimateProMatByOrthoCallback(long faceRes, long engineRefPtr, int width, int height, int faceIndex, long faceMatPtr, long vpMatPtr, long verterNormalBufferPtr, boolean mirror);

    @Keep
    long face3DReconstructorGetPerspectMVPCallback(int index, float fovy, int flipY);

    @Keep
    long face2DReconstructorGetStandVertsCallback();

    @Keep
    void face3DReconstructorCallback(int faceIndex, int param1, int faceId, boolean isNewFace, boolean hasMoreFace, long statePtr);

    @Keep
    void face2DReconstructorCallback(int faceIndex, long statePtr, int flipY, int isRawCoord, float originWidth, int originHeight);

    /**
     * Each of the last three methods receives a single boolean state flag.
     */
    @Keep
    void isExistLastPaintCanUndo(boolean exist);

    @Keep
    void isInPainting(boolean isBrushEffect);

    @Keep
    void isInFreezeState(boolean isFreezed);
}
