/*
 * Base class for parameter controls: it holds the native handle and exposes the tips, the flag,
 * the type and dispatch. The handle starts at 0 and changes only through setNativeInstance.
 * Subclasses read the protected field directly, so the handle must be set before any getter or
 * setter is called.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

/**
 * Project mtlab_arkernel_android.
 * Description: 弹性配置参数
 */

public class ARKernelParamControlJNI {

	/**
	 * Protected so that subclasses can pass it to their own native methods.
	 */
	protected long nativeInstance = 0;	                    // 对应指针

	public void dispatch(){
		nativeDispatch(nativeInstance);
	}

	public String getChineseTips() {
		return nativeGetChineseTips(nativeInstance);
	}

	public String getEnglishTips() {
		return nativeGetEnglishTips(nativeInstance);
	}

	public long getNativeInstance() {
		return nativeInstance;
	}

	public int getParamFlag() {
		return nativeGetParamFlag(nativeInstance);
	}

	public int getParamType() {
		return nativeGetParamType(nativeInstance);
	}

	/**
	 * Only re-points this wrapper and neither frees nor checks the previous pointer.
	 */
	public void setNativeInstance(long nativePointer) {
		nativeInstance = nativePointer;
	}

	private native String nativeGetChineseTips(long nativePointer);
	private native String nativeGetEnglishTips(long nativePointer);
	private native int nativeGetParamFlag(long nativePointer);
	private native int nativeGetParamType(long nativePointer);
	private native void nativeDispatch(long nativePointer);

}
