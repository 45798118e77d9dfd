/*
 * Wraps a native real-time effect renderer: the constructor obtains a long handle from nCreate,
 * and every public method forwards that handle, plus its arguments, to a private native method.
 * Settings live in four Java mirror objects (view config, mask textures, common parameters, Anatta
 * parameters) that callers edit in place and then push to native with the matching flush method.
 * Per-frame inputs such as image pixels, masks, external buffers or textures, and face data are
 * handed in through setters before renderToTexture returns an int from native. Enums cross the
 * boundary by ordinal, so reordering constants changes the integers native code receives.
 */
package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Keeps this class, its native methods and nested types from being removed or renamed by code
 * shrinking, since native code reaches them from outside the Java call graph.
 */
@Keep
public class MTRtEffectRender {

    /**
     * Reaches native only as the previewRatioType field of RtEffectConfig, when that object is
     * flushed.
     */
    @Keep
    public enum MTFilterScaleType
    {
        /**
         * Ordinal 0; the following constants are 1 through 4 in declaration order.
         */
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1,
        Filter_Scale_FullScreen,
    };

    @Keep
    public enum MLabRtEffectFrameType
    {
        MLabRtEffectFrameType_VideoFrame,
        MLabRtEffectFrameType_LastFrame,
        MLabRtEffectFrameType_CaptureFrame,
        MLabRtEffectFrameType_IsolateFrame,
    };

    /**
     * Java-side mirror of the renderer's view settings; edits take effect only after
     * flushRtEffectConfig, because getRtEffectConfig returns this object without reading native
     * state back.
     */
    @Keep
    public static class RtEffectConfig {
        /**
         * Rect takes left, top, right, bottom, so the default view is 720 wide by 1280 tall.
         */
        public Rect displayViewRect = new Rect(0, 0, 720, 1280);//显示视图区域
        public MTFilterScaleType previewRatioType = MTFilterScaleType.Filter_Scale_16_9;//滤镜预览比例类型
        public float filterAlpha = 0.8f;//滤镜透明度 0~1
        public boolean bDarkCornerEnable = false;//滤镜暗角参数开关
        public boolean bBlurAlongEnable  = false;//倾斜模糊参数开关
        public boolean isFrontCamera = true;     //前/后置摄像头
        public MLabRtEffectFrameType frameType = MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;//capture的时候，为MLabRtEffectFrameType_IsolateFrame，预览的时候为MLabRtEffectFrameType_VideoFrame
        public PointF focusPoint = new PointF(0.5f,0.5f);
        public float defocusDegree = 0.0f;       //虚化程度
        public float ISO = 50.0f;
    }

    /**
     * Its ordinal is the first nCreate argument: NO is 0, MYXJ 1, O2Cam 2, MTXX 3.
     */
    @Keep
    public enum MLabRtEffectType {
        MLabRtEffectType_NO,
        MLabRtEffectType_MYXJ,
        MLabRtEffectType_O2Cam,
        MLabRtEffectType_MTXX,
    };

    /**
     * Its ordinal is the second nCreate argument, from Others at 0 up to VIVO_x20a at 11;
     * inserting a constant shifts every later value.
     */
    @Keep
    public enum MTRTDevicePlatformType {
        Others,
        OPPO_R9s,
        OPPO_A57,
        OPPO_A57_Pilipinas,
        OPPO_R11,
        OPPO_R9sPlus,
        OPPO_a37,
        VIVO_Y66,
        VIVO_X7,
        VIVO_X9,
        OPPO_A59s,
        VIVO_x20a,

    };

    /**
     * Passed by ordinal in setDeviceGrade: Unknow 0, Hight 1, Middle 2, Low 3.
     */
    @Keep
    public enum DeviceGrade {
        DeviceGrade_Unknow,
        DeviceGrade_Hight,
        DeviceGrade_Middle,
        DeviceGrade_Low,
    };

    @Keep
    public enum CropType {
        Crop_UnKnow,
        Crop_1_1,
        Crop_3_4_3,
        Crop_16_9_16,
        Crop_18_9_18,
    };

