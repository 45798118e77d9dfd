/*
 * Wraps one camera device in a small state machine: openCamera moves CAMERA_STOPPED to
 * PREVIEW_STOPPED, startPreview moves PREVIEW_STOPPED to IDLE, and stopPreview and closeCamera
 * step back down. Each of these four lifecycle calls does nothing unless the current state allows
 * it. The device comes from the CameraDeviceManager singleton and is null while closed, so every
 * device call is guarded. setAllCameraParameters chooses picture and preview sizes, stores them
 * through CameraSetting, applies them via CameraController and the device, and posts a
 * RequestLayoutCameraPreviewEvent so the preview view can resize.
 */
package com.renvozo.camera.model;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.renvozo.camera.CameraApplication;
import com.renvozo.camera.CameraController;
import com.renvozo.camera.CameraController.CameraDevice;
import com.renvozo.camera.CameraController.CameraState;
import com.renvozo.camera.CameraDeviceManager;
import com.renvozo.camera.CameraSize;
import com.renvozo.camera.event.RequestLayoutCameraPreviewEvent;
import com.renvozo.camera.util.CameraSizeUtil;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;

/**
 * 针对 Camera 的操作的模块化
 */
public class CameraModel {
    private static final String TAG = "Camera_CameraModel";

    /**
     * Bit flags tested by setCameraParameters; each is a distinct bit so they can be OR-ed
     * together and checked with a mask.
     */
    private static final int UPDATE_PARAM_INITIALIZE = 1;
    private static final int UPDATE_PARAM_ZOOM = 1 << 1;
    private static final int UPDATE_PARAM_PREFERENCE = 1 << 2;

    /**
     * -1 has every bit set in two's complement, so every mask test in setCameraParameters passes.
     */
    private static final int UPDATE_PARAM_ALL = -1;

    /**
     * Starts as CAMERA_STOPPED so the first openCamera call is let through.
     */
    private CameraState mCameraState = CameraState.CAMERA_STOPPED;

    /**
     * Null whenever the camera is not open; openCamera sets it and closeCamera clears it.
     */
    private CameraDevice mCameraDevice;

    /**
     * Lets a caller override size selection; returning null from either method falls back to the
     * built-in choice in initCameraSize.
     */
    public interface SettingCameraSizeCallback {
        CameraSize settingPictureSize(final ArrayList<CameraSize> list);
        CameraSize settingPreviewSize(final ArrayList<CameraSize> list, final CameraSize pictureSize);
    }
    private SettingCameraSizeCallback mSettingCameraSizeCallback;
    /**
     * Registers the size callback; passing null makes initCameraSize rely only on its own
     * selection.
     */
    public void SettingCameraSizeCallback(SettingCameraSizeCallback callback) {
        mSettingCameraSizeCallback = callback;
    }

    public boolean isCameraReady() {
        Debug.debugWithTag(TAG, "isCameraReady mCameraDevice = " + mCameraDevice);
        // Ready means only that a device object is held, not that preview is running.
        return mCameraDevice == null ? false : true;
    }

    public boolean isCameraIdle() {
        return mCameraState == CameraState.IDLE;
    }

    public CameraState getCameraState() {
        return mCameraState;
    }

    /**
     * Sets the state directly with no transition check, unlike the lifecycle methods below.
     */
    public void changeCameraState(CameraState cameraState) {
        this.mCameraState = cameraState;
    }

    public void openCamera(int id) {
        Debug.debugWithTag(TAG, "openCamera mCameraState = " + mCameraState);
        // Only opens from CAMERA_STOPPED, so a second call while open does not open the device
        // again.
        if (mCameraState == CameraState.CAMERA_STOPPED) {
            mCameraDevice = CameraDeviceManager.getInstance().openDevice(id);
            setCameraState(CameraState.PREVIEW_STOPPED);
        }
    }

    public void closeCamera() {
        Debug.debugWithTag(TAG, "closeCamera mCameraState = " + mCameraState);
        // Releases through the manager rather than the device, then drops the reference so later
        // guards see no camera.
        if (mCameraState != CameraState.CAMERA_STOPPED) {
            if (mCameraDevice != null) {
                CameraDeviceManager.getInstance().release();
                mCameraDevice = null;
            }
            setCameraState(CameraState.CAMERA_STOPPED);
        }
    }

