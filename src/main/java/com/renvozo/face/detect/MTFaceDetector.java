/*
 * Wraps a native face detector that lives behind the long handle in nativeDetector: the
 * constructor creates it, every setter forwards its value to native code and then caches it in a
 * Java field, and the getters return those cached fields without asking native code. The usual
 * order of calls is: create, load models (optionally with a mode), set a detect mode, call detect
 * repeatedly on images, then release. The detect methods, setDetectMode, setFaceLimit and release
 * are synchronized on the instance, so those calls never interleave on one detector. The static
 * block loads the native libraries when the class is first initialized.
 */
package com.renvozo.face.detect;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.feature.MTAttributeDetector;

import java.util.ArrayList;

@Keep
public class MTFaceDetector {

    private static final String TAG = MTFaceDetector.class.getSimpleName();

    /**
     * 静止图像人脸检测
     */
    public static final long MTFACE_FD = 0x3l;
    /**
     * 人脸检测算法用速度优先的检测器
     */
    public static final long MTFACE_FAST = 0x4l;
    /**
     * 人脸检测算法用平衡速度和精度的检测器
     */
    public static final long MTFACE_NORMAL = 0x8l;
    /**
     * 人脸检测算法用精度优先的检测器
     */
    public static final long MTFACE_ACCURATE = 0x78l;
    /**
     * 人脸检测算法用平衡速度和精度的检测器(串联执行)
     */
    public static final long MTFACE_CASCADE = 0x38l;
    /**
     * 检测眼睛
     */
    public static final long MTFACE_EYES = 0x10l;
    /**
     * 检测嘴巴
     */
    public static final long MTFACE_MOUTH = 0x20l;
    /**
     * 检测耳朵
     */
    public static final long MTFACE_EARS = 0x80l;
    /**
     * 视频人脸检测
     */
    public static final long MTFACE_VIDEO = 0xffffffff80000000l;

    /**
     * Each constant ORs flag bits together. ACCURATE (0x78) already contains the NORMAL (0x8),
     * EYES (0x10) and MOUTH (0x20) bits, and CASCADE (0x38) is exactly NORMAL|EYES|MOUTH.
     */
    public enum MTFaceDetectMode {
        MTFACE_MODE_IMAGE_FD(MTFACE_FD),

        MTFACE_MODE_IMAGE_FA(MTFACE_ACCURATE),
        /**
         * Worked value: FD 0x3 | ACCURATE 0x78 = 0x7B.
         */
        MTFACE_MODE_IMAGE_FD_FA(MTFACE_FD | MTFACE_ACCURATE),

        /**
         * Worked value: VIDEO | NORMAL = 0xffffffff80000008, so the VIDEO bits fill the upper half
         * of the long.
         */
        MTFACE_MODE_VIDEO_FA_NORMAL(MTFACE_VIDEO | MTFACE_NORMAL),
        MTFACE_MODE_VIDEO_FA_ACCURATE(MTFACE_VIDEO | MTFACE_CASCADE),
        MTFACE_MODE_VIDEO_FD_FA_NORMAL((MTFACE_VIDEO | MTFACE_FD | MTFACE_NORMAL)),
        MTFACE_MODE_VIDEO_FD_FA_ACCURATE((MTFACE_VIDEO | MTFACE_FD | MTFACE_CASCADE)),

        /**
         * Worked value: ACCURATE 0x78 | EARS 0x80 = 0xF8.
         */
        MTFACE_MODE_IMAGE_FA_EARS(MTFACE_ACCURATE | MTFACE_EARS),
        MTFACE_MODE_IMAGE_FD_FA_EARS(MTFACE_FD | MTFACE_ACCURATE | MTFACE_EARS),

