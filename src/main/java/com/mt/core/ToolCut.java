package com.mt.core;

/**
 * Crops the current image to a rectangle.
 */
public class ToolCut extends ToolBase {

    public void procImage(float[] cropRect, boolean solveSeam) {
        m_jni.ToolCut(cropRect, 0, solveSeam);
        m_isProcessed = true;
    }
}
