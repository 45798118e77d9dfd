/*
 * Declares the Java side of a native image library, whose methods are all bound to code in the
 * shared libraries that the static initializer loads. If loading the full set fails, the
 * initializer retries without the face-detection library. ndkInit hands the native side a Context
 * together with its AssetManager through nInit, and the image pipeline is then driven through
 * native instance methods on a JNI object. The only mutable Java state is a static support flag,
 * which every instance reads and writes through its accessors.
 */
package com.mt.mtxx.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.Serializable;

public class JNI implements Serializable {
	private static final long serialVersionUID = -8398546234155381980L;
	/**
	 * Static, so one value is shared by every JNI instance; the static initializer assigns it, and
	 * the instance accessors below read and overwrite that same value.
	 */
	private static boolean mIsSupportWNXJ=false;

	/**
	 * Unlike the other bindings this one is static, so it can be called without creating a JNI
	 * object.
	 */
	public native static boolean effectOnBitmap(Bitmap srcBit, int colorIndex, float pretreatAlphaValue, boolean isRetainOriginalImage);

// 特效部分	
	public native String ToolMtEncode(String picPath, boolean b);

	public native int ToolEffect(int colorIndex, boolean colorIndex2nd, boolean muiltColor, float alpha, boolean isGotoNext);
	public native int ToolEffectWithAlpha(int colorIndex, boolean colorIndex2nd, boolean muiltColor, float alpha, float pretreatAlphaValue, boolean isRetainOriginalImage);
	
	public native int ToolEffectCameraInit(boolean b, boolean c, float pt);
	public native int ToolEffectCameraSkin(float lastValue, float value);
	public native int ToolEffectCameraFilterIndex(int camera_color_index);
	public native int ToolEffectCameraFilterIndexWithAlpha(int camera_color_index, float f);
	public native int ToolEffectCameraSave(boolean saveSd, String strSavePath, int screen_width, int screenHeight);

	public native boolean ToolStretch(boolean isGLSurface, float width, float height, float value);

	public native boolean ToolAutoCosmeticInit(String jpgpath);

	public native boolean ToolAutoCosmeticWithLevel(int levelNum, int peizhao, float alpha);

	public native int ToolAutoOK();

	public native int ToolCosmesisProcess(String path, int[] values, boolean solve_seam);

	public native int FacePPIsCanRun();

