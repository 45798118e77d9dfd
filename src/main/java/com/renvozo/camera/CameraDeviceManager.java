package com.renvozo.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvozo.camera.event.CameraOpenFailEvent;
import com.renvozo.library.util.Debug.Debug;

import de.greenrobot.event.EventBus;

/**
 * Knows the cameras of the device and holds the one that is open.
 */
public class CameraDeviceManager {
    private static final String TAG = "Camera_CameraDeviceManager";

    private static CameraDeviceManager sInstance;

    private final int mNumberOfCameras;
    private final Camera.CameraInfo[] mInfos;
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;

    CameraController.CameraDevice mDevice;
    boolean inUse = false;

    public static synchronized CameraDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new CameraDeviceManager();
        }
        return sInstance;
    }

    private CameraDeviceManager() {
        mNumberOfCameras = Camera.getNumberOfCameras();
        mInfos = new Camera.CameraInfo[mNumberOfCameras];
        for (int i = 0; i < mNumberOfCameras; i++) {
            mInfos[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, mInfos[i]);
            if (mBackCameraId == -1 && mInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mBackCameraId = i;
            } else if (mFrontCameraId == -1 && mInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mFrontCameraId = i;
            }
        }
    }

    public int getNumberOfCameras() {
        return mNumberOfCameras;
    }

    public Camera.CameraInfo[] getCameraInfos() {
        return mInfos;
    }

    public int getBackCameraId() {
        return mBackCameraId;
    }

    public int getFrontCameraId() {
        return mFrontCameraId;
    }

    public Camera.CameraInfo getBackCameraInfo() {
        return mBackCameraId == -1 ? null : mInfos[mBackCameraId];
    }

    public Camera.CameraInfo getFrontCameraInfo() {
        return mFrontCameraId == -1 ? null : mInfos[mFrontCameraId];
    }

    public int getNextCameraId(int cameraId) {
        if (mNumberOfCameras == 0) {
            return -1;
        }
        return (cameraId + 1) % mNumberOfCameras;
    }

    /**
     * The open camera, or null.
     */
    public synchronized Camera getCamera() {
        return mDevice == null ? null : mDevice.getCamera();
    }

    /**
     * Opens a camera; on failure posts a {@link CameraOpenFailEvent} and returns null.
     */
    public synchronized CameraController.CameraDevice openDevice(int cameraId) {
        if (mDevice != null && mDevice.getCameraId() != cameraId) {
            release();
        }
        if (mDevice == null) {
            try {
                Debug.debugWithTag(TAG, "open camera " + cameraId);
                mDevice = new CameraController.CameraDevice(Camera.open(cameraId), cameraId);
            } catch (RuntimeException e) {
                Debug.error(TAG, e);
                EventBus.getDefault().post(new CameraOpenFailEvent());
                return null;
            }
        }
        inUse = true;
        return mDevice;
    }

    public synchronized void release() {
        inUse = false;
        if (mDevice != null) {
            mDevice.release();
            mDevice = null;
        }
    }

    static final class RecordInfo {
        int id;
        String label;
        String[] values;
        long time;

        private RecordInfo() {
        }
    }

    final class ReleaseHandler extends Handler {

        ReleaseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    synchronized (CameraDeviceManager.this) {
                        if (inUse) {
                            return;
                        }
                        release();
                    }
                default:
            }
        }
    }
}
