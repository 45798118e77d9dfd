/*
 * Rotates the working image with one native call that maps a source rectangle to a destination
 * rectangle at an angle, and marks the tool processed.
 */
package com.mt.core;

import com.mt.mtxx.image.JNI;

public class ToolRotation extends ToolBase {

    @Override
    public void init(JNI jni) {
        super.init(jni);
    }

    public void procImage(float[] SrcRect, float[] DstRect, int angle) {

        m_jni.ToolRotationNew(SrcRect, DstRect, angle);


        m_isProcessed = true;
    }

    @Override
    public void ok() {
        super.ok();
    }

    @Override
    public void clear() {
        super.clear();
    }

}
