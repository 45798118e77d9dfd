/*
 * Declares static native entry points into the mt_realfilter library: effect processing, APK
 * validation, YUV-to-RGB conversion, particle rendering, encrypted file and image loading, picture
 * saving and GL shader program building. The class holds no Java state; every method is a direct
 * native call.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 滤镜JNI接口类
 */
public class FilterJNI {

    static {
        // Runs on first use of the class, so touching any member loads the library. If loading
        // fails, class initialization throws and no native method can be called.
        System.loadLibrary("mt_realfilter");
    }

    public static native void procEffect(int _nEffex, boolean _isLowDefinition, float _fValue);

    /*
     * 校验APK
     */
    public static native int APKValidate(Context context);

    /*
     * 处理ARGB8888的bitmap，传入bitmap必须为ARGB8888
     */
    public static native int NDKCheckColorARGB8888Index(Bitmap pixels);

    /*
     * YUV 转 RGB
     */
    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] rgbBuf);

    /**
     * Same signature as YUVtoARBG, filling rgbBuf with a different channel order.
     */
    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] rgbBuf);

    /*
     * 保存图片在指定目录。
     */
    public static native int onCapture(String capturePath);

    public static native int onDrawParticle();

    public static native boolean onSavePicture(String finalImgPath, boolean isJudgeResolution);

    public static native boolean onReleaseMemory();

    /*
     * 横竖屏切换函数
     */
    public static native boolean onSizeChanged(int screenWidth, int screenHeight, int imageWidth, int imageHeight);

    /*
     * 粒子接口
     */
    public static native int initParticle(int screenWidth, int screenHeight, float screenScale);

    public static native int setParticle(float[] touchPoint, String particle_config_path);

    public static native String decryptFile(String path);

    /**
     * MeituFilterDackcorner calls this with isPng true, then uploads the returned bitmap and
     * recycles it.
     */
    public static native Bitmap loadCryptImage(String imagePath, boolean isPng);

    public static native Bitmap loadCryptImageAuto(String path);

    public static native boolean releaseGLMemory();

    public static native boolean onNativePictureTaken2(byte[] data, int bytesLen, int compress, boolean isJudgeResolution,
            String finalImgPath);

    public static native boolean onNativePictureTaken(byte[] data, int bytesLen, int compress);

    public static native boolean onParticleRenderjpeg(byte[] data, int bytesLen, int w, int h, boolean resize4Vip,
            String finalImgPath);

    /**
     * This overload takes only the flag, with no image data or output path.
     */
    public static native boolean onParticleRenderjpeg(boolean resize4Vip);

    public static native Bitmap getScreenBitmap();

    public static native boolean saveWithDstSize(String finalImgPath, Boolean isJudgeResolution, int w, int h);

    /**
     * MeituFilter.onInit stores the returned int as its GL program id, so this must run on a
     * thread with a current GL context.
     */
    public static native int getProgramByShaderPath(String vertexShaderFilePath, String fragmentShaderFilePath,
            int additionalID);
}
