package com.renvozo.mtlab.arkernelinterface.callback;

import android.support.annotation.Keep;

/**
 * JNI（for ARKernelInterface）回调接口类
 * 回调说明：
 * createInstanceCallback：创建算法实例
 * destroyInstanceCallback：销毁算法实例
 * readConfigCallback：读配置
 * prepareCallback：准备工作
 * drawFrameCallback：绘制帧
 */
@Keep
public interface ARKernelCallbackPartCallback {

    /**
     * 创建算法实例
     * @return 返回创建后的有效句柄
     */
    @Keep
    long createInstanceCallback();

    /**
     * 销毁算法实例
     * @param instance 算法实例
     */
    @Keep
    void destroyInstanceCallback(long instance);
    
    /**
     * 读配置
     * @param instance 算法实例
     * @param config 配置文件内容
     */
    @Keep
    boolean readConfigCallback(long instance,  String config);

    /**
     * 准备工作
     * @param instance 算法实例
     */
    @Keep
    boolean prepareCallback(long instance);

    /**
     * 绘制帧
     * @param instance 算法实例
     * @param frameIndex 帧的序号
     * @param textureId 绘制到该纹理id上
     * @param texWidth 纹理的宽
     * @param texHeight 纹理的高
     * @param cameraId 摄像头id
     * @param cameraOrientation 摄像头朝向
     * @return int 渲染结果
     */
    @Keep
    int drawFrameCallback(long instance, int frameIndex, int textureId,
        int texWidth, int texHeight,
        int cameraId, int cameraOrientation);
}
