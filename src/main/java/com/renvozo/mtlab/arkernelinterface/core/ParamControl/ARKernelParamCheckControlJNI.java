/*
 * Boolean parameter control that reads the current and default values and sets the current value
 * through the handle it inherits. No constructor sets that handle, so setNativeInstance must run
 * before these calls.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamCheckControlJNI extends ARKernelParamControlJNI {

	public boolean getCurrentValue() {
		return nativeGetCurrentValue(nativeInstance);
	}

	public boolean getDefaultValue() {
		return nativeGetDefaultValue(nativeInstance);
	}

	/**
	 * The value goes to native code as given, with no local copy kept.
	 */
	public void setCurrentValue(boolean value) {
		nativeSetCurrentValue(nativeInstance, value);
	}

	private native boolean nativeGetCurrentValue(long nativePointer);
	private native boolean nativeGetDefaultValue(long nativePointer);
	private native void nativeSetCurrentValue(long nativePointer, boolean value);

}
