/*
 * Drives a native camera effect through JNI: procImage initialises it, the filter calls apply
 * settings and mark the tool processed, and ok and share save the result to a path.
 */
package com.mt.core;

import com.mt.mtxx.image.JNI;

import java.io.Serializable;

public class ToolMYXJCamera extends ToolBase implements Serializable {

    private static final long serialVersionUID = 3960014038221873184L;

    private boolean           m_isFilterState;

    @Override
    public void init(JNI jni) {
        super.init(jni);

        m_isProcessed = false;

        m_isFilterState = false;
    }

    public void procImage(boolean isOnFrame, boolean isOnTexture, boolean isFilterState) {
        // The alpha passed to the native init is 0.8 when the filter state is on and 1.0
        // otherwise.
        float alpha = 1.0f;

        if (isFilterState)
            alpha = 0.8f;

        m_jni.ToolEffectCameraInit(isOnFrame, isOnTexture, alpha);

        m_isFilterState = isFilterState;

    }

    public void changeFilter(int filterType, float alpha) {
        m_jni.ToolEffectCameraFilterIndexWithAlpha(filterType, alpha);
        m_isProcessed = true;
    }

    public void changeSkinFilter(float filterType, float alpha) {
        m_jni.ToolEffectCameraSkin(filterType, alpha);
        m_isProcessed = true;
    }

    public void setEffectAlpha(float alpha) {

        m_isProcessed = true;
    }

    public void ok(String path, boolean isNeedLib) {
        // This is the same native save as share, with 0 and 100 in the places share uses for
        // degree and maxEdge. ToolBase commits only when something was processed and isNeedLib is
        // false.
        m_jni.ToolEffectCameraSave(isNeedLib, path, 0, 100);
        if (m_isProcessed && !isNeedLib) {
            super.ok();
        }
    }

    public void share(String path, int degree, int maxEdge) {
        // share always passes true for the flag ok takes as isNeedLib and never commits through
        // ToolBase.
        m_jni.ToolEffectCameraSave(true, path, degree, maxEdge);
    }

    @Override
    public void clear() {
        super.clear();
    }

}
