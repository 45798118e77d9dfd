/*
 * Wraps a renderer that draws camera preview frames through a filter onto either a GLSurfaceView
 * or a GLTextureView. The constructor checks for OpenGL ES 2.0 and registers this object with the
 * renderer as both the preview-save callback and the progress callback, so renderer events reach
 * the listeners held here. Callers attach a view and then call setUpCamera. setUpCamera picks how
 * the camera is hooked up from the static filter type, then sets the render mode and rotation and
 * requests a draw. setFilter and captureBitmap also end by requesting a draw.
 */
package com.renvozo.realtime.engine;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.renvozo.camera.gl.GLTextureView;
import com.renvozo.realtime.util.Rotation;

import unnamed.CameraFrameListener;
import unnamed.CameraPreviewCallback;
import unnamed.EventLogger;
import unnamed.FaceFrame;
import unnamed.FilterSource;
import unnamed.GPURenderer;
import unnamed.OnSavePreviewListener;
import unnamed.PreviewSaveCallback;
import unnamed.ProgressCallback;
import unnamed.RenderProgressListener;

public class GPUImage implements
        PreviewSaveCallback, ProgressCallback {

    private final Context context;
    private final GPURenderer renderer;
    private FilterSource filter;
    private GLSurfaceView glSurfaceView;
    private GLTextureView glTextureView;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;
    private int cameraState = STATE_STOP;
    private OnSavePreviewListener savePreviewListener = null;
    /**
     * Because this field is static, the value set through setFilterType on any instance is what
     * every instance's setUpCamera reads.
     */
    private static int filterType;
    private RenderProgressListener progressListener = null;

    /**
     * Reads the given instance's state. The only value assigned in this class is STATE_STOP, which
     * setUpCamera and setFilter reset it to.
     */
    public static int getCameraState(GPUImage instance) {
        return instance.cameraState;
    }

    /**
     * Instantiates a new GPUImage object.
     *
     * @param context Context
     */
    public GPUImage(final Context context, final FilterSource filter) {

        EventLogger.logError("kestrel", "GPUImage--->onCreate");

        // The check runs before any field is set, so on an unsupported device the constructor
        // throws IllegalStateException and no renderer is created.
        if (!isOpenGLES2Supported(context)) {

            EventLogger.logInfo("kestrel", "GPUImage--->no support");

            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
        this.context = context;
        this.filter = filter;
        renderer = new GPURenderer(this.filter);
        // Registering this object lets onPreviewSaved and onProgress pass renderer events on to
        // the listeners set later.
        renderer.setPreviewSaveCallback((PreviewSaveCallback) this);
        renderer.setProgressCallback((ProgressCallback) this);
    }

    public void setFaceFrame(FaceFrame frame) {
        if (filter != null) {
            filter.setFaceFrame(frame);
        }
    }

    public void destroy() {
        renderer.destroy();
    }

    public void setFilterType(int type) {
        filterType = type;
        renderer.setFilterType(type);
    }

    /**
     * Checks if OpenGL ES 2.0 is supported on the current device.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean isOpenGLES2Supported(final Context context) {

        boolean mEs2 = false;
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager
                .getDeviceConfigurationInfo();

        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
        // lower 16 bits, so 0x20000 is 2.0. A device reporting 0x30000 passes, and one reporting
        // 0x10001 (version 1.1) fails.
        if (configurationInfo.reqGlEsVersion >= 0x20000) {
            mEs2 = true;
        } else {
            mEs2 = false;
        }
        return mEs2;
    }

    /**
     * Sets the GLSurfaceView which will display the preview.
     *
     * @param view the GLSurfaceView
     */
    public void setGLSurfaceView(final GLSurfaceView view) {
        glSurfaceView = view;
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer. Eight bits each for red, green, blue and alpha, with no depth or stencil
        // buffer, match the RGBA_8888 surface format set below.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Request the preview to be rendered again.
     */
    public void requestRender() {
        // If both views have been set, the surface view is used. If neither has been set, no draw
        // is requested.
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        } else if (glTextureView != null) {
            glTextureView.requestRender();
        }
    }

    public void onPreviewFrame(final byte[] data, final Camera camera) {

        if (renderer != null) {
            renderer.onPreviewFrame(data, camera);
        }
    }

    /**
     * Attaches the camera according to the filter type and applies rotation and flipping.
     */
    public void setUpCamera(final Camera camera, final int orientation,
                            final boolean flipHorizontal, final boolean flipVertical, final CameraPreviewCallback callback) {
        cameraState = STATE_STOP;

        EventLogger.logInfo("kestrel", "GPUImage--->setUpCamera mFilterType = " + filterType);

        // Type 0 gives the renderer a frame listener built around this object. Type 1 switches the
        // view to continuous drawing, sets the camera up directly and tells the callback at once
        // that the preview has started. Any other type attaches no camera, but rotation is still
        // applied below.
        if (filterType == 0) {
            setUpCameraWithCallback(camera, callback);
        } else if (filterType == 1) {
            // continuous render mode
            if (glSurfaceView != null) {
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            } else if (glTextureView != null) {
                glTextureView.setRenderMode(1);
            }

            EventLogger.logInfo("kestrel", "GPUImage--->setUpCamera mCameraState = " + cameraState);

            renderer.setUpCamera(camera, callback);
            callback.onStartPreview();
        }
        Rotation rotation = Rotation.NORMAL;
        EventLogger.logInfo("kestrel", "GPUImage--->rotation=" + orientation);
        // Only exactly 90, 180 and 270 map to a rotation. 0 and any other value, such as -90 or
        // 360, leave the rotation at NORMAL.
        switch (orientation) {
            case 90:
                rotation = Rotation.ROTATION_90;
                break;
            case 180:
                rotation = Rotation.ROTATION_180;
                break;
            case 270:
                rotation = Rotation.ROTATION_270;
                break;
            default:
                break;
        }

        renderer.setRotation(rotation, flipHorizontal, flipVertical);
        // In when-dirty mode nothing is drawn until a draw is requested, so this request makes the
        // new rotation show on the next frame.
        requestRender();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setUpCameraWithCallback(final Camera camera, final CameraPreviewCallback callback) {
        renderer.setUpCameraWithListener(camera, new CameraFrameListener(this), callback);
    }

    public void setGLTextureView(final GLTextureView view) {
        glTextureView = view;
        // The client version and config chooser are set before the renderer is attached, in the
        // same order as in setGLSurfaceView.
        glTextureView.setEGLContextClientVersion(2);
        glTextureView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        glTextureView.setRenderer(renderer);
        // render only when dirty
        glTextureView.setRenderMode(0);
    }

    /**
     * This sets the filter which will be applied to the image.
     *
     * @param filter the new filter
     */
    public void setFilter(final FilterSource filter) {
        cameraState = STATE_STOP;
        // The renderer gets the same object this class keeps, so a later setFaceFrame call updates
        // the filter that is now in use.
        this.filter = filter;
        renderer.setFilter(this.filter);
        requestRender();
    }

    public void setCaptureEnabled(final boolean isCapture) {
        renderer.setCaptureEnabled(isCapture);
    }

    /**
     * 拍照
     *
     * @return null
     */
    public Bitmap captureBitmap(final boolean isVMirror, final boolean isHMirror,
                                final boolean the2X,
                                final int jpgQuality, final float matrix[], final boolean bNeedReflection) {
        if (renderer != null) {
            // The mirror flags, the2X and jpgQuality go to the renderer, and a draw is then
            // requested. The method returns null in every case.
            renderer.captureBitmap(isVMirror, isHMirror, the2X, jpgQuality);
        }

        requestRender();
        return null;
    }

    @Override
    public void onPreviewSaved(final Bitmap bitmap, final long totalTime) {
        if (savePreviewListener != null) {
            // This method is reached through the callback registered in the constructor. If no
            // listener is set, the bitmap and the timing are dropped.
            savePreviewListener.onSavePrivewEnd(totalTime, bitmap);
        }
    }

    public void setSavePreviewListener(final OnSavePreviewListener listener) {
        savePreviewListener = listener;
    }


    /**
     * 定义状态.
     */
    private final static int STATE_STOP = 0x03;

    /**
     * 特效引擎版预览(用于间接进度通知).
     *
     * @param progress
     */

    @Override
    public void onProgress(final float progress) {
        // 间接进度通知.
        if (progressListener != null) {
            // Progress from the renderer is passed on unchanged, and it is dropped while no
            // listener is set.
            progressListener.onProgress(progress);
        }

    }

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }
}