    /**
     * The setExternal methods map Common1 through FleckMask to the integers 1 through 6, matching
     * their ordinals; kExternDataType_UnKnown is rejected there and never reaches native.
     */
    @Keep
    public enum RtEffectExternDataType
    {
        kExternDataType_UnKnown,
        kExternDataType_Common1,
        kExternDataType_Common2,
        kExternDataType_Common3,
        kExternDataType_NevusMask,
        kExternDataType_SkinMask,
        kExternDataType_FleckMask,
    };

    /**
     * Each effect has an Alpha strength and an on/off Switch; without defaults, all are 0 or false
     * until getAnattaParameter fills them from native.
     */
    @Keep
    public static class AnattaParameter {
        public float  blurAlpha;       //磨皮效果
        public boolean blurSwitch;

        public float  faceColorAlpha;  //肤色优化效果
        public boolean faceColorSwitch;

        public float  brightEyeAlpha;  //亮眼效果
        public boolean brightEyeSwitch;

        public float  sharpenAlpha;    //锐化效果
        public boolean sharpenSwitch;

        public float  shadowLightAlpha;//阴影效应
        public boolean shadowLightSwitch;

        public float  removePouchAlpha;//去眼袋效果
        public boolean removePouchSwitch;

        public float  laughLineAlpha;  //笑法纹效果
        public boolean laughLineSwitch;

        public float  tearTroughAlpha; //泪沟效果
        public boolean tearTroughSwitch;

        public float  whiteTeethAlpha; //美牙效果
        public boolean whiteTeethSwitch;

        public float  noiseAlpha;      //降噪效果
        public boolean noiseSwitch;

        public float  autoContrastAlpha;  //亮度提升效果
        public boolean autoContrastSwitch;

        public boolean fleckFlawSwitch; //是否佩戴黑斑/面部瑕疵
        public boolean needFleckFlawMaskDetect; //是否需要重新检测黑斑/面部瑕疵
    }

    /**
     * Three generic slots of each kind; the switches start true and every number and point starts
     * at zero until getCommonParameter copies native values in.
     */
    @Keep
    public static class CommonParameter {
        public boolean bSwitch1 = true;//滤镜暗角参数开关
        public boolean bSwitch2 = true;//倾斜模糊参数开关
        public boolean bSwitch3 = true;

        public int nNum1 = 0;//滤镜暗角模糊次数
        public int nNum2 = 0;
        public int nNum3 = 0;

        public float fAlpha1 = 0.0f;
        public float fAlpha2 = 0.0f;//滤镜暗角alpha	0~1；  0.0表示暗角效果不显著；1.0表示暗角效果很显著；
        public float fAlpha3 = 0.0f;

        public PointF pPoint1 = new PointF(0.0f,0.0f);
        public PointF pPoint2 = new PointF(0.0f,0.0f);//滤镜暗角中心点基于视图窗口中心点坐标
        public PointF pPoint3 = new PointF(0.0f,0.0f);

        public PointF pSize1 = new PointF(0.0f,0.0f);
        public PointF pSize2 = new PointF(0.0f,0.0f);//滤镜暗角的半径大小	基于视图窗口大小计算  PointF x=半径大小 y=焦点大小
        public PointF pSize3 = new PointF(0.0f,0.0f);
    }

    /**
     * Every texture id starts at 0 and is sent to native only by flushRtEffectMaskTexture.
     */
    @Keep
    public static class RtEffectMaskTexture {
        public int skinMaskTexture;    //输入肤色textureID
        public int skinMaskTextureWidth;   //输入的肤色Texture宽度
        public int skinMaskTextureHeight;  //输入的肤色Texture高度

        public int bodyMaskTexture;    //输入的人体分割Mask纹理

        public int inputImageNevusMaskTexture;  //黑斑遮罩纹理，显示黑斑使用
        public int fleckFlawMaskTexture;        //黑斑/面部瑕疵Mask纹理
    }

    /**
     * Evaluates to "lier_MTRtEffectRender" and tags the log lines written for unsupported extern
     * data types.
     */
    static final String TAG = "lier_" + MTRtEffectRender.class.getSimpleName();