    public void startPreview() {
        Debug.debugWithTag(TAG, "startPreview mCameraState = " + mCameraState);
        // Needs an open device whose preview is stopped; a successful start leaves the state IDLE,
        // which isCameraIdle checks.
        if (mCameraDevice != null && mCameraState == CameraState.PREVIEW_STOPPED) {
            mCameraDevice.startPreview();
            setCameraState(CameraState.IDLE);
        }
    }

    public void stopPreview() {
        Debug.debugWithTag(TAG, "stopPreview mCameraState = " + mCameraState);
        if (mCameraState != CameraState.PREVIEW_STOPPED) {
            if (mCameraDevice != null) {
                // The device guard only skips the device call; the state still moves to
                // PREVIEW_STOPPED.
                mCameraDevice.stopPreview();
            }
            setCameraState(CameraState.PREVIEW_STOPPED);
        }
    }

    /**
     * Restarts preview and marks the camera IDLE without checking the current state, unlike
     * startPreview.
     */
    public void startPreviewAfterTakePicture() {
        if (mCameraDevice != null) {
            mCameraDevice.startPreview();
            mCameraState = CameraState.IDLE;
        }
    }

    public Camera.Parameters getParameters() {
        // Returns null when no camera is open, so callers must check.
        return mCameraDevice == null ? null : mCameraDevice.getParameters();
    }

