/*
 * Wraps one native AR rendering kernel instance in a Java object: the constructor creates the
 * native instance and keeps its handle, and almost every public method passes that handle, with
 * its own arguments, to a matching native method. Callers hand in frame input and detection
 * results. This input includes RGBA or gray images, face, hand, body and animal data handles, SLAM
 * matrices, a gyroscope quaternion and touches. They query which detections the native side asks
 * for and render each frame through onDrawFrame. Beyond the handle, the only Java-side state is a
 * cached array of part-control wrappers. That array is rebuilt from the native part list after
 * reloadPartControl or reloadPartDefault, and each entry is typed by the part type code its handle
 * reports. Buffer setters reject heap ByteBuffers, getErrorCache reads the error cache between a
 * native lock and unlock, and the native instance is released by release() but destroyed only in
 * finalize().
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallbackPartCallback;
import com.renvozo.mtlab.arkernelinterface.core.ErrorData.ARKernelErrorData;
import com.renvozo.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * One object owns one native handle for its whole life: nativeInstance is assigned only in the
 * constructor, so every call on the same object targets the same native kernel.
 */
public class ARKernelInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    /**
     * Handle returned by nativeCreateInstance; it is the first argument of every native call made
     * here and is exposed unchanged through getNativeInstance, keeping its value after release().
     */
    private long nativeInstance;
    /**
     * Wrappers for the parts the native side reports as loaded, index-aligned with the handle
     * array from nativeGetLoadedPartControl. It stays null until the first reload call and becomes
     * null again whenever the native list is empty.
     */
    private ARKernelPartControlInterfaceJNI[] mLoadedParts;

    /**
     * Values passed to setSlamDataSource; Unidentified is -1 and the known sources count up from 0
     * to 4, and the wrapper forwards the int without checking it against this list.
     */
    public static class SlamSourceEnum {
        public static final int SlamSource_Unidentified  = -1;   //未识别
        public static final int SlamSource_ARKit         = 0;   //ARKit
        public static final int SlamSource_ARCore        = 1;   //ARCore
        public static final int SlamSource_SenseTime     = 2;   //基于SenseTime的2D Slam
        public static final int SlamSource_HiAR          = 3;   //基于华为SDK的Slam(包括了陀螺仪和Slam)
        public static final int SlamSource_Gyroscope     = 4;   //陀螺仪 Slam
    }

    /**
     * Values for setDeviceOrientationType, running from 1 to 8: the four Front entries are 1 to 4
     * and the four Back entries are 5 to 8, in the order Bottom, Right, Top, Left.
     */
    public static class DeviceOrientationEnum {
        public static final int DeviceOrientation_FrontBottom = 1;
        public static final int DeviceOrientation_FrontRight  = 2;
        public static final int DeviceOrientation_FrontTop    = 3;
        public static final int DeviceOrientation_FrontLeft   = 4;
        public static final int DeviceOrientation_BackBottom  = 5;
        public static final int DeviceOrientation_BackRight   = 6;
        public static final int DeviceOrientation_BackTop     = 7;
        public static final int DeviceOrientation_BackLeft    = 8;
    }

    /**
     * Codes 0 to 3 that getTotalFaceState returns as a plain int; nothing in this class converts
     * the int back to a name.
     */
    public static class TotalFaceStateEnum {
        public static final int TotalFaceState_AlwaysNoFace     = 0;
        public static final int TotalFaceState_AlwaysHaveFace   = 1;
        public static final int TotalFaceState_FaceDisappears   = 2;
        public static final int TotalFaceState_FaceAppears      = 3;
    }

    /**
     * Codes 0 to 2 for setInternalTimerType, forwarded without a range check.
     */
    public static class InternalTimerEnum {
        public static final int InternalTimer_Default=0;   //使用默认的内部定时器机制（不考虑外部环境）
        public static final int InternalTimer_Outside=1;   //使用外部定时器
        public static final int InternalTimer_Audio=2;   //使用音频内部定时器
    }

    /**
     * Creates the native instance right away and stores its handle; the part cache stays empty
     * until reloadPartControl or reloadPartDefault runs, and initialization is a separate call.
     */
    public ARKernelInterfaceJNI() {
        nativeInstance = 0;
        mLoadedParts = null;
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    /**
     * 同步已加载部位列表，按部位类型创建对应的控制对象
     */
    private void updateLoadedPartControl() {
        // The length of the reported handle list picks one of three paths: drop the cache, rebuild
        // it from scratch, or update it slot by slot.
        long []partArray = nativeGetLoadedPartControl(nativeInstance);
        int partCount = partArray.length;
        // An empty list sets the cache to null rather than to an empty array, so
        // getLoadedPartControl returns null in that case.
        if (partCount <= 0) {
            mLoadedParts = null;
            return;
        } else if (mLoadedParts == null || mLoadedParts.length!=partCount) {
            mLoadedParts = new ARKernelPartControlInterfaceJNI[partCount];
            // A single probe wrapper, created on a zero handle, is pointed at each handle in turn
            // only to read its part type; the probe itself is never stored in the cache.
            ARKernelPartControlInterfaceJNI par = new ARKernelPartControlInterfaceJNI(0);
            for (int i = 0; i < partCount; i++) {
                par.setNativeInstance(partArray[i]);
                int type = par.getPartType();
                // Type code 1 gets the static-part wrapper, 110 the hair-daub wrapper and any
                // other code the base wrapper; this mapping must stay identical to
                // partControlClass, which the update path compares against.
                switch (type) {
                    case 1: {
                        mLoadedParts[i] = new ARKernelStaticPartControlInterfaceJNI(partArray[i]);
                    }
                    break;
                    case 110: {
                        mLoadedParts[i] = new ARKernelHairDaubControlInterfaceJNI(partArray[i]);
                    }
                    break;
                    default: {
                        mLoadedParts[i] = new ARKernelPartControlInterfaceJNI(partArray[i]);
                    }
                    break;
                }
            }
        } else {
            // Same count as before: a slot keeps its wrapper when that wrapper's class still fits
            // the type of the new handle at that index, and only the handle is swapped. If slot 0
            // held a static-part wrapper and the handle now at 0 reports 110, slot 0 gets a new
            // hair-daub wrapper.
            for (int i = 0; i < partCount; i++) {
                // getClass() compares exact classes, so a subclass wrapper never counts as a match
                // for the base wrapper class, and a null slot always falls to the else branch.
                if (mLoadedParts[i] != null && mLoadedParts[i].getClass() == partControlClass(partArray[i])) {
                    mLoadedParts[i].setNativeInstance(partArray[i]);
                } else {
                    // Builds the replacement with the same type-code switch as the rebuild path,
                    // reading the type through its own probe pointed at the new handle.
                    ARKernelPartControlInterfaceJNI par = new ARKernelPartControlInterfaceJNI(0);
                    par.setNativeInstance(partArray[i]);
                    int type = par.getPartType();
                    switch (type) {
                        case 1: {
                            mLoadedParts[i] = new ARKernelStaticPartControlInterfaceJNI(partArray[i]);
                        }
                        break;
                        case 110: {
                            mLoadedParts[i] = new ARKernelHairDaubControlInterfaceJNI(partArray[i]);
                        }
                        break;
                        default: {
                            mLoadedParts[i] = new ARKernelPartControlInterfaceJNI(partArray[i]);
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Maps a part handle to the wrapper class updateLoadedPartControl would create for it, reading
     * the type through a throwaway probe. Its only caller is the reuse test. If a type code were
     * added to the switches above but not here, the matching slots would fail the class test and
     * get a new wrapper on every refresh.
     */
    private static Class<?> partControlClass(long handle) {
        ARKernelPartControlInterfaceJNI par = new ARKernelPartControlInterfaceJNI(0);
        par.setNativeInstance(handle);
        switch (par.getPartType()) {
            case 1: return ARKernelStaticPartControlInterfaceJNI.class;
            case 110: return ARKernelHairDaubControlInterfaceJNI.class;
            default: return ARKernelPartControlInterfaceJNI.class;
        }
    }


// Native Method
    private native long nativeCreateInstance();
    /**
     * Every native method below takes the instance handle as its first argument, and each public
     * wrapper in this class passes this object's nativeInstance there.
     */
    private native void nativeInitialize(long instance);
    private native void nativeInitializeWithNoOpenGLContext(long instance);
    private native void nativeUpdateCacheData(long instance);
    private native void nativeRelease(long instance);
    private native void nativeDestroyInstance(long instance);

    private native void nativeSetViewSize(long instance, int width, int height);
    private native void nativeSetSourceRGBAData(long instance, byte[] data, int width, int height);
    private native void nativeSetSourceRGBADataWithByteBuffer(long instance, ByteBuffer data, int width, int height);
    private native void nativeSetPreviewGrayData(long instance, byte[] data, int width, int height, int bytePerLine, int dataSize);
    private native void nativeSetPreviewGrayDataWithByteBuffer(long instance, ByteBuffer data, int width, int height, int bytePerLine, int dataSize);
    private native boolean nativeOnDrawFrame(long instance, int outTextureId, int frameBufferId, int originWidth, int originHeight, int sourceWidth, int sourceHeight);
    private native void nativePlayMusic(long instance);
    private native void nativeResumeMusicState(long instance);
    private native void nativeStopMusic(long instance);
    private native void nativePauseMusic(long instance);
    private native void nativeCacheMusicState(long instance);

    /**
     * These are declared static, so they receive no Java object and act only on the handle passed
     * in; the callback, memory and ARCore natives further down are static in the same way.
     */
    private static native void nativeUndoDrawForOnce(long instance);
    private static native void nativeUndoDrawForAll(long instance);

    private native void nativeStartCameraPreview(long instance);
    private native void nativeStopCameraPreview(long instance);
    private native void nativeStartRecord(long instance);
    private native void nativeStopRecord(long instance);

    /**
     * Callback objects reach the native side only through these static setters, and each kind has
     * its own clear call; no Java field keeps a reference to them.
     */
    private static native void nativePostMessage(long instance,String type,String content);
    private static native void nativeSetCallbackObject(long instance,ARKernelCallback callback);
    private static native void nativeClearCallbackObject(long instance);
    private static native void nativeEnableMemoryDetect(long instance,boolean enable);
    private static native void nativeSetCallbackPartCallbackObject(long instance,ARKernelCallbackPartCallback PartCallback);
    private static native void nativeClearCallbackPartCallbackObject(long instance);

    private native boolean nativeReloadPartControl(long instance);
    private native boolean nativeReloadPartDefault(long instance);
    /**
     * The length of the returned array sets the size of mLoadedParts, and each handle is wrapped
     * according to the type code its wrapper reports.
     */
    private native long[] nativeGetLoadedPartControl(long instance);

    private native void nativeSetPreviewSize(long instance, int width, int height);
    private native void nativeSetPreviewResolution(long instance, int width, int height);
    private native void nativeSetIsSyncToTextureOut(long instance, boolean isSyncToTextureOut);
    private native void nativeSetDeviceLogicPixel(long instance, int width, int height);
    private native void nativeSetDevicePhysicPixel(long instance, int width, int height);
    private native void nativeSetDeviceIsFrontCamera(long instance, boolean isFrontCamera);
    private native void nativeSetDeviceOrientationType(long instance, int orientationType);
    private native void nativeSetValidRect(long instance, int top, int left, int width, int height, int width_origin, int height_origin);
    private native boolean nativeUnloadPart(long instance);
    private native void nativeSetNativeFaceData(long instance, long faceData);
    private native void nativeSetNativeHandData(long instance, long handData);
    private native void nativeSetNativeBodyData(long instance, long bodyData);
    private native void nativeSetNativeFace3DReconstructorData(long instance, long face3DReconstructorData);
    private native void nativeSetNativeFace2DReconstructorData(long instance, long face2DReconstructorData);
    private native void nativeSetNativeAnimalData(long instance, long animalData);
    private native void nativeSetOutsideDeltaTime(long instance, float outsideDeltaTime);
    private native void nativeSetAllPartsAlpha(long instance, float alpha);
    private native void nativeSetSlamDataSource(long instance, int slamSource);
    private native boolean nativeNeedSlamPlaneDetect(long instance);
    private native boolean nativeNeedSlamMatrixDetect(long instance);
    private native boolean nativeNeedGyroscopeQuaternionData(long instance);
    private native void nativeSetSlamViewMatrix(long instance, float[] slamViewMatrix);
    private native void nativeSetSlamProjectMatrix(long instance, float[] slamProjMatrix);
    private native void nativeSetGyroscopeQuaternionData(long instance, float quaternion_x, float quaternion_y, float quaternion_z, float quaternion_w);
    private native void nativeSetMusicVolume(long instance, float volume);
    //ARCore
    private static native void nativeSetARCoreAugmentedFaceData(long instance, FloatBuffer[] vertices, FloatBuffer[] uvTextures, FloatBuffer[] normals, ShortBuffer[] triangleIndices, float[] poseMatrix, int faceNum);

    private native void nativeSetIsEnablePhysics(long instance, boolean isEnable);
    private native boolean nativeIsSupportPhysics(long instance);
    private native void nativeSetIsEnableMSAA(long instance, boolean isEnable);
    private native boolean nativeIsSupportMSAA(long instance);
    private native void nativeSetIsEnableMipmap(long instance, boolean isEnable);
    private native boolean nativeIsSupportMipmap(long instance);
    private native void nativeSetIsEnableShaderFramebufferFetch(long instance, boolean isEnable);
    private native boolean nativeIsSupportShaderFramebufferFetch(long instance);
    private native void nativeSetIsEnableOpenGLES30(long instance, boolean isEnable);
    private native boolean nativeIsSupportOpenGLES30(long instance);
    private native void nativeSetIsEnableMakeupAdvanced(long instance, boolean isEnable);
    private native void nativeSetCurrentRenderIsForImageCapture(long instance,boolean isDownSample);

    private native boolean nativeNeedFaceDetect(long instance);
    private native boolean nativeNeedHandDetect(long instance);
    private native boolean nativeNeedBodyDetect(long instance);
    private native boolean nativeNeedFace3DReconstructor(long instance);
    private native boolean nativeNeedFacePosEstimator(long instance);
    private native boolean nativeNeedGenderDetect(long instance);
    private native boolean nativeNeedAgeDetect(long instance);
    private native boolean nativeNeedRaceDetect(long instance);
    private native boolean nativeNeedBodySegment(long instance);
    private native boolean nativeNeedEarDetect(long instance);
    private native boolean nativeNeedNeckDetect(long instance);
    private native boolean nativeNeedMultiHandDetect(long instance);
    private native boolean nativeNeedAnimalDetect(long instance);
    private native boolean nativeNeedHairSegment(long instance);
    private native boolean nativeNeedSkySegment(long instance);
    private native boolean nativeNeedOriginImageRgbaData(long instance);
    private native boolean nativeNeedTouchListener(long instance);

    private native void nativeSetMusicEnable(long instance, boolean enable);

    private native void nativeMakeupAdvancedInitialOnImageLoaded(long instance, byte[] originImage, int originWidth, int originHeight, byte[] faceMask, int mtFaceCount, int faceFeatureCount);
    /**
     * Unlike the byte-array variant, this one takes an originImageType argument, which the public
     * wrapper fills with a fixed 4.
     */
    private native void nativeMakeupAdvancedInitialOnImageLoadedWithByteBuffer(long instance, ByteBuffer originImage, int originWidth, int originHeight, ByteBuffer faceMask, int mtFaceCount, int faceFeatureCount, int originImageType);
    private native void nativeChangeEachFaceMakeupByOrder(long instance);

    private native void nativeSetHairSegmentMask(long instance, int maxCount,int width,int height);
    private native void nativeSetSkySegmentMask(long instance, int maskBufferId,int width,int height);
    private native void nativeSetBodySegmentMask(long instance, int maskBufferId,int width,int height);
    private native void nativeSetEraserSegmentMask(long nativeInstance, int maskBufferId, int width, int height);

    private native int nativeGetTotalFaceState(long instance);
    private native int nativeGetCurrentMakeupCount(long instance);
    private native long nativeGenCorePlistData(long instance);
    private native void nativeDeleteConfiguration(long instance, long plistPtr);
    /**
     * Shared by both parser entry points: single-file mode passes the file path with empty custom
     * strings and -1, while MV mode passes plist path, resource path, zip path and music index in
     * the same four slots.
     */
    private native long nativeParserConfiguration(long instance, String customTypeContent, String customIdentifier, String customRequestResult, int iResourceKey);
    private native void nativeOnTouchBegin(long instance, float x, float y, int pointId);
    private native void nativeOnTouchMove(long instance, float x, float y, int pointId);
    private native void nativeOnTouchEnd(long instance, float x, float y, int pointId);
    private native void nativeSetInternalTimerType(long instance, int timerType);

    private static native long nativeGetMemoryUsage(long instance);
    private native boolean nativeLoadPublicParamConfiguration(long instance, String ptr);
    private native long nativeParserMakeupPartColorConfiguration(long instance, String ptr);
    private native void nativeOpenErrorService(long instance, boolean open);
    private native boolean nativeHasErrorCache(long instance);
    private native void nativeErrorCacheLock(long instance);
    private native void nativeErrorCacheUnlock(long instance);
    /**
     * Returns one native handle per cached error, or null; getErrorCache calls it only between
     * nativeErrorCacheLock and nativeErrorCacheUnlock.
     */
    private native long[] nativeGetErrorCache(long instance);
    private native void nativeClearErrorCache(long instance);
    private native int nativeGetResult(long instance);


    /**
     * Returns the raw handle; since nothing here clears it, it keeps the same value after
     * release().
     */
    public long getNativeInstance() {
        return nativeInstance;
    }

    /**
     * 释放该实例
     */
    public void release()
    {
        // Only the native release runs; the handle and the cached part wrappers stay as they are,
        // and destroying the native instance happens only in finalize.
        nativeRelease(nativeInstance);
    }
    /**
     *  Called when system is to be finalized, release resources
     */
    protected void finalize() throws Throwable
    {
        // The try/finally makes Object.finalize run even if the native destroy throws; this runs
        // at garbage-collection time, not when release() is called.
        try {
            nativeDestroyInstance(nativeInstance);
        }
        finally {
            super.finalize();
        }
    }

    /**
     * 获取内存占用
     */
    public long getMemoryUsage(){
        return nativeGetMemoryUsage(nativeInstance);
    }

    /**
     * 加载自适应参数plist渲染数据
     */
    public boolean loadPublicParamConfiguration(String path){
        // Returns the native success flag for loading the file at path; nothing from the file is
        // cached on the Java side.
        return nativeLoadPublicParamConfiguration(nativeInstance,path);
    }

    //设置一些控制信息

    /**
     * 设置View尺寸
     */
    public void setViewSize(int width, int height){
        nativeSetViewSize(nativeInstance ,width ,height);
    }


    /**
     * 开启或关闭内存检测
     */
    public void enableMemoryDetect(boolean enable)
    {
        nativeEnableMemoryDetect(nativeInstance, enable);
    }
    /**
     * 单机模式，读取资源包
     */
    public ARKernelPlistDataInterfaceJNI parserConfiguration(String filePath){
        // Single-file mode fills the MV-only slots with empty strings and a resource key of -1.
        // The returned pointer is wrapped as is, with no check on its value, so a caller gets a
        // wrapper object whatever the native parser returned.
        long mtarkernelPlistDataCPtr = nativeParserConfiguration(nativeInstance, filePath, "", "", -1);
        return new ARKernelPlistDataInterfaceJNI(mtarkernelPlistDataCPtr);
    }

    /**
     * MV模式渲染接口，读取plist
     * @param plistPath,plist文件路径
     * @param MVResourcePath，图片、动态帧等路径
     * @param MVResourcesZipPath，资源包，例如mask.zip
     * @param musicIndex,音乐中索引
     */
    public ARKernelPlistDataInterfaceJNI parserMTDataConfiguration(String plistPath, String MVResourcePath, String MVResourcesZipPath, int musicIndex){
        // Uses the same native parser as parserConfiguration, but every slot carries caller data;
        // musicIndex lands in the resource-key slot that single-file mode sets to -1.
        long mtarkernelPlistDataCPtr = nativeParserConfiguration(nativeInstance, plistPath, MVResourcePath, MVResourcesZipPath, musicIndex);
        return new ARKernelPlistDataInterfaceJNI(mtarkernelPlistDataCPtr);
    }


    /**
     * 解析染色plist
     * @param path,plist文件路径
     * @return 返回染色相关plist
     */
    public ARKernelMakeupPartColorData parserMakeupPartColorConfiguration(String path){
        // The native pointer is wrapped in an ARKernelMakeupPartColorData exactly as returned,
        // with no check on its value.
        long cppPtr = nativeParserMakeupPartColorConfiguration(nativeInstance,path);
        return new ARKernelMakeupPartColorData(cppPtr);
    }
    /**
     * 刷新
     */
    public void updateCacheData(){
        nativeUpdateCacheData(nativeInstance);
    }
    /**
     * Both initializers only forward the handle; neither touches the part cache or any other
     * Java-side state.
     */
    public void initialize(){
        nativeInitialize(nativeInstance);
    }
    public void initializeWithNoOpenGLContext()
    {
        nativeInitializeWithNoOpenGLContext(nativeInstance);
    }
    /**
     * 设置RGBA数据
     */
    public void setSourceRGBAData(byte[] originImage,int width,int height){
        // No size check happens here; the array, width and height go to the native side unchanged,
        // so their consistency is not verified in Java.
        nativeSetSourceRGBAData(nativeInstance, originImage, width, height);
    }

    /**
     * 设置RGBA数据，byteBuffer须为DirectByteBuffer
     */
    public void setSourceRGBADataWithByteBuffer(ByteBuffer byteBuffer,int width,int height){
        // A null buffer is let through to the native call; only a non-null heap buffer is
        // rejected, because JNI can take the address of direct buffers only.
        if (byteBuffer != null && !byteBuffer.isDirect()) {
            throw new IllegalArgumentException("source rgba data must be DirectByteBuffer.");
        }
        nativeSetSourceRGBADataWithByteBuffer(nativeInstance, byteBuffer,width,height);
    }

    /**
     * 设置preview原始灰度数据
     * @param bytePerRow 图像一行在原始数据空间中所占内存
     * @param bytePerSize 图像像素大小数据空间中所占内存
     */
    public void setPreviewGrayData(byte[] originImage,int width,int height, int bytePerRow, int bytePerSize){
        // Stride and total size are forwarded exactly as given; nothing here derives them from
        // width and height or compares them with the array length.
        nativeSetPreviewGrayData(nativeInstance, originImage, width, height, bytePerRow, bytePerSize);
    }

    /**
     * 设置preview原始灰度数据，byteBuffer须为DirectByteBuffer
     * @param bytePerRow 图像一行在原始数据空间中所占内存
     * @param bytePerSize 图像像素大小数据空间中所占内存
     */
    public void setPreviewGrayDataWithByteBuffer(ByteBuffer byteBuffer,int width,int height, int bytePerRow, int bytePerSize){
        // Same rule as the RGBA buffer setter: null passes, while a heap buffer throws
        // IllegalArgumentException before the native side sees any data.
        if (byteBuffer != null && !byteBuffer.isDirect()) {
            throw new IllegalArgumentException("preview gray data must be DirectByteBuffer.");
        }
        nativeSetPreviewGrayDataWithByteBuffer(nativeInstance, byteBuffer, width, height, bytePerRow, bytePerSize);
    }

    /**
     * 渲染画面每一帧
     * @param outTextureId 外部纹理id
     * @param frameBufferId 外部GLFrameBufferId
     */
    public boolean onDrawFrame(int outTextureId, int frameBufferId, int originWidth, int originHeight, int sourceWidth, int sourceHeight){
        // The boolean comes straight from the native render; drawing changes no Java state, so the
        // cached part list is not refreshed by this call.
        return nativeOnDrawFrame(nativeInstance,outTextureId,frameBufferId,originWidth,originHeight,sourceWidth,sourceHeight);
    }
    /**
     * The music calls only forward the handle; play, pause, stop and the cache and resume pair
     * keep any state they need inside the native instance.
     */
    public void playMusic() {
        nativePlayMusic(nativeInstance);
    }
    public void setMusicEnable(boolean enable) {
        nativeSetMusicEnable(nativeInstance, enable);
    }
    public void cacheMusicState() {
        nativeCacheMusicState(nativeInstance);
    }
    public void resumeMusicState() {
        nativeResumeMusicState(nativeInstance);
    }
    public void stopMusic() {
        nativeStopMusic(nativeInstance);
    }
    public void pauseMusic() {
        nativePauseMusic(nativeInstance);
    }

    /**
     * Both undo calls go through static natives with the handle; the cached part list is left
     * untouched.
     */
    public void undoDrawForOnce() {
        nativeUndoDrawForOnce(nativeInstance);
    }

    public void undoDrawForAll() {
        nativeUndoDrawForAll(nativeInstance);
    }

    /**
     * 开启相机预览
     */
    @Deprecated
    public void startCameraPreview(){
        nativeStartCameraPreview(nativeInstance);
    }

    /**
     * 结束相机预览
     */
    @Deprecated
    public void stopCameraPreview(){
        nativeStopCameraPreview(nativeInstance);
    }
    public void startRecord(){
        nativeStartRecord(nativeInstance);
    }
    public void stopRecord(){
        nativeStopRecord(nativeInstance);
    }

    /**
     * The type and content strings go to the native side unchanged, with no validation or encoding
     * on the Java side.
     */
    public void postMessage(String type, String content) {
        nativePostMessage(nativeInstance, type, content);
    }

    /**
     * 重新加载部位控制，并刷新已加载部位列表
     */
    public boolean reloadPartControl() {
        // The native reload runs first so the refresh reads the new part list; the cache is
        // refreshed whatever the native result, and that result is returned afterwards.
        boolean result = nativeReloadPartControl(nativeInstance);
        updateLoadedPartControl();
        return result;
    }

    /**
     * 重新加载默认部位，并刷新已加载部位列表
     */
    public boolean reloadPartDefault() {
        // Same order as reloadPartControl: native reload, cache refresh, then the native flag is
        // returned.
        boolean result = nativeReloadPartDefault(nativeInstance);
        updateLoadedPartControl();
        return result;
    }


    /**
     * 设置预览尺寸
     */
    public void setPreviewSize(int width,int height){
        // Both makeupAdvanced initializers also call this with the image size, which replaces any
        // preview size set earlier.
        nativeSetPreviewSize(nativeInstance, width, height);
    }

    /**
     * 设置preview分辨率
     */
    public void setPreviewResolution(int width,int height){
        // Goes to a separate native setter from setPreviewSize, so setting one leaves the other as
        // it was on the Java side.
        nativeSetPreviewResolution(nativeInstance, width, height);
    }

    /**
     * 设置是否将图像复制一份输出
     * @param isSyncToTextureOut
     */
    public void setIsSyncToTextureOut(boolean isSyncToTextureOut) {
        nativeSetIsSyncToTextureOut(nativeInstance, isSyncToTextureOut);
    }

    /**
     * 设置逻辑像素
     */
    public void setDeviceLogicPixel(int width, int height) {
        nativeSetDeviceLogicPixel(nativeInstance, width, height);
    }

    /**
     * 设置物理像素
     */
    public void setDevicePhysicPixel(int width, int height) {
        nativeSetDevicePhysicPixel(nativeInstance, width, height);
    }

    /**
     * 设置是否是前置摄像机
     */
    public void setDeviceIsFrontCamera(boolean isFrontCamera) {
        nativeSetDeviceIsFrontCamera(nativeInstance, isFrontCamera);
    }

    /**
     * 设置设备当前姿态
     * @param orientationType 取值见DeviceOrientationEnum
     */
    public void setDeviceOrientationType(int orientationType) {
        // The int is forwarded unchecked; DeviceOrientationEnum lists the values 1 to 8.
        nativeSetDeviceOrientationType(nativeInstance, orientationType);
    }

    /**
     * 设置有效区域矩形
     */
    public void setValidRect(int top, int left, int width, int height, int orignalWidth, int orignalHeight) {
        nativeSetValidRect(nativeInstance, top, left, width, height, orignalWidth, orignalHeight);
    }

    public boolean unloadPart() {
        // Returns the native result without refreshing the cached part list, so
        // getLoadedPartControl keeps returning the old wrappers until the next reload call.
        return nativeUnloadPart(nativeInstance);
    }

    public void setCurrentRenderIsForImageCapture(boolean isForImageCapture) {
        nativeSetCurrentRenderIsForImageCapture(nativeInstance, isForImageCapture);
    }

    /**
     * 传入native的FaceData
     */
    public void setNativeFaceData(ARKernelFaceInterfaceJNI nativeFaceData) {
        // Each setNative*Data method below passes the data object's handle, not the object, so a
        // null argument throws NullPointerException before any native call.
        nativeSetNativeFaceData(nativeInstance, nativeFaceData.getNativeInstance());
    }

    /**
     * 传入native的HandData
     */
    public void setNativeHandData(ARKernelHandInterfaceJNI nativeHandData) {
        nativeSetNativeHandData(nativeInstance, nativeHandData.getNativeInstance());
    }

    /**
     * 传入native的BodyData
     */
    public void setNativeBodyData(ARKernelBodyInterfaceJNI nativeBodyData) {
        nativeSetNativeBodyData(nativeInstance, nativeBodyData.getNativeInstance());
    }

    public void setNativeFace3DReconstructorData(ARKernelFace3DReconstructorInterfaceJNI nativeFace3DReconstructorData) {
        nativeSetNativeFace3DReconstructorData(nativeInstance, nativeFace3DReconstructorData.getNativeInstance());
    }

    public void setNativeFace2DReconstructorData(ARKernelFace2DReconstructorInterfaceJNI nativeFace2DReconstructorData) {
        nativeSetNativeFace2DReconstructorData(nativeInstance, nativeFace2DReconstructorData.getNativeInstance());
    }

    public void setNativeAnimalData(ARKernelAnimalInterfaceJNI nativeAnimalData) {
        nativeSetNativeAnimalData(nativeInstance, nativeAnimalData.getNativeInstance());
    }

    public void setOutsideDeltaTime(float outsideDeltaTime) {
        nativeSetOutsideDeltaTime(nativeInstance, outsideDeltaTime);
    }

    public void setAllVisiblePartsAlpha(float alpha) {
        nativeSetAllPartsAlpha(nativeInstance, alpha);
    }

    public void setSlamDataSource(int slamSource)
    {
        // The int is forwarded unchecked; SlamSourceEnum lists the values -1 to 4.
        nativeSetSlamDataSource(nativeInstance, slamSource);
    }

    public boolean needSlamPlaneDetect()
    {
        // Each need query below returns the native flag unchanged and caches nothing in Java, so
        // it reflects the native state at call time.
        return nativeNeedSlamPlaneDetect(nativeInstance);
    }

    public boolean needSlamMatrixDetect()
    {
        return nativeNeedSlamMatrixDetect(nativeInstance);
    }

    public boolean needGyroscopeQuaternionData()
    {
        return nativeNeedGyroscopeQuaternionData(nativeInstance);
    }

    /**
     * 传入Slam的ViewMatrix
     */
    public void setSlamViewMatrix(float[] slamViewMatrix)
    {
        // The float array is handed over as given; its length is not checked here, and the same
        // holds for the projection matrix setter below.
        nativeSetSlamViewMatrix(nativeInstance, slamViewMatrix);
    }

    /**
     * 传入Slam的ProjectMatrix
     */
    public void setSlamProjectMatrix(float[] slamProjMatrix)
    {
        nativeSetSlamProjectMatrix(nativeInstance, slamProjMatrix);
    }

    /**
     * 设置陀螺仪四元数
     */
    public void setGyroscopeQuaternionData(float quaternion_x, float quaternion_y, float quaternion_z, float quaternion_w)
    {
        // The quaternion is passed as four separate floats in x, y, z, w order rather than as an
        // array.
        nativeSetGyroscopeQuaternionData(nativeInstance, quaternion_x, quaternion_y, quaternion_z, quaternion_w);
    }

    public void setMusicVolume(float volume) {
        nativeSetMusicVolume(nativeInstance, volume);
    }

    /**
     * 设置CallBack对象
     */
    public void setCallbackObject(ARKernelCallback arkernelCallback)
    {
        // The callback reference is held only on the native side; this class keeps no field
        // pointing to it.
        nativeSetCallbackObject(nativeInstance, arkernelCallback);
    }

    /**
     * 清理CallBack对象
     */
    public void clearCallbackObject()
    {
        nativeClearCallbackObject(nativeInstance);
    }

    public void setCallbackPartCallbackObject(ARKernelCallbackPartCallback arkernelPartCallback)
    {
        // Part callbacks are set and cleared through their own natives, separately from the main
        // callback object.
        nativeSetCallbackPartCallbackObject(nativeInstance, arkernelPartCallback);
    }

    public void clearCallbackPartCallbackObject()
    {
        nativeClearCallbackPartCallbackObject(nativeInstance);
    }


    public void onTouchBegin(float x, float y, int pointId) {
        // Coordinates and pointId are forwarded unchanged for begin, move and end; no touch state
        // is tracked in Java.
        nativeOnTouchBegin(nativeInstance, x, y, pointId);
    }

    public void onTouchMove(float x, float y, int pointId) {
        nativeOnTouchMove(nativeInstance, x, y, pointId);
    }

    public void onTouchEnd(float x, float y, int pointId) {
        nativeOnTouchEnd(nativeInstance, x, y, pointId);
    }

    /**
     * 设置为ARCore的人脸信息
     */
    public void setARCoreAugmentedFaceData(FloatBuffer[] buf_id_array, FloatBuffer[] buf_tex_array, FloatBuffer[] buf_normal_array, ShortBuffer[] buf_index_array, float[] pose, int count)
    {
        // The four buffer arrays, pose array and count are forwarded as given; count is not
        // compared with the array lengths here.
        nativeSetARCoreAugmentedFaceData(nativeInstance, buf_id_array, buf_tex_array, buf_normal_array, buf_index_array, pose, count);
    }

    /**
     * Each feature below has a setter and, except makeup advanced, an isSupport query; neither the
     * flag nor the support result is stored in Java, so every query asks the native side again.
     */
    public void setIsEnablePhysics(boolean isEnable)
    {
        nativeSetIsEnablePhysics(nativeInstance, isEnable);
    }

    public boolean isSupportPhysics()
    {
        return nativeIsSupportPhysics(nativeInstance);
    }

    public void setIsEnableOpenGLES30(boolean isEnable)
    {
        nativeSetIsEnableOpenGLES30(nativeInstance, isEnable);
    }

    public boolean isSupportOpenGLES30()
    {
        return nativeIsSupportOpenGLES30(nativeInstance);
    }

    public void setIsEnableMSAA(boolean isEnable)
    {
        nativeSetIsEnableMSAA(nativeInstance,isEnable);
    }

    public boolean isSupportMSAA()
    {
        return nativeIsSupportMSAA(nativeInstance);
    }

    public void setIsEnableMipmap(boolean isEnable)
    {
        nativeSetIsEnableMipmap(nativeInstance,isEnable);
    }

    public boolean isSupportMipmap()
    {
        return nativeIsSupportMipmap(nativeInstance);
    }

    public void setIsEnableShaderFramebufferFetch(boolean isEnable)
    {
        nativeSetIsEnableShaderFramebufferFetch(nativeInstance, isEnable);
    }

    public boolean isSupportShaderFramebufferFetch()
    {
        return nativeIsSupportShaderFramebufferFetch(nativeInstance);
    }

    public void setIsEnableMakeupAdvanced(boolean isEnable)
    {
        nativeSetIsEnableMakeupAdvanced(nativeInstance, isEnable);
    }

    public boolean needFaceDetect() {
        return nativeNeedFaceDetect(nativeInstance);
    }

    public boolean needHandDetect() {
        return nativeNeedHandDetect(nativeInstance);
    }

    public boolean needMultiHandDetect() {
        return nativeNeedMultiHandDetect(nativeInstance);
    }

    public boolean needAnimalDetect() {
        return nativeNeedAnimalDetect(nativeInstance);
    }

    public boolean needBodyDetect() {
        return nativeNeedBodyDetect(nativeInstance);
    }

    public boolean needFace3DReconstructor() {
        return nativeNeedFace3DReconstructor(nativeInstance);
    }

    public boolean needFacePosEstimator() {
        return nativeNeedFacePosEstimator(nativeInstance);
    }

    public boolean needGenderDetect() {
        return nativeNeedGenderDetect(nativeInstance);
    }

    public boolean needAgeDetect() {
        return nativeNeedAgeDetect(nativeInstance);
    }

    public boolean needRaceDetect() {
        return nativeNeedRaceDetect(nativeInstance);
    }

    public boolean needBodySegment() {
        return nativeNeedBodySegment(nativeInstance);
    }

    public boolean needEarDetect() {
        return nativeNeedEarDetect(nativeInstance);
    }

    public boolean needNeckDetect() {
        return nativeNeedNeckDetect(nativeInstance);
    }

    public boolean needHairSegment() {
        return nativeNeedHairSegment(nativeInstance);
    }

    public boolean needSkySegment() {
        return nativeNeedSkySegment(nativeInstance);
    }

    public boolean needOriginImageRgbaData() { return nativeNeedOriginImageRgbaData(nativeInstance); }

    public boolean needTouchListener() { return nativeNeedTouchListener(nativeInstance); }

    public void makeupAdvancedInitialOnImageLoaded(byte[] originImage, int originWidth, int originHeight, byte[] faceMask, int mtFaceCount, int faceFeatureCount, ARKernelFaceInterfaceJNI nativeFaceData) {
        // Sets the preview size to the image size first, so any earlier setPreviewSize value is
        // replaced; a null nativeFaceData throws in setNativeFaceData before the native
        // initializer runs.
        setPreviewSize(originWidth, originHeight);
        // 在布妆前先调用setNativeFaceData设置人脸识别数据
        setNativeFaceData(nativeFaceData);
        nativeMakeupAdvancedInitialOnImageLoaded(nativeInstance, originImage, originWidth, originHeight, faceMask, mtFaceCount, faceFeatureCount);
    }

    public void makeupAdvancedInitialOnImageLoadedWithByteBuffer(ByteBuffer originImage, int originWidth, int originHeight, ByteBuffer faceMask, int mtFaceCount, int faceFeatureCount, ARKernelFaceInterfaceJNI nativeFaceData) {
        // Both buffers are checked before any state changes, so a heap buffer throws without
        // touching the preview size or the face data.
        if (originImage != null && !originImage.isDirect()) {
            throw new IllegalArgumentException("originImage must be DirectByteBuffer.");
        }
        if (faceMask != null && !faceMask.isDirect()) {
            throw new IllegalArgumentException("skinImage must be DirectByteBuffer.");
        }
        setPreviewSize(originWidth, originHeight);
        // 在布妆前先调用setNativeFaceData设置人脸识别数据
        setNativeFaceData(nativeFaceData);
        // Unlike the array variant, this call also passes a fixed originImageType of 4.
        nativeMakeupAdvancedInitialOnImageLoadedWithByteBuffer(nativeInstance, originImage, originWidth, originHeight, faceMask, mtFaceCount, faceFeatureCount, 4);
    }

    public void changeEachFaceMakeupByOrder() {
        nativeChangeEachFaceMakeupByOrder(nativeInstance);
    }
    public ARKernelPartControlInterfaceJNI[] getLoadedPartControl() {
        // Returns the cached array itself, or null; its contents reflect the last reload call, and
        // the update path swaps handles in place in this same array when the part count is
        // unchanged.
        return mLoadedParts;
    }
    public void setHairSegmentMask(int maskBufferId,int maskBufferWidth,int maskBufferHeight){
        // Each mask setter forwards a buffer id and its size; nothing is checked or stored in
        // Java.
        nativeSetHairSegmentMask(nativeInstance,maskBufferId,maskBufferWidth,maskBufferHeight);
    }

    public void setSkySegmentMask(int maskBufferId,int maskBufferWidth,int maskBufferHeight){
        nativeSetSkySegmentMask(nativeInstance,maskBufferId,maskBufferWidth,maskBufferHeight);
    }

    public void setBodySegmentMask(int maskBufferId,int maskBufferWidth,int maskBufferHeight){
        nativeSetBodySegmentMask(nativeInstance,maskBufferId,maskBufferWidth,maskBufferHeight);
    }

    public void setEraserSegmentMask(int maskBufferId,int maskBufferWidth,int maskBufferHeight){
        nativeSetEraserSegmentMask(nativeInstance,maskBufferId,maskBufferWidth,maskBufferHeight);
    }

    /**
     * 获取人脸总体状态，取值见TotalFaceStateEnum
     */
    public int getTotalFaceState(){
        return nativeGetTotalFaceState(nativeInstance);
    }

    /**
     * 获取当前布妆数量
     */
    public int getCurrentMakeupCount() {
        return nativeGetCurrentMakeupCount(nativeInstance);
    }

    /**
     * 获取引擎核心参数配置信息
     */
    @Deprecated
    public ARKernelPlistDataInterfaceJNI genCorePlistData(){
        // The native pointer is wrapped as returned, in the same wrapper type that
        // deleteConfiguration accepts.
        long mtarkernelPlistDataCPtr = nativeGenCorePlistData(nativeInstance);
        return new ARKernelPlistDataInterfaceJNI(mtarkernelPlistDataCPtr);
    }
    public void deleteConfiguration(ARKernelPlistDataInterfaceJNI plistData){
        // The native delete runs first, then the wrapper is flagged as deleted; a null plistData
        // throws NullPointerException before the native call.
        nativeDeleteConfiguration(nativeInstance, plistData.getNativeInstance());
        plistData.setIsDelete();
    }
    /**
     * 设置时间来源
     * @param timerType 取值见InternalTimerEnum
     */
    public void setInternalTimerType(int timerType){
        // The int is forwarded unchecked; InternalTimerEnum lists the values 0 to 2.
        nativeSetInternalTimerType(nativeInstance,timerType);
    }

    /**
     * 设置是否开启错误信息统计
     */
    public void openErrorService(boolean open){
        nativeOpenErrorService(nativeInstance, open);
    }

    /**
     * 判断是否有错误信息返回
     */
    public boolean hasErrorCache(){
        // Unlike getErrorCache, this query takes no error-cache lock.
        return nativeHasErrorCache(nativeInstance);
    }

    /**
     * 获取缓存中的错误信息
     */
    public ARKernelErrorData[] getErrorCache(){
        // The native lock is taken before reading and released on both the null path and the
        // normal path, so each return leaves the cache unlocked.
        nativeErrorCacheLock(nativeInstance);
        long [] handlerPtrs = nativeGetErrorCache(nativeInstance);
        // A null handle array gives a null result, while an empty array gives an empty
        // ARKernelErrorData array.
        if (handlerPtrs == null) {
            nativeErrorCacheUnlock(nativeInstance);
            return null;
        }
        ARKernelErrorData[] datas = new ARKernelErrorData[handlerPtrs.length];
        for (int i = 0; i < handlerPtrs.length; ++i){
            // Each handle becomes one ARKernelErrorData in the same order, and all wrappers are
            // built while the lock is still held.
            datas[i] = new ARKernelErrorData(handlerPtrs[i]);
        }
        nativeErrorCacheUnlock(nativeInstance);
        return datas;
    }

    /**
     * 清除错误信息缓存
     */
    public void clearErrorCache(){
        // Clears the native cache without taking the error-cache lock in Java.
        nativeClearErrorCache(nativeInstance);
    }

    /**
     * 获取渲染结果
     */
    public int getResult(){
        return nativeGetResult(nativeInstance);
    }
}