        MTFACE_MODE_VIDEO_FA_NORMAL_EARS(MTFACE_VIDEO | MTFACE_NORMAL | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FA_ACCURATE_EARS(MTFACE_VIDEO | MTFACE_CASCADE | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FD_FA_NORMAL_EARS(MTFACE_VIDEO | MTFACE_FD | MTFACE_NORMAL | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FD_FA_ACCURATE_EARS(MTFACE_VIDEO | MTFACE_FD | MTFACE_CASCADE | MTFACE_EARS),

        MTFACE_MODE_VIDEO_FA_FAST(MTFACE_VIDEO | MTFACE_FAST),
        MTFACE_MODE_VIDEO_FD_FA_FAST(MTFACE_VIDEO | MTFACE_FD | MTFACE_FAST),;

        /**
         * Holds the combined bit mask. setDetectMode passes it to native code as a full long,
         * while the load and unload calls cast it to int.
         */
        private long mode;

        MTFaceDetectMode(long mode) {
            this.mode = mode;
        }

        public long mode() {
            return this.mode;
        }
    }

    /**
     * Handle to the native detector. Every native call takes it as its first argument, and release
     * sets it to 0.
     */
    private long nativeDetector;
    /**
     * Stays null until a setDetectMode call succeeds, and the detect logging prints "NULL" in that
     * case.
     */
    private MTFaceDetectMode mDetectMode;
    //max number of faces to detect
    private int mFaceLimit;
    //smooth threshold, smooth face points over recent frames, its value is 0.0 to 1.0 .
    private float mSmoothThreshold;
    //score threshold, used to remove bad face score detection results.
    private float mScoreThreshold;
    //detect every n frames, for video detect.
    private int mDetectInterval;
    private boolean mEnablePoseEstimation;
    private boolean mEnableEmotion;
    private boolean mEnableMouthMask;
    //quality to indicate how good this face is.
    private boolean mQualityEstimation;

    private boolean mSmallFace;

    private boolean mVisibility;

    //是否打印人脸检测使用时间
    private boolean mEnableDetectUseTimePrint;

    /**
     * The handle created here is the only link to the native detector, so every later call depends
     * on this constructor having run.
     */
    public MTFaceDetector(Context context) {
        nativeDetector = nativeCreate(context);
    }

    /**
     * Forwards the value first and caches it afterward. The getter reports this cached value, not
     * one read back from native code.
     */
    public void setPoseEstimationEnable(boolean value) {
        nativeEnablePoseEstimation(nativeDetector, value);
        this.mEnablePoseEstimation = value;
    }

    public boolean getPoseEstimationEnable() {
        return this.mEnablePoseEstimation;
    }

    public void setEmotionEnable(boolean value) {
        nativeEnableEmotion(nativeDetector, value);
        this.mEnableEmotion = value;
    }

    public void setSmallFaceEnable(boolean value) {
        nativeEnableSmallFace(nativeDetector, value);
        this.mSmallFace = value;
    }

    public void setVisibilityEnable(boolean value) {
        nativeEnableVisibility(nativeDetector, value);
        this.mVisibility = value;
    }

    /**
     * 按指定模式加载模型.
     *
     * @return false:加载模型过程中有错误, 可能是模型损坏或者configuration损坏;
     * true:模型加载正确;
     */
    public boolean loadModelsWithMode(@NonNull MTModels models,MTFaceDetectMode detectMode) {
        // @NonNull is only an annotation, so the explicit null check still runs and returns false
        // without touching native code.
        if (models == null) {
            return false;
        }
        if(detectMode == null){
            return false;
        }
        // The (int) cast keeps only the low 32 bits. For example, VIDEO_FA_NORMAL
        // 0xffffffff80000008 becomes 0x80000008, a negative int, so only bit 31 of the VIDEO flag
        // reaches native code.
        return nativeLoadModelsWithMode(nativeDetector, models.getNativeInstance(),(int)detectMode.mode());
    }

    /**
     * 该函数用于按需加载模型.
     *
     * @return false:加载模型过程中有错误, 可能是模型损坏或者configuration损坏;
     * true:模型加载正确;
     */
    public boolean loadModels(@NonNull MTModels models) {
        if (models == null) {
            return false;
        }
        // No mode is passed here, unlike loadModelsWithMode.
        return nativeLoadModels(nativeDetector, models.getNativeInstance());
    }

    /**
     * 卸载一些不需要的模型，会根据传进来的模式对比实例整理出不需要的模型，并卸载之
     */
    public void UnloadModels(MTFaceDetectMode detectMode){
        // A null mode returns silently instead of reaching native code.
        if(detectMode == null){
            return;
        }
        // Uses the same int cast as loadModelsWithMode, so the mode's upper 32 bits are dropped
        // here too.
        nativeUnloadModes(nativeDetector,(int)detectMode.mode());
    }
    /***
     * 该函数会在多次切换模型载入时，对模式配置命中表，适量释放内存.
     */
    public void UnloadNeedlessModel(){
       nativeUnloadNeedlessModel(nativeDetector);
    }
    /**
     * 设置人脸检测的模式，如image或者video等不同的工作方式。
     *
     * @param value {@link MTFaceDetector.MTFaceDetectMode}
     */
    public synchronized boolean setDetectMode(MTFaceDetectMode value) {
        // There is no null check, so a null value throws NullPointerException at value.mode(). The
        // full long mask is passed here, unlike the int cast in the load calls.
        boolean result = nativeSetDetectMode(nativeDetector, value.mode());
        // The cached mode changes only when native code accepts the new one, so getDetectMode
        // reports the last mode that was accepted.
        if(result) {
            this.mDetectMode = value;
        }
        return result;
    }

    public MTFaceDetectMode getDetectMode(){
        return mDetectMode;
    }

    /**
     * 设置是否使用嘴部texture.
     *
     * @param value 是否使用texture
     */
    public void setMouthMaskEnable(boolean value) {
        nativeEnableMouthMask(nativeDetector, value);
        this.mEnableMouthMask = value;
    }

    public boolean isEnableMouthMask(){
        return this.mEnableMouthMask;
    }

    public boolean isEnableEmotion(){
        return this.mEnableEmotion;
    }

    /**
     * 设置人脸检测的人脸数目上限。
     *
     * @param value 人脸上限数目，超过这个值的人脸将会被忽略
     */
    public synchronized void setFaceLimit(int value) {
        // This setter is synchronized, so a new limit cannot be applied in the middle of a detect
        // call on the same instance.
        nativeSetFaceLimit(nativeDetector, value);
        this.mFaceLimit = value;
    }
    public int getFaceLimit(){
        return this.mFaceLimit;
    }
    /**
     * 设置人脸检测跟踪点的smooth系数.
     *
     * @param value 0.0-1.0的系数
     */
    public void setSmoothThreshold(float value) {
        nativeSetSmoothThreshold(nativeDetector, value);
        this.mSmoothThreshold = value;
    }
    public float getSmoothThreshold(){
        return this.mSmoothThreshold ;
    }

    public boolean getSmallFaceEnable() {
        return this.mSmallFace;
    }

    public boolean getVisibilityEnable() {
        return this.mVisibility;
    }

    /**
     * 设置人脸检测分数阈值.
     */
    public void setScoreThreshold(float value) {
        nativeSetScoreThreshold(nativeDetector, value);
        this.mScoreThreshold = value;
    }
    public float getScoreThreshold(){
        return this.mScoreThreshold;
    }
    /**
     * 设置人脸检测帧间隔.
     *
     * @param value 帧间隔数目
     */
    public void setDetectInterval(int value) {
        nativeSetDetectInterval(nativeDetector, value);
        this.mDetectInterval = value;
    }

    public int getDetectInterval(){
        return this.mDetectInterval;
    }

    /**
     * 是否打开人脸质量检测
     */
    public void setQualityEstimationEnable(boolean value) {
        nativeEnableQualityEstimation(nativeDetector, value);
        this.mQualityEstimation = value;
    }
    public boolean getQualityEstimationEnable(){
        return this.mQualityEstimation;
    }

    /**
     * 人脸检测接口，对外接口，不区分模式
     *
     * @param image 图像数据
     * @return 人脸特征列表
     */
    public synchronized ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> faceList) {
        // The start time is taken before the null check, so the timing log is still printed when
        // no detection runs.
        long st = System.currentTimeMillis();
        // With a null image the native call is skipped, and the caller's list comes back
        // unchanged, possibly still null.
        if (image != null) {
            // The caller's list is reused when given, and native code fills it. The returned
            // reference is that same list, or the newly created one.
            if(faceList == null){
                faceList = new ArrayList<MTFaceFeature>();
            }
            this.nativeDetect(this.nativeDetector, image.getNativeInstance(), faceList);
        }
        if (isEnableDetectUseTimePrint()){
            Log.d(TAG,"detect ["+(mDetectMode == null ? "NULL" : mDetectMode.name())+"] use time : "+String.valueOf(System.currentTimeMillis()-st)+"ms");
        }
        return faceList;
    }

    /**
     * 人脸检测接口，对外接口，不区分模式
     *
     * @param image 图像数据
     * @param gray_image 灰度图
     * @return 人脸特征列表
     */
    public synchronized ArrayList<MTFaceFeature> detect(MTImage image, MTImage gray_image, ArrayList<MTFaceFeature> faceList) {
        long st = System.currentTimeMillis();
        // Both images must be non-null; if either is null, detection is skipped just as in the
        // single-image overload.
        if (image != null && gray_image != null) {
            if(faceList == null){
                faceList = new ArrayList<MTFaceFeature>();
            }
            // Passes the colour image and the grayscale image as two separate native handles to
            // the same detector.
            this.nativeDetectRGBAGrayImage(this.nativeDetector, image.getNativeInstance(),gray_image.getNativeInstance(), faceList);
        }
        if (isEnableDetectUseTimePrint()){
            Log.d(TAG,"detect ["+(mDetectMode == null ? "NULL" : mDetectMode.name())+"] use time : "+String.valueOf(System.currentTimeMillis()-st)+"ms");
        }
        return faceList;
    }

    public void reset() {
        nativeReset(nativeDetector);
    }

    /**
     * Zeroing the handle afterwards means any later native call on this instance, including the
     * one in finalize, receives 0 instead of the freed handle.
     */
    public synchronized void release() {
        nativeRelease(this.nativeDetector);
        this.nativeDetector = 0;
    }

    private native boolean nativeSetDetectMode(long handle, long mode);

    public void setAttrDetectorsWorkWhenFaceIdChanged(ArrayList<MTAttributeDetector> optionalAttrDetectors) {
        // Hands the list straight to native code, with no null check or copy on the Java side.
        nativeSetAttrDetectors(nativeDetector, optionalAttrDetectors);
    }

    // FaceDetector
    private native long nativeCreate(Context glContext);

    private native boolean nativeDetect(long handle, long image, ArrayList<MTFaceFeature> faces);
    private native boolean nativeDetectRGBAGrayImage(long handle, long image,long gray_image, ArrayList<MTFaceFeature> faces);

    private native void nativeReset(long handle);

    private native void nativeRelease(long handle);

    private native void nativeSetFaceLimit(long handle, int value);

    private native void nativeSetSmoothThreshold(long handle, float value);

    private native void nativeSetScoreThreshold(long handle, float value);

    private native void nativeSetDetectInterval(long handle, int value);

    private native void nativeEnableEmotion(long handle, boolean bEmotion);

    private native void nativeEnablePoseEstimation(long handle, boolean bPoseEstimation);

    private native void nativeEnableSmallFace(long handle, boolean bEnable);

    private native void nativeEnableVisibility(long handle, boolean bEnable);

    private native void nativeEnableMouthMask(long handle, boolean bMouthMask);

    private native void nativeEnableQualityEstimation(long handle, boolean boolen);

    private native boolean nativeLoadModels(long handle, long config);

    private native boolean nativeLoadModelsWithMode(long handle, long config,int mode);

    private native void nativeUnloadModes(long handle,int mode);

    private native void nativeUnloadNeedlessModel(long handle);

    private native void nativeSetAttrDetectors(long handle, ArrayList<MTAttributeDetector> detectors);

    /**
     * This flag exists only on the Java side; it decides whether the detect methods write their
     * elapsed time to Log.d.
     */
    public boolean isEnableDetectUseTimePrint() {
        return mEnableDetectUseTimePrint;
    }

    public void setEnableDetectUseTimePrint(boolean enableDetectUseTimePrint) {
        mEnableDetectUseTimePrint = enableDetectUseTimePrint;
    }

    /**
     * Frees the native detector when the garbage collector finalizes this object, if release was
     * never called.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Any throwable from the native release is swallowed, so finalization never fails because
        // of it.
        try {
            nativeRelease(this.nativeDetector);
        }catch (Throwable throwable){

        }
    }

    static {
        // The first two libraries are each loaded in their own try, so a failure to load one does
        // not stop the loads after it.
        try {
            System.loadLibrary("c++_shared");
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "Load error : " + e);
        }
        try {
            System.loadLibrary("gnustl_shared");
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "Load error : " + e);
        }
        try {
            // These three loads share a single try, so if one fails the loads after it are
            // skipped. Errors are only logged, and the class still initializes; a native method
            // whose library never loaded then throws UnsatisfiedLinkError when it is called.
            System.loadLibrary("mtnn");
            System.loadLibrary("mtface");
            System.loadLibrary("mtface_jni");
        } catch (Throwable e) {
            Log.w(TAG, "Load error : " + e);
        }
    }
}
