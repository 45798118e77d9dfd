package com.renvozo.camera.filter;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.renvozo.camera.CameraDeviceManager;
import com.renvozo.camera.CameraFragment;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.camera.model.CameraModel;
import com.renvozo.camera.model.ScreenShotListener;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.realtime.engine.GPUImage;

import unnamed.CameraPreviewCallback;
import unnamed.EffectConfig;
import unnamed.FilterParam;
import unnamed.FilterSource;
import unnamed.OnSavePreviewListener;

/**
 * A camera fragment whose preview is drawn by {@link GPUImage} on the GL surface, with the chosen effect and
 * filter options. Where OpenGL ES 2 is missing the preview goes straight to the surface.
 */
public abstract class FilterCameraFragment extends CameraFragment<CameraModel, CameraConfig> {
    private static final String TAG = "Camera_FilterCameraFragment";

    private GPUImage mGPUImage;
    private EffectConfig mEffectConfig;
    private FilterParam mFilterParam;

    protected abstract CameraModel initFilterCameraModel();

    protected abstract CameraConfig initFilterCameraConfig();

    protected abstract void onFilterPictureTaken(byte[] data, int rotation, int orientation);

    @Override
    public CameraModel initCameraModel() {
        return initFilterCameraModel();
    }

    @Override
    public CameraConfig initCameraConfig() {
        return initFilterCameraConfig();
    }

    @Override
    public void onPictureTaken(byte[] data, int rotation, int orientation) {
        onFilterPictureTaken(data, rotation, orientation);
    }

    /**
     * The effect the preview is drawn with.
     */
    public void changeFilter(EffectConfig effectConfig) {
        mEffectConfig = effectConfig;
        if (mGPUImage != null) {
            mGPUImage.requestRender();
        }
    }

    public EffectConfig getEffectConfig() {
        return mEffectConfig;
    }

    /**
     * The live filter options (dark corner area, beauty level, overlay).
     */
    public void changeFilterParamater(FilterParam filterParam) {
        mFilterParam = filterParam;
        if (mGPUImage != null) {
            mGPUImage.requestRender();
        }
    }

    public FilterParam getFilterParamater() {
        return mFilterParam;
    }

    @Override
    public void glGPUImageInit() {
        if (GPUImage.isOpenGLES2Supported(getActivity())) {
            mGPUImage = new GPUImage(getActivity(), new FilterSource());
            mGPUImage.setGLSurfaceView(mPreviewFrameLayout.getGLSurfaceView());
        } else {
            Debug.warningWithTag(TAG, "OpenGL ES 2.0 is not supported, preview without filters");
        }
    }

    @Override
    public void glStartPreview() {
        Camera camera = CameraDeviceManager.getInstance().getCamera();
        if (camera == null) {
            glStartPreviewFail();
            return;
        }
        if (mGPUImage != null) {
            mGPUImage.setUpCamera(camera, mDisplayOrientation, isFrontCameraOpen(), false, new GLPreviewCallback());
        } else {
            mCameraModel.setPreviewDisplay(mPreviewFrameLayout.getSurfaceView().getHolder());
            onCameraModelStartPreview();
        }
    }

    @Override
    public void screenShotWithGpuImage(ScreenShotListener listener) {
        if (mGPUImage == null) {
            listener.onSucess(null);
            return;
        }
        mGPUImage.setSavePreviewListener(new ScreenShotSaveListener(listener));
        mGPUImage.captureBitmap(false, false, false, 100, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGPUImage != null) {
            mGPUImage.destroy();
            mGPUImage = null;
        }
    }

    final class GLPreviewCallback implements CameraPreviewCallback {
        @Override
        public void onStartPreview() {
            onCameraModelStartPreview();
        }

        @Override
        public void onChangePreviewTexture(SurfaceTexture texture) {
            mCameraModel.setPreviewTexture(texture);
        }

        @Override
        public Camera.Size getPreviewSize() {
            Camera.Parameters parameters = mCameraModel.getParameters();
            return parameters == null ? null : parameters.getPreviewSize();
        }
    }

    static final class ScreenShotSaveListener implements OnSavePreviewListener {
        private final ScreenShotListener listener;

        ScreenShotSaveListener(ScreenShotListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSavePrivewEnd(long time, Bitmap bitmap) {
            listener.onSucess(bitmap);
        }
    }
}
