/*
 * Color parameter control whose opacity is a float and whose color is a float RGBA array, with
 * current and default versions of each, read and written through the inherited handle.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.renvozo.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

/**
 * Project mtlab_arkernel_android.
 * Description: 弹性配置参数
 */

public class ARKernelParamColorControlJNI extends ARKernelParamControlJNI {

	/**
	 * Makes two separate native calls, opacity first and then RGBA; a null colorData throws before
	 * either one runs.
	 */
	public void SetCurrentORGBAColor(ARKernelMakeupPartColorData colorData){
		 setCurrentOpacityValue(colorData.getOpacity());
		 setCurrentRGBAValue(colorData.getRGBA());
	 }

	public float getCurrentOpacityValue() {
		return nativeGetCurrentOpacityValue(nativeInstance);
	}

	/**
	 * The array comes straight from native code, which decides its length; nothing here checks for
	 * four elements.
	 */
	public float[] getCurrentRGBAValue() {
		return nativeGetCurrentRGBAValue(nativeInstance);
	}

	public float getDefaultOpacityValue() {
		return nativeGetDefaultOpacityValue(nativeInstance);
	}

	public float[] getDefaultRGBAValue() {
		return nativeGetDefaultRGBAValue(nativeInstance);
	}

	public void setCurrentOpacityValue(float opacity) {
		nativeSetCurrentOpacityValue(nativeInstance, opacity);
	}

	/**
	 * The array is handed to native code unchanged, with no length check in Java.
	 */
	public void setCurrentRGBAValue(float[] rgba) {
		nativeSetCurrentRGBAValue(nativeInstance, rgba);
	}

	private native float nativeGetCurrentOpacityValue(long nativePointer);
	private native float[] nativeGetCurrentRGBAValue(long nativePointer);
	private native float nativeGetDefaultOpacityValue(long nativePointer);
	private native float[] nativeGetDefaultRGBAValue(long nativePointer);
	private native void nativeSetCurrentOpacityValue(long nativePointer, float value);
	private native void nativeSetCurrentRGBAValue(long nativePointer, float[] value);

}