    /**
     * Callback interface handed to native via setRtEffectListener; cbImage and cbImagePixels
     * arrive as raw long values.
     */
    @Keep
    public interface MTRtEffectListener {
        void loadConfigFinish(boolean isFrontCamera, String resPath);
        void onError(int nErrorCode, String errMsg);
        boolean face3DReconstruct(int imageWidth, int imageHeight, int faceCount,
                                  int imageFormat, long cbImage, boolean bIsVideo, boolean isFrontCamera);
        boolean face2DReconstruct(int imageWidth, int imageHeight ,long cbImagePixels, int imageFormat, int cropType, float distance);
    };

    /**
     * Returns the handle stored in nativeInstance that every later native call receives.
     */
    private native long nCreate(int rtEffectType, int RTDevicePlatformType);

    private native void nInit(long nativeInstance);

    private native void nRelease(long nativeInstance);

    private native void nFinalizer(long nativeInstance);

    private native boolean nLoadFilterConfig(long nativeInstance, String resPath);

    private native boolean nSetFilterStatusAtIndex(long nativeInstance, boolean flag, int index);

    private native boolean nSetFilterStatusAtName(long nativeInstance, boolean flag, String name);

    private native int nRenderToOutTexture(long nativeInstance, int inputTexID, int textureWidth, int textureHeight, int textureFmt, int outputTexFmt, int rotation);

    private native void nSetImageWithByteBuffer(long nativeInstance, ByteBuffer buffer, int width, int height, int rowStride, int pixelFmt, int orientation);

    private native void nSetImagePixelsData(long nativeInstance, byte[] data, int width, int height, int pixelFmt, int rowStride, int orientation);

    private native boolean nLoadBeautyConfig(long nativeInstance, String resPath);

    private native void nSetFace3DStructData(long nativeInstance, int nWidth, int nHeight, int nFaceSum, long cbPoints3D, long cbPoseParams, int formatMode, long pModelList, long pTextureCoords, long cbImagePixels);

    private native void nSetFace2DStructData(long nativeInstance, int nWidth, int nHeight, int nFaceSum, long cbPoints2D, long cbPoseParams, int formatMode, long pModelList, long cbImagePixels);

    private native void nSetFaceData(long nativeInstance, long nativeFaceDataInstance);

    private native void nSetBodySegmentDataWithBytebuffer(long nativeInstance, ByteBuffer bytebuffer, int pixelWidth, int pixelHeight, int srcNum, int pixelFormat);

    private native void nSetNevusMaskTexture(long nativeInstance, int textureID, int width, int height);

    private native void nSetBodyTexture(long nativeInstance, int textureID, int width, int height);

    private native void nSetExternalTexture(long nativeInstance, int textureID, int width, int height, int externanType, int pixelFmt);

    private native boolean nGetIsNeedFaceDetector(long nativeInstance);

    private native boolean nGetIsNeedBodySegment(long nativeInstance);

    private native void nSetDeviceOrientation(long nativeInstance, int nOrientation);

    private native void nGetAnattaParameter(long nativeInstance, AnattaParameter outAnattaParameter);

    private native void nSetAnattaParameter(long nativeInstance, AnattaParameter inAnattaParameter);

    private native void nGetCommonParameter(long nativeInstance, CommonParameter outCommonParameter);

    private native void nSetCommonParameter(long nativeInstance, CommonParameter inCommonParameter);

    private native void nGetRtEffectConfig(long nativeInstance, RtEffectConfig rtEffectConfig);

    private native void nSetRtEffectConfig(long nativeInstance, RtEffectConfig rtEffectConfig);

    private native void nGetRtEffectMaskTexture(long nativeInstance, RtEffectMaskTexture rtEffectMaskTexture);

    private native void nSetRtEffectMaskTexture(long nativeInstance, RtEffectMaskTexture rtEffectMaskTexture);

    private native void nSetMTRtEffectListener(long nativeInstance, MTRtEffectListener mtRtEffectListener);

    private native void nSetSkinSegmentData(long nativeInstance, ByteBuffer maskBuffer, int maskWidth, int maskHeight);

    private native void nSetBodyMaskData(long nativeInstance, byte[] data, int maskWidth, int maskHeight);

    private native void nSetExternalData(long nativeInstance, ByteBuffer buffer, int width, int height, int externalDataType, int pixelFmt, int nRotation);

    private native void nSetDeviceGrade(long nativeInstance, int deviceGrade);

