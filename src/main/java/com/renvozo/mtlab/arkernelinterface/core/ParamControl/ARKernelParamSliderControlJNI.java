/*
 * Float slider control whose current, default, minimum and maximum values and key are all read
 * through the inherited handle.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

/**
 * Project mtlab_arkernel_android.
 * Description: 弹性配置参数
 */

public class ARKernelParamSliderControlJNI extends ARKernelParamControlJNI {
	public float getCurrentValue() {
		return nativeGetCurrentValue(nativeInstance);
	}

	public float getDefaultValue() {
		return nativeGetDefaultValue(nativeInstance);
	}

	public float getMaxValue() {
		return nativeGetMaxValue(nativeInstance);
	}

	public float getMinValue() {
		return nativeGetMinValue(nativeInstance);
	}

	public String getSliderKey() {
		return nativeGetSliderKey(nativeInstance);
	}

	/**
	 * Nothing here clamps the value to getMinValue or getMaxValue; it is passed on exactly as
	 * given.
	 */
	public void setCurrentValue(float value){
		nativeSetCurrentValue(nativeInstance, value);
	}

	private native float nativeGetCurrentValue(long nativePointer);
	private native void nativeSetCurrentValue(long nativePointer, float value);
	private native float nativeGetDefaultValue(long nativePointer);
	private native float nativeGetMaxValue(long nativePointer);
	private native float nativeGetMinValue(long nativePointer);
	private native String nativeGetSliderKey(long nativePointer);
}
