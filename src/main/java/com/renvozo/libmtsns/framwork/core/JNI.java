/*
 * Loads a native library once and exposes one of its functions through desAndEncode.
 */
package com.renvozo.libmtsns.framwork.core;

import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.Debug;

public class JNI {
	
	static {
		try {
			// A load failure is only logged, so the class still finishes initialising.
			System.loadLibrary("mtsecret");
		} catch (UnsatisfiedLinkError e) {
			Debug.e(e.toString());
		}
	}	

	public static String desAndEncode(String src, boolean isEncode) {
		String result = null;

		// Null or empty input, or an Exception from the native call, gives null.
		if (!TextUtils.isEmpty(src)) {
			try {
				result = desVsEncode(src, isEncode);
			} catch (Exception e) {
				Debug.e(e.toString());
				result = null;
			}
		}
		return result;
	}
	
	private static native String mtDesEncode(String src, boolean isEncode);
	
	private static native String desVsEncode(String src, boolean isEncode);
	
	private static native String DesEncodeWithKeyIndex(String src, int nIndex);

}
