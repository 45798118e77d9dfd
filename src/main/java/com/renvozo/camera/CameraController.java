package com.renvozo.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.view.SurfaceHolder;

import com.renvozo.camera.util.CameraUtil;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;
import java.util.List;

/**
 * Works the open camera: its parameters (flash, focus, zoom, sizes), callbacks, preview and pictures.
 * The camera itself is opened and released by {@link CameraDeviceManager}.
 */
public class CameraController {
    private static final String TAG = "Camera_CameraController";

    public enum CameraState {
        CAMERA_STOPPED, PREVIEW_STOPPED, IDLE, FOCUSING, SNAPSHOT_IN_PROGRESS
    }

    private static CameraController sInstance;

    private boolean faceDetectionStarted = false;

    public static synchronized CameraController getInstance() {
        if (sInstance == null) {
            sInstance = new CameraController();
        }
        return sInstance;
    }

    private CameraDevice device() {
        return CameraDeviceManager.getInstance().mDevice;
    }

    private Camera.Parameters parameters() {
        CameraDevice device = device();
        return device == null ? null : device.getParameters();
    }

    public boolean isFrontCameraOpen() {
        CameraDevice device = device();
        return device != null && device.getCameraId() == CameraDeviceManager.getInstance().getFrontCameraId();
    }

    public boolean isBackCameraOpen() {
        CameraDevice device = device();
        return device != null && device.getCameraId() == CameraDeviceManager.getInstance().getBackCameraId();
    }

    /**
     * Reads the parameters of the open camera again.
     */
    public void prepareParameters() {
        CameraDevice device = device();
        if (device != null) {
            device.refreshParameters();
        }
    }

    /**
     * Sets the picture format and quality of the open camera.
     */
    public void applyCameraSettings() {
        CameraDevice device = device();
        Camera.Parameters parameters = parameters();
        if (parameters != null) {
            parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            parameters.setJpegQuality(CameraProfile.getJpegEncodingQualityParameter(device.getCameraId(), CameraProfile.QUALITY_HIGH));
        }
    }

    public void applyParameters() {
        CameraDevice device = device();
        if (device != null) {
            device.applyParameters();
        }
    }

    public List<Camera.Size> getSupportedPictureSizes() {
        Camera.Parameters parameters = parameters();
        return parameters == null ? null : parameters.getSupportedPictureSizes();
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        Camera.Parameters parameters = parameters();
        return parameters == null ? null : parameters.getSupportedPreviewSizes();
    }

