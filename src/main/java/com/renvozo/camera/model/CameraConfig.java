/*
 * Holds camera options: the static fields act as process-wide switches shared by every instance,
 * while the instance fields carry per-configuration choices such as flash mode, icon drawable ids
 * and preview mode.
 */
package com.renvozo.camera.model;

import android.hardware.Camera;

public class CameraConfig {

    public static enum PREVIEW_LAYOUT {
        INSIDE, // 预览图不裁剪
        CROP    // 预览图要裁剪
    }

    /**
     * Static, so changing it affects every CameraConfig at once.
     */
    public static boolean isPreviewSizesOderByAsc = true; // 预览分辨率的排序方式
    public static PREVIEW_LAYOUT mPreviewLayout = PREVIEW_LAYOUT.CROP; // 预览缩放方式
    public static boolean isNeedNativeInitInFragmentOnCreate = true; // Fragment切换过程中需要初始化nativeCamera
    public static boolean isScreenOrientationPortrait = true; // 横竖屏切换处理

    public boolean isNeedEnablePreviewCallback = false; // 预览Callback
    public boolean isNeedEnableFaceDetect = false; // 人脸检测
    public boolean isDefaultStartFrontCamera = false; // 是否默认打开前置摄像头
    public boolean canStartPreviewInJpegCallback = false; // 拍照过程中可否开启预览

    public String mFlashMode = Camera.Parameters.FLASH_MODE_AUTO; // 闪光灯
    /**
     * Java fills both three-element arrays with zeros until callers assign ids.
     */
    public int[] mCameraFaceDrableIds = new int[3]; // 人脸框图标
    public int[] mCameraFocusDrableIds = new int[3]; // 对焦处圆圈图标
    public boolean isNeedAutoFocusBeforeTakePicture = true; // 拍照时需要先自动对焦
    /**
     * Defaults to GL_TEXTURE_VIEW, one of the four PREVIEW_MODE values declared below.
     */
    public PREVIEW_MODE mPreviewMode = PREVIEW_MODE.GL_TEXTURE_VIEW; // 预览方式 surfaceview or textureview
    public int mFaceLayoutResId;
    public int mFocusLayoutResId;
    public int mPreviewFrameLayoutResId;

    // 预览方式
    public static enum PREVIEW_MODE {
        SURFACE_VIEW, GL_SURFACE_VIEW, TEXTURE_VIEW, GL_TEXTURE_VIEW
    }

}
