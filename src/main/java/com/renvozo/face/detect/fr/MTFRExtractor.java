/*
 * Wraps a native face feature extractor held as a long handle. The constructor creates the handle
 * from a Context, and loadModels passes a model object's native handle to it. detect hands an
 * image handle and previously detected face features to native code, which fills a fresh output
 * list. The handle lives until garbage collection, when finalize releases it.
 */
package com.renvozo.face.detect.fr;

import android.content.Context;
import android.support.annotation.Keep;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.fr.bean.MTFaceRecognition;

import java.util.ArrayList;

/**
 * 人脸提取器SDK-Java接口
 */

@Keep
public class MTFRExtractor {
    /**
     * Handle returned by nativeCreate; it is passed to every native call and is freed only in
     * finalize.
     */
    private final long nativeDetector;

    private native boolean nativeDetect(long detector, long image, ArrayList<MTFaceFeature> features, ArrayList<MTFaceRecognition> facesOutput);

    private native boolean nativeLoadModels(long detector, long modelsAddress);

    private native String nativeGetFRVersion(long detector);

    private native long nativeCreate(Context context);

    private native void nativeRelease(long detector);

    public MTFRExtractor(Context context) {
        nativeDetector = nativeCreate(context);
    }

    /**
     * 人脸提取
     * @param image             · 需要检测的图片
     * @param detectResult      · 检测到的人脸特征
     * @return 指定图片指定人脸的 人脸特征数据
     */
    public ArrayList<MTFaceRecognition> detect(MTImage image, ArrayList<MTFaceFeature> detectResult){
        // The result stays null when image is null or detectResult is null or empty, so callers
        // must check for null as well as for an empty list.
        ArrayList<MTFaceRecognition> facesOutput = null;
        if (null == image) {
            return facesOutput;
        }
        if (null != detectResult && !detectResult.isEmpty()){
            facesOutput = new ArrayList<>();
            // The native call fills facesOutput in place, and the list is returned whatever
            // boolean the call reports.
            nativeDetect(nativeDetector, image.getNativeInstance(),detectResult,facesOutput);
        }
        return facesOutput;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Any Throwable from the native release is swallowed, so finalization itself does not
        // fail.
        try {
            nativeRelease(nativeDetector);
        }catch (Throwable t){
        }
    }

    /**
     * 加载指定的人脸提取模型
     * @param models    · 模型文件的包装类
     * @return true if 成功
     */
    public boolean loadModels(MTModels models){
        if (null == models) return false;
        return nativeLoadModels(nativeDetector, models.getNativeInstance());
    }

    /**
     * 获取模型版本
     * @return 版本字符串
     */
    public String getFRVersion(){
        return nativeGetFRVersion(nativeDetector);
    }

}