	/**
	 * Returns false when context is null or when nInit throws an Exception; an Error such as
	 * UnsatisfiedLinkError is not an Exception, so it is not caught here and reaches the caller.
	 */
	public static boolean ndkInit(Context context) {
		boolean mIsInitNativeTable = false;
		if (context != null) {
			AssetManager assets = context.getAssets();
			try {
				// Native code receives both the Context and its AssetManager; the local result
				// stays false if this call throws.
				mIsInitNativeTable = nInit(context, assets);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mIsInitNativeTable;
	}

	private static native boolean nInit(Context context, AssetManager assets);

	public native int initImageWithData(byte[] imageData,int imageIndex, int width, int height, int oritation, int frontBackFlag, boolean change, int pingtuIndex,boolean withFace,
			boolean isCameraImage, String filePath, float[] crop, boolean solve_seam);
	public native boolean saveJPEGWithExif(byte[] sendImage, int i, int j, float[] crop, boolean solve_seam, int sp, String strSavePath);

	public native int initImageWithPath(String saveJpgPath, int screenWidth, int screenHeight, int screenWidth2, int screenHeight2, int backFrontFlag);

	public native int initProcImageData();

	/**
	 * 设置当前apk路径
	 */
	public native int SetAPKPath(String apkPath);

	public native int ToolWaterMark(String outputJpg, String jpgpath, float[] crop, float[] fGLrect, boolean solve_seam);

	public native int[] getCurrentImageSize();

	public native Bitmap getCurrentShowImageWithExif(int hot);

	public native int getCurrentShowImage(Bitmap prevBit);

	public native int[] getCurrentShowImageSize();
	
	/** ----------------------瘦脸部分--------------------------- */
	public native int ToolSlimFaceAndBody(float[] fGLrect, int colorIndex);
	public native int ToolAutoSlimFaceAndBody(float value);
	public native int AutoSlimFace(boolean isTiny, boolean grInput, boolean reBili, boolean isZoomThreepoint, boolean grInputTiny);
	
	public native int ToolColorMixing(float[] crop2, int shader_index, boolean solve_seam);
	public native int DoEffectWithData(byte[] buff, int width, int height, boolean autogreat, int itemColorid,
			boolean changeMm, boolean autoAlice, String cameraPhotoPath, float[] crop, boolean grInputTiny, int shader_index, float value, int sp);

	public native int[] FaceDetectWithTracking(byte[] pixels, int size_w, int size_h, int alpha, boolean scale_float);

	/** -------------------------亮眼部分---------------------------- */
	public native int ToolBrightEyes(int level, int size);
	public native int ToolBrightEyesMixing(Bitmap dstBit, float value);
	public native int ToolAutoBrightEyes(float value, boolean load_control_memory);
	public native int ToolAutoZoomEyes(float value);
	public native int ToolZoomEyes(float[] eye, int shader_index);
	public native int ToolCut(float[] fGLrect, int shader_index, boolean solve_seam);
	
	public native int ToolFaceDetect();
	public native int ToolRotationNew(float[] fGLrect, float[] startXY, int angle);
	public native int ToolSpliceWidthPath(String[] savepaths, float[] pingtubili, float[] pingtubili2, int pingtuIndex, int biankuangIndex, boolean change2);
	public native int ToolSkinMove(Bitmap colorBitmap);
	public native int ToolAutoSkinMove(float lastValuefff);
	public native int ToolRemoveBeverageAndAcne(Bitmap dstBit, int f, int i);
	public native int ToolAutoRemoveBeverageAndAcne(boolean removeBeverage);

	public native int getShowProcImage(Bitmap dstBit);

	public native int[] getShowProcImageSize();
	
	public native Bitmap getShowProcImageWithExif(int oritation);
	
	public native String DesEncodeWithKeyIndex(String srcStr, int i);
	public native String DesEncode(String srcStr);
	
	public native int NDKCheckColorARGB8888Index(Bitmap bitmap);
	
	public native int ok(int index);

	public native int saveImageDataToDisk(String apkPath, int oritation);
	
	public native int saveFaceValuesToDisk(String apkPathOri, int oritation);
	
	/**
	 * 是否支持Neon
	 */
	public native int NDKIsSupportNeon(boolean forceNotSupport);
	
	/** -----------当前平台类型--- */
	public native int SetAndroidPhoneType(int levelAutoCosmetic);
	
	public native int clearProcImageData();
	
	public native Bitmap getOralShowImage(String path);

	public native int ReleaseControlMemory();
	
	public native int loadImageDataFromDisk(String loadPath, int rotate);
	
	public native int loadFaceValuesFromDisk(String loadPath);
	public native int saveImageWithPath(String loadPath, int rotate, int sp);
	
    /**
     * Although this is an instance method it reads the static flag, so the value is the same
     * whatever JNI object it is called on.
     */
    public boolean ismIsSupportWNXJ() {
        return mIsSupportWNXJ;
    }

    /**
     * Writes the static flag, so a call through any one instance changes the value seen by all
     * instances.
     */
    public void setmIsSupportWNXJ(boolean qdIsSupportWNXJ) {
        mIsSupportWNXJ = qdIsSupportWNXJ;
    }

	static {
		// If any of the three loads throws, the catch loads again without megvii_detect_81p; a
		// library that already loaded before the failure stays loaded, and loading the same name
		// again in the same class loader is ignored.
		try {
			System.loadLibrary("android-image");
			
			System.loadLibrary("megvii_detect_81p");
			System.loadLibrary("wnxj-jni");
		} catch (UnsatisfiedLinkError e) {
			// 人脸检测库加载失败时，不带它重新加载
			try {
				System.loadLibrary("android-image");
					System.loadLibrary("wnxj-jni");
			} catch (UnsatisfiedLinkError e1) {
				mIsSupportWNXJ = false;
			}
		}
		mIsSupportWNXJ = true;
	}

	
}
