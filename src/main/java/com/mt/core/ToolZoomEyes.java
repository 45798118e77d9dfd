/*
 * Eye enlarging tool with a named undo stack capped at five states, seeded in init with the
 * starting image. The automatic pass replaces the top state, while each manual stroke pushes a new
 * one that undo can step back over. ok commits through native calls and face detection only when
 * something was processed, then calls clear. After that the stack is gone, so init must run again
 * before the tool is reused.
 */
package com.mt.core;

import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MTOperate;

public class ToolZoomEyes extends ToolBase {

    private ImageStateStack m_imageStateStack;

    public ToolZoomEyes() {

    }

    @Override
    public void init(JNI jni) {
        super.init(jni);

        m_imageStateStack = new ImageStateStack();
        m_imageStateStack.initWithPathName("ToolZoomEyes");
        m_imageStateStack.setMaxStateCount(5);
        m_imageStateStack.setIsMainMenu(false);
        m_imageStateStack.pushImage(m_jni);
    }

    public void procImageAuto(float fIntensity){
    	m_jni.ToolAutoZoomEyes(fIntensity);
    	m_isProcessed = true;
        // Replacing keeps repeated automatic passes in a single state.
        m_imageStateStack.replaceImage(m_jni);
    }
    
    public void procImage(float[] curve, int ribbonType){	
        m_isProcessed = true;
        m_jni.ToolZoomEyes(curve, ribbonType);
        m_imageStateStack.pushImage(m_jni);
    } 

    public boolean isCanUndo() {
        return m_imageStateStack.isCanUndo();
    }

    public boolean  undo() {
        return m_imageStateStack.undo(m_jni);
    }

    @Override
    public void ok() {
        // The auto-ok step runs before the native commit, and face detection runs on the committed
        // image.
        if(m_isProcessed){
            m_jni.ToolAutoOK();
            m_jni.ok(2);

            MTOperate.getCosmesisControl().detectFace();
        }
        
        clear();
    }

    public boolean isOriginalImage(){
        if(m_imageStateStack != null)
            return m_imageStateStack.isOriginalImage();
            
        // After clear the stack is null and the image is reported as original.
        return true;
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
