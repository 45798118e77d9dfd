/*
 * Face and body slimming tool with a named undo stack capped at five states, seeded in init with
 * the starting image. The automatic pass replaces the top state. Each manual drag is clamped and
 * sent to native code, and the result is pushed as a new state. ok runs the native auto-ok step,
 * re-runs face detection and then commits through ToolBase.
 */
package com.mt.core;

import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MTOperate;

public class ToolSlimFaceAndBody extends ToolBase {

    private ImageStateStack m_imageStateStack;

    public ToolSlimFaceAndBody() {
    }

    @Override
    public void init(JNI jni) {
        super.init(jni);

        m_imageStateStack = new ImageStateStack();
        m_imageStateStack.initWithPathName("ToolSlimFaceAndBody");
        m_imageStateStack.setMaxStateCount(5);
        m_imageStateStack.setIsMainMenu(false);
        m_imageStateStack.pushImage(m_jni);

    }

    public void procImageAuto(float fIntensity){

    	m_jni.ToolAutoSlimFaceAndBody(fIntensity);
    	m_isProcessed = true;
        m_imageStateStack.replaceImage(m_jni);
    }
    
    public void procImage(float[] curve, int ribbonType){
    	// scale the end point so the larger axis displacement stays within the limit
    	float fDivideFactor = 1.f;
    	// Example: curve {0.2, 0.2, 0.5, 0.3} gives fX 0.3 and fY 0.1. The larger value, 0.3,
    	// exceeds 0.1, so the factor is 1/3 and the end point becomes (0.3, 0.2333). Both axes use
    	// one factor, which keeps the drag direction.
    	float fX = curve[2] - curve[0];
    	float fY = curve[3] - curve[1];
    	fX = fX > 0.f ? fX : -fX;
    	fY = fY > 0.f ? fY : -fY;
    	fX = fX > fY ? fX : fY;
    	if(fX > MAX_DISPLACE_DISTANCE)
    		fDivideFactor = MAX_DISPLACE_DISTANCE / fX;
    	
    	// The caller's curve array is modified in place.
    	curve[2] = curve[0] + fDivideFactor * (curve[2] - curve[0]);
    	curve[3] = curve[1] + fDivideFactor * (curve[3] - curve[1]);
    	
    	m_isProcessed = true;
    	
        m_jni.ToolSlimFaceAndBody(curve, ribbonType);     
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
        m_jni.ToolAutoOK();
        // Face detection runs on the reshaped image before ToolBase commits.
        MTOperate.getCosmesisControl().detectFace();     
        super.ok();

    }

    public boolean isOriginalImage(){
        if(m_imageStateStack != null)
            return m_imageStateStack.isOriginalImage();
            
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
    
    private static final float MAX_DISPLACE_DISTANCE = 0.1f;
}
