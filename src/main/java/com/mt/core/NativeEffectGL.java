/*
 * Wraps a native GL effect object, held as an int handle, and forwards configuration and drawing
 * to JNI functions that take that handle. The handle comes from the private constructor, reached
 * through the static factory. setParams pushes state flags, alpha, shader paths and mask paths
 * from an EffectConfig before drawEffect renders a texture. recycle frees the handle, with
 * finalize as a fallback.
 */
package com.mt.core;

import android.util.Log;

import java.util.ArrayList;

import unnamed.EffectConfig;
import unnamed.EffectItem;
import unnamed.MaterialInfo;

public class NativeEffectGL {
	/**
	 * Handle to the native object; recycle sets it to 0 to mark it released.
	 */
	protected int m_nativeEffectGL;

	/**
	 * GL的Java特效中介层
	 */
	public static NativeEffectGL createEffectGL() {
		return new NativeEffectGL();
	}

	private NativeEffectGL() {
		m_nativeEffectGL = nativeEffectGLCreate();
	}

	private static native int nativeEffectGLCreate();

	private static native void nativeEffectGLRelease(int nativeEffectGL);
	
	private static native void nativeEffectGLReset(int nativeEffectGL);
	
	/**
	 * @param nativeEffectGL
	 * @param mainGlslPath
	 *            主glsl路径
	 * @param oralGlslPath
	 *            副glsl路径
	 */
	private static native void nativeEffectGLSetGLSL(int nativeEffectGL, String mainGlslPath, String oralGlslPath);

	/**
	 * 添加特效mask
	 * @param nativeEffectGL
	 * @param maskPath
	 */
	private static native void nativeEffectGLPushMask(int nativeEffectGL, String maskPath);

	/**
	 * 透明度
	 * @param nativeEffectGL
	 * @param pValue
	 */
	private  static native void nativeEffectGLSetAlpha(int nativeEffectGL, float pValue);

	private  static native void nativeEffectGLDraw(int nativeEffectGL, int tid, boolean bLast);
	
	private  static native void nativeEffectGLFinalizer(int nativeEffectGL);

	/**
	 * release image data
	 */
	public void recycle() {
		// Because the handle is zeroed after release, a second recycle call does nothing.
		if (m_nativeEffectGL != 0) {
			nativeEffectGLRelease(m_nativeEffectGL);
			m_nativeEffectGL = 0;
		}
	}
	
	public void reset(){
		nativeEffectGLReset(m_nativeEffectGL);
	}

	/**
	 * 设置特效参数
	 * @param effectConfig
	 * @param blendAlpha
	 */
	public void setParams(EffectConfig effectConfig, float blendAlpha) {

		if (effectConfig.isFinished()) {
			nativeEffectGLSetBAlong(m_nativeEffectGL, effectConfig.isFinished());
		}

		if (effectConfig.isPrepared()) {
			nativeEffectGLSetBAlong(m_nativeEffectGL, effectConfig.isPrepared());
		}

		if (effectConfig.isDirty()) {
			Log.i("ljh", "dackcorner =" + effectConfig.getEffectInfo().getDarkBlend().getMaterialPath());
			// The dark-blend material is sent only when its after-index is 0; any other index
			// skips it.
			if(effectConfig.getEffectInfo().getDarkBlend().getAfterIndex()==0)
			nativeEffectGLSetBDack(m_nativeEffectGL, effectConfig.isDirty(), effectConfig.getEffectInfo().getDarkBlend().getMaterialPath(), effectConfig.getEffectInfo().getDarkBlend().getAlpha());
		}

		// Alpha is sent on every call, whatever the config flags are.
		nativeEffectGLSetAlpha(m_nativeEffectGL, blendAlpha);

		EffectItem effectInfo = effectConfig.getEffectInfo();

		if (effectInfo != null) {
			
		// Only the first material is used, so the list must hold at least one, or get(0) throws
		// IndexOutOfBoundsException.
		nativeEffectGLSetGLSL(m_nativeEffectGL, effectInfo.getMaterials().get(0).getPrimaryPath(), effectInfo.getMaterials().get(0).getSecondaryPath());

			ArrayList<String> masks = effectInfo.getMaterials().get(0).getPrefixedPaths();
			Log.e("fsl", "size="+masks.size());
			// Mask paths are pushed in list order; an empty list pushes none.
			for (int i = 0; i < masks.size(); ++i) {
				nativeEffectGLPushMask(m_nativeEffectGL, masks.get(i));
			}

		} else {
			effectConfig.getSampleSize();
		}
	}

	private static native void nativeEffectGLSetBAlong(int nativeEffectGL, boolean bStart);

	
	private static native void nativeEffectGLSetBDack(int nativeEffectGL, boolean bStart ,String name, float alphaVal);

	private static native void nativeEffectGLSetBeauty(int nativeEffectGL, boolean bStart);
	
	private static native void nativeEffectGLSetRenderType(int nativeEffectGL,int type);
	
	public void setRenderType(int type)
	{
		nativeEffectGLSetRenderType(m_nativeEffectGL,type);
	}
	
      @Override
	protected void finalize() throws Throwable {
		try {
			recycle();
		} finally {
			// In a finally block so the superclass finalizer still runs if releasing throws.
			super.finalize();
		}
	}

	public void drawEffect(int tid, boolean isWaterMark)
	{
		// isWaterMark is passed through as the native bLast flag.
		this.nativeEffectGLDraw(m_nativeEffectGL,tid, isWaterMark);
	}
}