    public boolean isAllowAutoFocus() {
        Camera.Parameters parameters = parameters();
        if (parameters == null) {
            return false;
        }
        List<String> modes = parameters.getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public void setFocusMode(String focusMode) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && focusMode != null) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(focusMode)) {
                parameters.setFocusMode(focusMode);
                applyParameters();
            }
        }
    }

    public void setFocusAreas(List<Camera.Area> focusAreas) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(focusAreas);
        }
    }

    public void setMeteringAreas(List<Camera.Area> meteringAreas) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(meteringAreas);
        }
    }

    /**
     * Starts an auto focus that reports to the callback.
     */
    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    public void cancelAutoFocus() {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                Debug.warning(e);
            }
        }
    }

    public boolean isSupportFlashMode() {
        Camera.Parameters parameters = parameters();
        if (parameters == null) {
            return false;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        return modes != null && modes.size() > 1;
    }

    public void setFlashMode(String flashMode) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && flashMode != null) {
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                applyParameters();
            }
        }
    }

    public boolean isZoomSupported(boolean isSmooth) {
        Camera.Parameters parameters = parameters();
        if (parameters == null) {
            return false;
        }
        return isSmooth ? parameters.isSmoothZoomSupported() : parameters.isZoomSupported();
    }

    public boolean isSupportSmoothZoom(boolean isSmooth) {
        return isZoomSupported(isSmooth);
    }

    public int getMaxZoom() {
        Camera.Parameters parameters = parameters();
        return parameters == null || !parameters.isZoomSupported() ? 0 : parameters.getMaxZoom();
    }

    public int getZoom() {
        Camera.Parameters parameters = parameters();
        return parameters == null ? 0 : parameters.getZoom();
    }

    public void setZoomValue(int value) {
        CameraDevice device = device();
        if (device != null && device.isZoomSupported()) {
            device.setZoomValue(value);
            device.applyParameters();
        }
    }

    public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null) {
            camera.setZoomChangeListener(listener);
        }
    }

    public void startSmoothZoom(int value) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null && isZoomSupported(true)) {
            camera.startSmoothZoom(value);
        }
    }

    public void stopSmoothZoom() {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null && isZoomSupported(true)) {
            camera.stopSmoothZoom();
        }
    }

    /**
     * Sets the rotation of the pictures from the device orientation.
     */
    public void setOrientation(int orientation) {
        CameraDevice device = device();
        if (device != null) {
            CameraUtil.setRotationParameter(device.getParameters(), device.getCameraId(), orientation);
            device.applyParameters();
        }
    }

    public void setErrorCallback(Camera.ErrorCallback callback) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null) {
            camera.setErrorCallback(callback);
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * Starts the camera's face detection where the camera has one.
     */
    public void setFaceDetectionCallback(Camera.FaceDetectionListener listener) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        Camera.Parameters parameters = parameters();
        if (camera != null && parameters != null && parameters.getMaxNumDetectedFaces() > 0) {
            camera.setFaceDetectionListener(listener);
            if (!faceDetectionStarted) {
                try {
                    camera.startFaceDetection();
                    faceDetectionStarted = true;
                } catch (RuntimeException e) {
                    Debug.warning(e);
                }
            }
        }
    }

    public void stopFaceDetection() {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera != null && faceDetectionStarted) {
            try {
                camera.stopFaceDetection();
            } catch (RuntimeException e) {
                Debug.warning(e);
            }
            camera.setFaceDetectionListener(null);
        }
        faceDetectionStarted = false;
    }

    public void takePicture(Camera.PictureCallback jpegCallback, boolean playSound) {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera == null) {
            throw new IllegalStateException("camera is not open");
        }
        camera.takePicture(playSound ? new ShutterCallback() : null, null, jpegCallback);
    }

    /**
     * Drops the callbacks set on the camera once its preview has stopped.
     */
    public void release() {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        faceDetectionStarted = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.setZoomChangeListener(null);
            camera.setFaceDetectionListener(null);
        }
    }

    /**
     * A shutter callback makes the camera play its shutter sound.
     */
    static final class ShutterCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
        }
    }

    /**
     * An open camera with its parameters.
     */
    public static class CameraDevice {
        private final Camera camera;
        private final int cameraId;
        private Camera.Parameters parameters;

        CameraDevice(Camera camera, int cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
            this.parameters = camera.getParameters();
        }

        Camera getCamera() {
            return camera;
        }

        int getCameraId() {
            return cameraId;
        }

        void refreshParameters() {
            parameters = camera.getParameters();
        }

        void release() {
            camera.release();
        }

        public Camera.Parameters getParameters() {
            return parameters;
        }

        public void applyParameters() {
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                Debug.warningWithTag(TAG, "setParameters failed", e);
                parameters = camera.getParameters();
            }
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void setPreviewTexture(SurfaceTexture surfaceTexture) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void setDisplayOrientation(int orientation) {
            camera.setDisplayOrientation(orientation);
        }

        public void setPictureSize(int width, int height) {
            parameters.setPictureSize(width, height);
        }

        public void setPreviewSize(int width, int height) {
            parameters.setPreviewSize(width, height);
        }

        public boolean isZoomSupported() {
            return parameters.isZoomSupported();
        }

        public int getZoomValue() {
            return parameters.getZoom();
        }

        public void setZoomValue(int value) {
            parameters.setZoom(Math.max(0, Math.min(value, parameters.getMaxZoom())));
        }
    }
}