    /**
     * Holds the registered listener on the Java side as well, so the object stays referenced from
     * this renderer.
     */
    private MTRtEffectListener mRtEffectListener;
    /**
     * Mirror objects created once in the constructor and reused: getters return these same
     * instances, so edits persist until the next flush or native refresh.
     */
    private RtEffectMaskTexture mRtEffectMaskTexture;
    private AnattaParameter mAnattaParameter;
    private CommonParameter mCommonParameter;
    private RtEffectConfig mRtEffectConfig;
    /**
     * Stays 0 until nCreate succeeds; it is never reset, so release and finalize both receive the
     * same value.
     */
    private long nativeInstance = 0;

    /**
     * Allocates the four mirror objects first, so the getters never return null even if native
     * creation throws.
     */
    public MTRtEffectRender(MLabRtEffectType rtEffectType, MTRTDevicePlatformType RTDevicePlatformType) {
        mRtEffectMaskTexture = new RtEffectMaskTexture();
        mRtEffectConfig = new RtEffectConfig();
        mAnattaParameter = new AnattaParameter();
        mCommonParameter = new CommonParameter();

        // A first UnsatisfiedLinkError means the native library is not yet loaded; it is loaded
        // once and nCreate retried, and a second failure propagates to the caller.
        try {
            nativeInstance = nCreate(rtEffectType.ordinal(), RTDevicePlatformType.ordinal());
        }catch (UnsatisfiedLinkError rtEffectErr)
        {
            MTRtEffectConfigJNI.loadLibrary();
            nativeInstance = nCreate(rtEffectType.ordinal(), RTDevicePlatformType.ordinal());
        }

    }

    /**
     * Separate from construction; the constructor itself only calls nCreate.
     */
    public void init() {
        nInit(nativeInstance);
    }

    /**
     * Does not clear nativeInstance, so the handle is still passed to nFinalizer when the object
     * is finalized.
     */
    public void release() {
        nRelease(nativeInstance);
    }

    /**
     * The finally block runs super.finalize even if nFinalizer throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Pushes the whole mirror object, so set every field you need before calling; a flush without
     * edits resends current values.
     */
    public void flushRtEffectMaskTexture() {
        nSetRtEffectMaskTexture(nativeInstance, mRtEffectMaskTexture);
    }

    public void flushRtEffectConfig() {
        nSetRtEffectConfig(nativeInstance, mRtEffectConfig);
    }

    public void flushCommonParameter() {
        nSetCommonParameter(nativeInstance, mCommonParameter);
    }

    public void flushAnattaParameter() {
        nSetAnattaParameter(nativeInstance, mAnattaParameter);
    }

    /**
     * Returns the local mirror without querying native, unlike the common and Anatta getters.
     */
    public RtEffectMaskTexture getRtEffectMaskTexture() {
        return mRtEffectMaskTexture;
    }

    public RtEffectConfig getRtEffectConfig() {
        return mRtEffectConfig;
    }

    /**
     * Overwrites the cached object with native values and returns that same instance; the usual
     * sequence is get, edit fields, then flushCommonParameter.
     */
    public CommonParameter getCommonParameter() {
        nGetCommonParameter(nativeInstance, mCommonParameter);
        return mCommonParameter;
    }

    /**
     * Same refresh-then-return pattern: unflushed local edits are lost because native values
     * overwrite them here.
     */
    public AnattaParameter getAnattaParameter() {
        nGetAnattaParameter(nativeInstance, mAnattaParameter);
        return mAnattaParameter;
    }

    /**
     * Passing null stores null and forwards null to native.
     */
    public void setRtEffectListener(MTRtEffectListener mtRtEffectListener) {
        mRtEffectListener = mtRtEffectListener;
        nSetMTRtEffectListener(nativeInstance, mRtEffectListener);
    }

    public void setSkinSegmentData(ByteBuffer maskBuffer, int maskWidth, int maskHeight) {
        nSetSkinSegmentData(nativeInstance, maskBuffer, maskWidth, maskHeight);
    }

    public void setBodyMaskData(byte[] data, int maskWidth, int maskHeight) {
        nSetBodyMaskData(nativeInstance, data, maskWidth, maskHeight);
    }

