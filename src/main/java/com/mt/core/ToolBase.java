package com.mt.core;

import android.graphics.Bitmap;

import com.mt.mtxx.image.JNI;

/**
 * Base of the image tools: each tool works on the native image of a JNI instance.
 */
public class ToolBase {
    protected JNI m_jni = null;
    protected boolean m_isProcessed = false;

    public void init(JNI jni) {
        m_jni = jni;
        m_isProcessed = false;
    }

    /**
     * Keeps the processed image as the current image.
     */
    public void ok() {
        if (m_isProcessed && m_jni != null) {
            m_jni.ok(2);
        }
        m_isProcessed = false;
    }

    /**
     * Drops the processed image and goes back to the current image.
     */
    public void cancel() {
        if (m_isProcessed && m_jni != null) {
            m_jni.initProcImageData();
        }
        m_isProcessed = false;
    }

    public void clear() {
        m_isProcessed = false;
        m_jni = null;
    }

    /**
     * The processed image as shown on screen, or null when there is none.
     */
    public Bitmap getShowProcImage() {
        int[] size = m_jni.getShowProcImageSize();
        if (size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        m_jni.getShowProcImage(bitmap);
        return bitmap;
    }

    /**
     * The current image as shown on screen, or null when there is none.
     */
    public Bitmap getShowOralImage() {
        int[] size = m_jni.getCurrentShowImageSize();
        if (size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        m_jni.getCurrentShowImage(bitmap);
        return bitmap;
    }
}
