/*
 * Vertical stretch tool with a named undo stack capped at five states, seeded in init with the
 * starting image. Only the first stretch after init or reset pushes a state, so a run of stretches
 * forms one undo entry. reset clears the processed flag and undoes that entry. ok commits through
 * native code and face detection only when something was processed, and then releases everything
 * through clear.
 */
package com.mt.core;

import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MTOperate;

public class ToolStretchV extends ToolBase {

    private ImageStateStack m_imageStateStack = null;

    @Override
    public void init(JNI jni) {
        super.init(jni);
        m_imageStateStack = new ImageStateStack();
        m_imageStateStack.initWithPathName("ToolStrech");
        m_imageStateStack.setMaxStateCount(5);
        m_imageStateStack.setIsMainMenu(false);
        m_imageStateStack.pushImage(m_jni);
    }

    public void procImage(float start, float end, float scale) {
        m_jni.ToolStretch(true, start, end, scale);

        // Later stretches in the same run change the image without adding entries.
        if (!m_isProcessed)
            m_imageStateStack.pushImage(m_jni);
        m_isProcessed = true;
    }

    public boolean reset() {

        m_isProcessed = false;
        return m_imageStateStack.undo(m_jni);
    }

    public boolean isCanUndo() {
        return m_imageStateStack.isCanUndo();
    }

    public boolean undo() {
        return m_imageStateStack.undo(m_jni);
    }

    @Override
    public void ok() {
        // The native ok(2) commit stands in for super.ok. The clear call below releases the stack
        // and then calls super.clear.
        if (m_isProcessed) {

            m_jni.ok(2);

            MTOperate.getCosmesisControl().detectFace();
        }

        clear();
    }

    @Override
    public void clear() {
        if (m_imageStateStack != null) {
            m_imageStateStack.clear();
            m_imageStateStack = null;
        }

        super.clear();
    }
}