    /**
     * Shorthand for rotation 0 and pixel format 0.
     */
    public void setExternalData(ByteBuffer buffer,
                                int width,
                                int height,
                                RtEffectExternDataType type) {
        setExternalData(buffer, width, height, type, 0);
    }

    public void setExternalData(ByteBuffer buffer,
                                int width,
                                int height,
                                RtEffectExternDataType type,
                                int rotation) {
        setExternalData(buffer, width, height, type, rotation, 0);
    }

    /**
     * Full form; the other setExternalData overloads and the buffer-based setExternalTexture all
     * end here.
     */
    public void setExternalData(ByteBuffer buffer,
                                int width,
                                int height,
                                RtEffectExternDataType type,
                                int rotation,
                                int pixelFmt) {
        // A null type throws NullPointerException at the switch before any native call.
        switch (type) {
            // Reached only by kExternDataType_UnKnown, since every other constant has a case; it
            // logs and returns without calling native.
            default:
                Log.e(TAG, "setExternalData: dataType = " + type);
                return;
            case kExternDataType_Common1:
                nSetExternalData(nativeInstance, buffer, width, height, 1, rotation, pixelFmt);
                break;
            case kExternDataType_Common2:
                nSetExternalData(nativeInstance, buffer, width, height, 2, rotation, pixelFmt);
                break;
            case kExternDataType_Common3:
                nSetExternalData(nativeInstance, buffer, width, height, 3, rotation, pixelFmt);
                break;
            case kExternDataType_NevusMask:
                nSetExternalData(nativeInstance, buffer, width, height, 4, rotation, pixelFmt);
                break;
            case kExternDataType_SkinMask:
                nSetExternalData(nativeInstance, buffer, width, height, 5, rotation, pixelFmt);
                break;
            case kExternDataType_FleckMask:
                nSetExternalData(nativeInstance, buffer, width, height, 6, rotation, pixelFmt);
                break;
        }
    }

    /**
     * Despite the name, sends buffer data through setExternalData with rotation 0 and pixel format
     * 0, not a texture id.
     */
    public void setExternalTexture(ByteBuffer buffer,
                                   int width,
                                   int height,
                                   RtEffectExternDataType type) {
        setExternalData(buffer, width, height, type, 0);
    }

    /**
     * Same 1 to 6 mapping as setExternalData, but hands native a texture id, so the texture must
     * belong to the GL context native renders with.
     */
    public void setExternalTexture(int texture,
                                   int width,
                                   int height,
                                   RtEffectExternDataType type,
                                   int pixelFmt) {
        switch (type) {
            default:
                Log.e(TAG, "setExternalData: dataType = " + type);
                return;
            case kExternDataType_Common1:
                nSetExternalTexture(nativeInstance, texture, width, height, 1, pixelFmt);
                break;
            case kExternDataType_Common2:
                nSetExternalTexture(nativeInstance, texture, width, height, 2, pixelFmt);
                break;
            case kExternDataType_Common3:
                nSetExternalTexture(nativeInstance, texture, width, height, 3, pixelFmt);
                break;
            case kExternDataType_NevusMask:
                nSetExternalTexture(nativeInstance, texture, width, height, 4, pixelFmt);
                break;
            case kExternDataType_SkinMask:
                nSetExternalTexture(nativeInstance, texture, width, height, 5, pixelFmt);
                break;
            case kExternDataType_FleckMask:
                nSetExternalTexture(nativeInstance, texture, width, height, 6, pixelFmt);
                break;
        }
    }

    /**
     * A null grade throws NullPointerException when ordinal is read.
     */
    public void setDeviceGrade(DeviceGrade deviceGrade) {
        nSetDeviceGrade(nativeInstance, deviceGrade.ordinal());
    }

    public boolean isNeedFaceDetector() {
        return nGetIsNeedFaceDetector(nativeInstance);
    }

    public boolean isNeedBodySegmentDetector() {
        return nGetIsNeedBodySegment(nativeInstance);
    }

    public void setDeviceOrientation(int deviceOrientation) {
        nSetDeviceOrientation(nativeInstance, deviceOrientation);
    }

