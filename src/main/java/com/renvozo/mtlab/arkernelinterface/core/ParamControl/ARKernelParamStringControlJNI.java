/*
 * String parameter control that reads its key and its current and default values and sets the
 * current value through the inherited handle.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

/**
 * Project mtlab_arkernel_android.
 * Description: 弹性配置参数
 */

public class ARKernelParamStringControlJNI extends ARKernelParamControlJNI {

	public String getCurrentValue() {
		return nativeGetCurrentValue(nativeInstance);
	}

	public String getDefaultValue() {
		return nativeGetDefaultValue(nativeInstance);
	}

	public String getStringKey() {
		return nativeGetStringKey(nativeInstance);
	}

	/**
	 * The string, null included, is passed to native code unchanged.
	 */
	public void setCurrentValue(String value) {
		nativeSetCurrentValue(nativeInstance, value);
	}

	private native String nativeGetCurrentValue(long nativePointer);
	private native String nativeGetDefaultValue(long nativePointer);
	private native String nativeGetStringKey(long nativePointer);
	private native void nativeSetCurrentValue(long nativePointer, String value);

}
