/*
 * Skin retouching tool built on native calls, with a named undo stack capped at five states. init
 * pushes the starting image so it counts as the original state. The automatic pass replaces the
 * top state, while each masked pass pushes a new one that undo can step back over. ok runs the
 * native auto-ok step and then commits through ToolBase.
 */
package com.mt.core;

import android.graphics.Bitmap;

import com.mt.mtxx.image.JNI;

public class ToolRemoveBlackCircle extends ToolBase {

    private ImageStateStack m_imageStateStack;

    public ToolRemoveBlackCircle() {}

    @Override
    public void init(JNI jni) {
        super.init(jni);

        m_imageStateStack = new ImageStateStack();
        m_imageStateStack.initWithPathName("ToolRemoveBlackCircle");
        m_imageStateStack.setMaxStateCount(5);
        m_imageStateStack.setIsMainMenu(false);
        m_imageStateStack.pushImage(m_jni);
    }

    public void procImageAuto(float fIntensity){
    	// replaceImage rather than pushImage, so repeated automatic passes overwrite one state
    	// instead of filling the stack.
    	m_jni.ToolAutoSkinMove(fIntensity);
    	m_isProcessed = true;
    	m_imageStateStack.replaceImage(m_jni);
    }
    
    public void procImage(Bitmap mask) {
    	m_isProcessed = true;
    	m_jni.ToolSkinMove(mask);
    	m_imageStateStack.pushImage(m_jni);
    } 

    public boolean isCanUndo() {
        return m_imageStateStack.isCanUndo();
    }

    public boolean  undo() {
        return m_imageStateStack.undo(m_jni);
    }

    /**
     * After clear the stack is null and the image is reported as original.
     */
    public boolean isOriginalImage(){
        if(m_imageStateStack != null)
            return m_imageStateStack.isOriginalImage();
            
        return true;
    }

    @Override
    public void ok() {
    	m_jni.ToolAutoOK();
        super.ok();
    }

    @Override
    public void clear() {
        if(m_imageStateStack != null){
            m_imageStateStack.clear();
            m_imageStateStack = null;
        }

        super.clear();
    }
}
