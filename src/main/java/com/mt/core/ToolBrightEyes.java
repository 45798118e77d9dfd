/*
 * Brighten-eyes tool that records each step in its own five-deep ImageStateStack, outside
 * main-menu mode. init pushes the starting image. Automatic passes share one replaceable slot, and
 * each manual mix pushes a new slot that undo can step back over.
 */
package com.mt.core;

import android.graphics.Bitmap;

import com.mt.mtxx.image.JNI;

public class ToolBrightEyes extends ToolBase {

	private ImageStateStack m_imageStateStack;

	/**
	 * True after init, an automatic pass or an undo; the next manual pass then runs
	 * ToolBrightEyes(16, 5) before mixing.
	 */
	private boolean bPrevIsAutoDone = false;

	@Override
	public void init(JNI jni) {
		super.init(jni);
		m_imageStateStack = new ImageStateStack();
		m_imageStateStack.initWithPathName("ToolBrightEyes");
		m_imageStateStack.setMaxStateCount(5);
		m_imageStateStack.setIsMainMenu(false);
		bPrevIsAutoDone = true;
		m_imageStateStack.pushImage(m_jni);
	}

	public void procImageAuto(float fBrightRatio) {
		m_jni.ToolAutoBrightEyes(fBrightRatio, bPrevIsAutoDone);
		bPrevIsAutoDone = true;
		m_isProcessed = true;
		m_imageStateStack.replaceImage(m_jni);
	}

	public void procImage(Bitmap faceBitmap) {
		if (bPrevIsAutoDone) {
			m_jni.ToolBrightEyes(16, 5);
			bPrevIsAutoDone = false;
		}
		m_isProcessed = true;
		m_jni.ToolBrightEyesMixing(faceBitmap, 0.6f);
		m_imageStateStack.pushImage(m_jni);
	}
	
	public boolean isCanUndo(){
		return m_imageStateStack.isCanUndo();
	}
	
	public boolean undo(){
		bPrevIsAutoDone = true;
		return m_imageStateStack.undo(m_jni);
	}
	public boolean isOriginalImage(){
		if (m_imageStateStack != null){
			return m_imageStateStack.isOriginalImage();
		}
		return true;
	}
	
	@Override
	public void clear() {
		if (m_imageStateStack != null) {
			m_imageStateStack.clear();
			m_imageStateStack = null;
		}
		bPrevIsAutoDone = false;
		super.clear();
	}
}
