package com.mt.core;

import com.mt.mtxx.image.JNI;

/**
 * Built-in effect on the current image.
 */
public class ToolEffect extends ToolBase {
    private float m_fEffectAlpha = 1f;

    @Override
    public void init(JNI jni) {
        super.init(jni);
        m_fEffectAlpha = 1f;
    }

    public void setEffectAlpha(float alpha) {
        m_fEffectAlpha = alpha;
    }

    public void procImage(int effectId, boolean colorIndex2nd, boolean multiColor, float pretreatAlpha, boolean retainOriginalImage) {
        m_jni.ToolEffectWithAlpha(effectId, colorIndex2nd, multiColor, m_fEffectAlpha, pretreatAlpha, retainOriginalImage);
        m_isProcessed = true;
    }
}