    private void setCameraState(CameraState cameraState) {
        this.mCameraState = cameraState;
    }

    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (mCameraDevice != null && surfaceTexture != null) {
            mCameraDevice.setPreviewTexture(surfaceTexture);
        }
    }
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        if (mCameraDevice != null && surfaceHolder != null) {
            mCameraDevice.setPreviewDisplay(surfaceHolder);
        }
    }
    public void setDisplayOrientation(int orientation) {
        if (mCameraDevice != null) {
            mCameraDevice.setDisplayOrientation(orientation);
        }
    }

    /**
     * Runs every update step; any exception thrown while choosing or applying sizes is caught and
     * printed instead of reaching the caller.
     */
    public void setAllCameraParameters() {
        try {
            setCameraParameters(UPDATE_PARAM_ALL);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void setCameraParameters(int updateSet) {
        // Zoom is re-applied before sizes are chosen, and the device applies its parameters once
        // more after both steps.
        if ((updateSet & UPDATE_PARAM_ZOOM) != 0) {
            updateCameraParametersZoom();
        }
        if ((updateSet & UPDATE_PARAM_PREFERENCE) != 0) {
            updateCameraParametersPreference();
        }

        if (mCameraDevice != null) {
            mCameraDevice.applyParameters();
        }
    }

    private void updateCameraParametersPreference() {
        // Without an open camera no sizes are chosen and CameraController is not asked to apply
        // settings.
        if (mCameraDevice == null) {
            return ;
        }
        initCameraSize();
        CameraController.getInstance().applyCameraSettings();
        CameraController.getInstance().applyParameters();
    }

    /**
     * Picks the picture size (callback first, then the stored choice, then a scan of supported
     * sizes), stores and applies it, then derives the preview size from its aspect ratio and does
     * the same, and finally asks the preview view to relayout.
     */
    private void initCameraSize() {
        CameraSize pictureSize = null;

        if (mSettingCameraSizeCallback != null) {
            pictureSize = mSettingCameraSizeCallback.settingPictureSize(CameraSizeUtil.getPictureSizes());
        }

        // 选择拍照分辨率
        if (pictureSize == null) {
            // A size stored at the end of an earlier run is reused, so the scan below only runs
            // when nothing is stored for this camera facing.
            pictureSize = CameraSetting.getOptimalCameraPictureSize(CameraController.getInstance().isFrontCameraOpen());

            if (pictureSize == null) {
                final ArrayList<CameraSize> currentCameraSupportedPictureSizes = CameraSizeUtil.getPictureSizes();
                int index = -1;
                if (currentCameraSupportedPictureSizes != null && currentCameraSupportedPictureSizes.size() != 0) {
                    final int curCameraSupportedPictureSizeSize = currentCameraSupportedPictureSizes.size();
                    int currentMaxArea;
                    CameraSize currentPictureSize = currentCameraSupportedPictureSizes.get(0);
                    currentMaxArea = 0;
                    // Scans in list order and stops at the first match; with no match the first
                    // listed size is used.
                    for (int i = 0; i < curCameraSupportedPictureSizeSize; i++) {
                        currentPictureSize = currentCameraSupportedPictureSizes.get(i);
                        float diff = (float) currentPictureSize.width / (float) currentPictureSize.height;
                        int currentArea = currentPictureSize.width * currentPictureSize.height;
                        // currentMaxArea is the largest area seen so far including this entry, not
                        // the largest in the whole list.
                        currentMaxArea = currentMaxArea < currentArea ? currentArea : currentMaxArea;
                        Debug.debugWithTag("Camera_PictureSizeUtil", "picture size w = " + currentPictureSize.width + " h = " + currentPictureSize.height + " rate = " + (float)currentPictureSize.width / (float) currentPictureSize.height );
                        if(CameraController.getInstance().isFrontCameraOpen()){
                            if ("GT-I9192".equals(android.os.Build.MODEL)) {
                                // For example 2560x1920 gives a ratio of 1.3333, inside the 0.05
                                // tolerance, and is taken.
                                if (Math.abs(diff - 1.333334 ) < 0.05) { // 该机型按约 4:3 的比例匹配
                                    index = i;
                                    break;
                                }
                            } else {
                                // Front camera: aspect must match the screen per
                                // CameraSizeUtil.isAlmostEqual, area at least 800,000 pixels and
                                // within 2,000,000 of the largest so far. E.g. after 4000x3000
                                // (12,000,000), a 1920x1080 entry (2,073,600) is rejected because
                                // the gap is 9,926,400.
                                if(CameraSizeUtil.isAlmostEqual((float) currentPictureSize.width/ currentPictureSize.height, (float) ScreenUtils.getScreenWidth()/ScreenUtils.getScreenHeight()) && Math.abs(currentArea) >= 800000 && Math.abs(currentMaxArea - currentArea) <= 2000000){
                                    index = i;
                                    break;
                                }
                            }
                        }else{
                            if("Lenovo A788t".equals(android.os.Build.MODEL)){
                                if (Math.abs(diff - 1.333334 ) < 0.05) { // 该机型按约 4:3 的比例匹配
                                    index = i;
                                    break;
                                }
                            }else {
                                // Rear camera: aspect must match the screen and area be at least
                                // 2,500,000 pixels; 1920x1080 (2,073,600) is skipped while
                                // 2560x1440 (3,686,400) can match.
                                if (CameraSizeUtil.isAlmostEqual((float) currentPictureSize.width / currentPictureSize.height, (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight()) && Math.abs(currentArea) >= 2500000) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    pictureSize = index != -1 ? currentCameraSupportedPictureSizes.get(index) : currentCameraSupportedPictureSizes.get(0);
                } else {
                    pictureSize = null;
                }

            }
        }


        // Stored for the current facing so the next call finds it before scanning.
        CameraSetting.setOptimalCameraPictureSize(CameraController.getInstance().isFrontCameraOpen(), pictureSize);
        Debug.debugWithTag(TAG, "picture size w = " + pictureSize.width + " h = " + pictureSize.height);

        // 设置拍照分辨率
        mCameraDevice.setPictureSize(pictureSize.width, pictureSize.height);

        // 应用
        CameraController.getInstance().applyParameters();

        // 匹配预览分辨率
        CameraSize previewSize = null;
        if (mSettingCameraSizeCallback != null) {
            // The callback receives the chosen picture size so it can match the preview to it.
            previewSize = mSettingCameraSizeCallback.settingPreviewSize(CameraSizeUtil.getPreviewSizes(), pictureSize);
        }

        if (previewSize == null) {
            // 展现预览与分辨率最匹配的尺寸
            previewSize = CameraSizeUtil.pickPreviewSize(CameraSizeUtil.getPreviewSizes(), (double) pictureSize.width/ pictureSize.height);
        }

        CameraSetting.setOptimalCameraPreviewSize(CameraController.getInstance().isFrontCameraOpen(), previewSize);
        Debug.debugWithTag(TAG, "previewSize size w = " + previewSize.width + " h = " + previewSize.height);

        // 设置预览分辨率
        mCameraDevice.setPreviewSize(previewSize.width, previewSize.height);

        // 应用
        CameraController.getInstance().applyParameters();

        // 重布局预览
        EventBus.getDefault().post(new RequestLayoutCameraPreviewEvent((float)previewSize.height / previewSize.width));
    }

    private void updateCameraParametersZoom() {
        if (mCameraDevice != null && mCameraDevice.isZoomSupported()) {
            // Sets the device's current zoom value again so it is carried into the next parameter
            // apply.
            mCameraDevice.setZoomValue(mCameraDevice.getZoomValue());
        }
    }
    private void updateCameraParametersInitialize() {

    }



}
