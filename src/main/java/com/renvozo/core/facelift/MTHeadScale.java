/*
 * Wraps a native head-scale effect object: the constructor gets a native handle and stores it, and
 * each public method passes that handle, plus its own arguments, to a matching native method, so
 * all effect state lives on the native side. Face data is handed over as another object's native
 * handle, and drawFrame renders from texidIn into texidOut. The native finalizer runs when the
 * garbage collector finalizes this wrapper, apart from any call to release.
 */
package com.renvozo.core.facelift;

import com.renvozo.core.MTRtEffectFaceData;

public class MTHeadScale {
	/**
	 * Handle returned by nativeCreate in the constructor; every native call after construction
	 * receives this same value.
	 */
	private long nativeInstance = 0;
	public MTHeadScale() {
		nativeInstance = nativeCreate();
	}

	public int drawFrame(int texidIn, int texidOut, int width, int hight, int operation, int savefbo, float alpha) {
		return nativeDrawFrame(nativeInstance,  texidIn,  texidOut,  width,  hight, operation, savefbo, alpha);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// The native finalizer gets the stored handle; because super.finalize sits in finally,
			// it still runs if the native call throws.
			nativeFinalizer(nativeInstance);
		}
		finally {
			super.finalize();
		}
	}

	public int getFaceIndex() {
		return nativeGetFaceIndex(nativeInstance);
	}

	public float[] getFacePoint() {
		return nativeGetFaPoint(nativeInstance);
	}

	public int getFacePointCount() {
		return nativeGetFacePointCount(nativeInstance);
	}

	public float[] getFaceRect() {
		return nativeGetFaceRect(nativeInstance);
	}

	public float getTotalAlpha() {
		return nativeGetTotalAlpha(nativeInstance);
	}

	public void init() {
		nativeInit(nativeInstance);
	}

	public void release() {
		nativeRelease(nativeInstance);
	}

	public void setAssignFaceIndex(int faceIndex) {
		nativeSetAssignFaceIndex(nativeInstance,  faceIndex);
	}

	public void setFaceData(MTRtEffectFaceData face) {
		// Only the face object's native handle crosses to native code; a null face throws
		// NullPointerException here, before any native call is made.
		nativeSetFaceData(nativeInstance,  face.nativeInstance());
	}

	public void setGroupParaWeight(float weight) {
		nativeSetGroupParaWeight(nativeInstance,  weight);
	}

	public void setHeadScale(int scale) {
		nativeSetHeadScale(nativeInstance,  scale);
	}


	private native int nativeDrawFrame(long nativeInstance,int texidIn, int texidOut, int width, int hight, int operation, int savefbo, float alpha);
	private native void nativeFinalizer(long nativeInstance);
	private native int nativeGetFaceIndex(long nativeInstance);
	private native float[] nativeGetFaPoint(long nativeInstance);
	private native int nativeGetFacePointCount(long nativeInstance);
	private native float[] nativeGetFaceRect(long nativeInstance);
	private native float nativeGetTotalAlpha(long nativeInstance);
	private native void nativeInit(long nativeInstance);
	private native long nativeCreate();
	private native void nativeRelease(long nativeInstance);
	private native void nativeSetAssignFaceIndex(long nativeInstance,int faceIndex);
	private native void nativeSetFaceData(long nativeInstance,long face);
	private native void nativeSetGroupParaWeight(long nativeInstance,float weight);
	private native void nativeSetHeadScale(long nativeInstance,int scale);
}