    public void setBodySegmentDataWithBytebuffer(ByteBuffer bytebuffer, int pixelWidth, int pixelHeight, int srcNum, int pixelFormat) {
        nSetBodySegmentDataWithBytebuffer(nativeInstance, bytebuffer, pixelWidth, pixelHeight, srcNum, pixelFormat);
    }

    /**
     * Returns the native success flag unchanged; the filter status setters below ignore theirs.
     */
    public boolean loadFilterConfig(String resPath) {
        return nLoadFilterConfig(nativeInstance, resPath);
    }

    public boolean loadBeautyConfig(String resPath) {
        return nLoadBeautyConfig(nativeInstance, resPath);
    }

    /**
     * The boolean from nSetFilterStatusAtIndex is discarded, so an index native rejects fails
     * silently here.
     */
    public void setFilterStatusAtIndex(boolean flag, int index) {
        nSetFilterStatusAtIndex(nativeInstance, flag, index);
    }

    public void setFilterStatusAtName(boolean flag, String name) {
        nSetFilterStatusAtName(nativeInstance, flag, name);
    }

    /**
     * A null face data object is sent as handle 0 rather than skipped, so native receives an
     * explicit empty value instead of keeping earlier face data on the Java side.
     */
    public void setFaceData(MTRtEffectFaceData mtRtEffectFaceData) {
        long nativeFaceDataInstance = 0;
        if (mtRtEffectFaceData != null) {
            nativeFaceDataInstance = mtRtEffectFaceData.nativeInstance();
        };
        nSetFaceData(nativeInstance, nativeFaceDataInstance);
    }

    /**
     * Marked for a worker thread, like the other texture setters and renderToTexture that take GL
     * texture ids.
     */
    @WorkerThread
    public void setNevusMaskTexture(int textureID, int width, int height) {
        nSetNevusMaskTexture(nativeInstance, textureID, width, height);
    }

    @WorkerThread
    public void setBodyTexture(int textureID, int width, int height) {
        nSetBodyTexture(nativeInstance, textureID, width, height);
    }

    /**
     * The buffer is passed as is; rowBytes lets rows be wider than width times bytes per pixel.
     */
    public void setImageWithByteBuffer(ByteBuffer buffer, int width, int height, int rowBytes, int pixelFormat, int orientation) {
        nSetImageWithByteBuffer(nativeInstance, buffer, width, height, rowBytes, pixelFormat, orientation);
    }

    /**
     * Swaps rowBytes and pixelFormat relative to this method's parameter order, because
     * nSetImagePixelsData takes pixelFmt before rowStride.
     */
    public void setImagePixelsData(byte[] pixels, int width, int height, int rowBytes, int pixelFormat, int orientation) {
        nSetImagePixelsData(nativeInstance, pixels, width, height, pixelFormat, rowBytes, orientation);
    }

    /**
     * Returns the int produced by nRenderToOutTexture unchanged; call after the frame inputs for
     * this render are set.
     */
    @WorkerThread
    public int renderToTexture(int inputTexId, int width, int height, int rotation, int outputFbo, int pixelFormatLimit)
    {
        return nRenderToOutTexture(nativeInstance, inputTexId, width, height, rotation, outputFbo, pixelFormatLimit);
    }

    /**
     * All long arguments are forwarded as raw values in the order given; nothing is checked or
     * converted in Java.
     */
    public void setFace3DStructData(int imageWidth, int imageHeight, int faceCount,
                                    long cbPoints3D, long cbPoseParams, int resultMode,
                                    long cbPS, long cbAU, long cbImagePixels) {
        nSetFace3DStructData(nativeInstance, imageWidth, imageHeight, faceCount,
                             cbPoints3D, cbPoseParams, resultMode, cbPS, cbAU, cbImagePixels);
    }

    /**
     * The 2D variant forwards one long fewer than the 3D one, with the same pass-through and no
     * checks.
     */
    public void setFace2DStructData(int imageWidth, int imageHeight, int faceCount,
                                    long cbPoints2D, long cbPoseParams, int resultMode,
                                    long cbPS, long cbImagePixels) {
        nSetFace2DStructData(nativeInstance, imageWidth, imageHeight, faceCount,
                             cbPoints2D, cbPoseParams, resultMode, cbPS, cbImagePixels);
    }
};
