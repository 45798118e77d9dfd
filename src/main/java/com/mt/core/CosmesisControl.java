package com.mt.core;

import android.graphics.Bitmap;

import com.mt.mtxx.image.JNI;

/**
 * Holds the image being edited in the native layer: loading, the undo/redo states, face detection and saving.
 */
public class CosmesisControl {
    private JNI m_jni = null;
    private ImageStateStack m_imageStateStack = null;
    private ToolMYXJCamera m_toolMYXJCamera = null;

    public void init(JNI jni) {
        m_jni = jni;
        m_imageStateStack = new ImageStateStack();
        m_imageStateStack.initWithPathName("CosmesisControl");
        m_imageStateStack.setIsMainMenu(true);
    }

    public void setMaxStateCount(int count) {
        m_imageStateStack.setMaxStateCount(count);
    }

    /**
     * Loads a camera picture for processing.
     */
    public int CameraInitWithImageData(byte[] data, int previewWidth, int previewHeight, int maxWidth, int maxHeight,
                                       boolean isBackCamera, int orientation, boolean mirror, boolean withFace,
                                       String filePath, float[] cropRect, boolean shrink) {
        int result = m_jni.initImageWithData(data, 0, maxWidth, maxHeight, orientation, isBackCamera ? 1 : 0, mirror, 0,
                withFace, true, filePath, cropRect, shrink);
        m_jni.initProcImageData();
        pushImage();
        return result;
    }

    /**
     * Loads a picture file for processing.
     */
    public int CameraInitWithImagePath(String path, int showWidth, int showHeight, int maxWidth, int maxHeight) {
        // a new picture starts a new undo history
        m_imageStateStack.clear();
        m_imageStateStack.initWithPathName("CosmesisControl");
        int result = m_jni.initImageWithPath(path, showWidth, showHeight, maxWidth, maxHeight, 1);
        m_jni.initProcImageData();
        return result;
    }

    /**
     * Processes a camera picture with beauty and an effect, and saves it to a file.
     */
    public int CameraDoeffectWithData(byte[] data, int maxWidth, int maxHeight, boolean isBackCamera, int orientation,
                                      boolean mirror, boolean slimFace, String savePath, float[] cropRect, boolean shrink,
                                      int effectId, float effectAlpha, int quality) {
        return m_jni.DoEffectWithData(data, maxWidth, maxHeight, isBackCamera, orientation, mirror, slimFace, savePath,
                cropRect, shrink, effectId, effectAlpha, quality);
    }

    public int AutoSlimFace(boolean isTiny, boolean grInput, boolean reBili, boolean isZoomThreepoint, boolean grInputTiny) {
        return m_jni.AutoSlimFace(isTiny, grInput, reBili, isZoomThreepoint, grInputTiny);
    }

    public ToolMYXJCamera createToolMYXJCamera() {
        clearToolMYXJCamera();
        m_toolMYXJCamera = new ToolMYXJCamera();
        m_toolMYXJCamera.init(m_jni);
        return m_toolMYXJCamera;
    }

    public void clearToolMYXJCamera() {
        if (m_toolMYXJCamera != null) {
            m_toolMYXJCamera.clear();
            m_toolMYXJCamera = null;
        }
    }

    /**
     * Keeps the current image as a new undo state.
     */
    public int pushImage() {
        return m_imageStateStack.pushImage(m_jni);
    }

    public int detectFace() {
        int faceCount = m_jni.ToolFaceDetect();
        m_imageStateStack.pushFaceValues(m_jni, faceCount);
        return faceCount;
    }

    public boolean isCanUndo() {
        return m_imageStateStack.isCanUndo();
    }

    public boolean isCanRedo() {
        return m_imageStateStack.isCanRedo();
    }

    public boolean undo() {
        return m_imageStateStack.undo(m_jni);
    }

    public boolean redo() {
        return m_imageStateStack.redo(m_jni);
    }

    /**
     * The current image as shown on screen, or null when there is none.
     */
    public Bitmap getCurrentShowImage() {
        int[] size = m_jni.getCurrentShowImageSize();
        if (size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        m_jni.getCurrentShowImage(bitmap);
        return bitmap;
    }

    public int saveImage(String path, boolean withExif) {
        return m_jni.saveImageWithPath(path, 0, withExif ? 1 : 0);
    }

    public boolean saveJPEGWithExif(byte[] data, int width, int height, float[] cropRect, boolean solveSeam, int orientation, String path) {
        return m_jni.saveJPEGWithExif(data, width, height, cropRect, solveSeam, orientation, path);
    }

    /**
     * Draws the watermark image (an asset path) into the saved picture.
     */
    public int saveWithWaterMark(String path, String watermarkPath, float[] cropRect, float[] watermarkRect, boolean solveSeam) {
        return m_jni.ToolWaterMark(path, watermarkPath, cropRect, watermarkRect, solveSeam);
    }

    public void clearMemory() {
        m_jni.clearProcImageData();
        m_jni.ReleaseControlMemory();
    }
}
