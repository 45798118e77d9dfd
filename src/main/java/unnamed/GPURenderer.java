package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.renvozo.filter.FilterJNI;
import com.renvozo.realtime.util.Rotation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 实时滤镜渲染器: 把相机预览帧 (NV21) 转成 RGBA 纹理, 经滤镜画到 GL 画面上;
 * 需要时截取画面交给 PreviewSaveCallback
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GPURenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    private static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private FilterSource filter;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();

    private int glTextureId = -1;
    private SurfaceTexture surfaceTexture;
    private final FloatBuffer glCubeBuffer;
    private final FloatBuffer glTextureBuffer;
    private IntBuffer glRgbBuffer;

    private int outputWidth;
    private int outputHeight;
    private int imageWidth;
    private int imageHeight;

    private int filterType;
    private boolean captureEnabled = true;

    private PreviewSaveCallback previewSaveCallback;
    private ProgressCallback progressCallback;

    // 截图请求
    private boolean captureRequested;
    private boolean captureVMirror;
    private boolean captureHMirror;
    private boolean capture2X;
    private long captureStartTime;

    public GPURenderer(FilterSource filter) {
        this.filter = filter;
        glCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glCubeBuffer.put(CUBE).position(0);
        glTextureBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotation(Rotation.NORMAL, false, false);
    }

    public void setPreviewSaveCallback(PreviewSaveCallback callback) {
        previewSaveCallback = callback;
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public void setFilterType(int type) {
        filterType = type;
    }

    public void setCaptureEnabled(boolean isCapture) {
        captureEnabled = isCapture;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init(0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        runAll();
        filter.onDraw(glTextureId, glCubeBuffer, glTextureBuffer);
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
        if (captureRequested && captureEnabled) {
            captureRequested = false;
            deliverCapture();
        }
    }

    private void runAll() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    private void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * 相机预览帧: NV21 转 RGBA 后上传为纹理
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        if (glRgbBuffer == null || glRgbBuffer.capacity() != previewSize.width * previewSize.height) {
            glRgbBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
        }
        boolean idle;
        synchronized (runOnDraw) {
            idle = runOnDraw.isEmpty();
        }
        if (idle) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    FilterJNI.YUVtoRBGA(data, previewSize.width, previewSize.height, glRgbBuffer.array());
                    glTextureId = OpenGlUtils.loadTexture(glRgbBuffer, previewSize.width, previewSize.height, glTextureId);
                    camera.addCallbackBuffer(data);
                    if (imageWidth != previewSize.width || imageHeight != previewSize.height) {
                        imageWidth = previewSize.width;
                        imageHeight = previewSize.height;
                    }
                }
            });
        } else {
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * 用 SurfaceTexture 接收相机预览 (预览帧的数据另由 onPreviewFrame 交来)
     */
    public void setUpCamera(final Camera camera, final CameraPreviewCallback callback) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                attachSurfaceTexture(camera, callback);
            }
        });
    }

    /**
     * 用 SurfaceTexture 接收相机预览, 每有新帧通知 listener, 然后开始预览
     */
    public void setUpCameraWithListener(final Camera camera, final SurfaceTexture.OnFrameAvailableListener listener,
                                        final CameraPreviewCallback callback) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                attachSurfaceTexture(camera, callback);
                surfaceTexture.setOnFrameAvailableListener(listener);
                callback.onStartPreview();
            }
        });
    }

    private void attachSurfaceTexture(Camera camera, CameraPreviewCallback callback) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textures[0]);
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.onChangePreviewTexture(surfaceTexture);
    }

    public void setFilter(final FilterSource newFilter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FilterSource oldFilter = filter;
                filter = newFilter;
                if (oldFilter != null) {
                    oldFilter.destroy();
                }
                filter.init(0);
                GLES20.glUseProgram(filter.getProgram());
                filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        glTextureBuffer.clear();
        glTextureBuffer.put(coords).position(0);
    }

    /**
     * 请求在下一帧截取画面, 结果经 PreviewSaveCallback 交出
     */
    public void captureBitmap(boolean isVMirror, boolean isHMirror, boolean the2X, int jpgQuality) {
        captureVMirror = isVMirror;
        captureHMirror = isHMirror;
        capture2X = the2X;
        captureStartTime = System.currentTimeMillis();
        captureRequested = true;
        if (progressCallback != null) {
            progressCallback.onProgress(0.0f);
        }
    }

    private void deliverCapture() {
        int width = outputWidth;
        int height = outputHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        IntBuffer pixels = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        int[] rgba = pixels.array();
        int[] argb = new int[width * height];
        // GL 的行自下而上, RGBA 字节序转为 ARGB
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = rgba[y * width + x];
                int r = p & 0xff;
                int g = (p >> 8) & 0xff;
                int b = (p >> 16) & 0xff;
                int a = (p >>> 24);
                argb[(height - 1 - y) * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);

        Matrix matrix = new Matrix();
        float scale = capture2X ? 2.0f : 1.0f;
        matrix.postScale(captureHMirror ? -scale : scale, captureVMirror ? -scale : scale);
        if (captureHMirror || captureVMirror || capture2X) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        if (progressCallback != null) {
            progressCallback.onProgress(1.0f);
        }
        if (previewSaveCallback != null) {
            previewSaveCallback.onPreviewSaved(bitmap, System.currentTimeMillis() - captureStartTime);
        }
    }

    public void destroy() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                filter.destroy();
                GLES20.glDeleteTextures(1, new int[] {glTextureId}, 0);
                glTextureId = -1;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
            }
        });
    }
}
