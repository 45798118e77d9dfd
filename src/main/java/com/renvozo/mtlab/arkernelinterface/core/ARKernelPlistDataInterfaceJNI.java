/*
 * Wraps a native plist-data object held as a long handle, and every public method passes that
 * handle to its matching native method. getCustomParamMap builds a key/value map once from a flat
 * native array and caches it. getPartControl makes one wrapper per native part pointer and picks
 * the subclass from each part's type. setIsDelete zeroes the handle and drops the cache; after
 * that getCustomParamMap returns null, while the other methods still pass 0 to native code. This
 * class never calls nativeCreateInstance or nativeDestroyInstance, so the handle only ever comes
 * from the constructor.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.util.HashMap;
import java.util.Map;

public class ARKernelPlistDataInterfaceJNI extends ARKernelInterfaceNativeBasicClass
{
	   
	/**
	 * Zero means there is no native object; only the constructor and setIsDelete change this
	 * value.
	 */
	private long nativeInstance = 0;	                    // 对应指针
    /**
     * Stays null until the first getCustomParamMap call, and goes back to null after setIsDelete.
     */
    private Map<String, String> mCustomParamMap;

	/**
	 * Native code receives the ordinal, not the name, so the order of the constants fixes the
	 * numbers sent: DataRequire_None is 0 and DataRequire_Face is 2, and inserting or reordering
	 * constants changes them.
	 */
	public enum DataRequireType {
		DataRequire_None,
		DataRequire_Gender,
		DataRequire_Face,
		DataRequire_FaceTrigger,
		DataRequire_Hand,
		DataRequire_HandTrigger,
		DataRequire_HairSegment,
		DataRequire_BodySegment,
		DataRequire_TouchListener,
		DataRequire_Face3DReconstructorV1,
		DataRequire_Face3DReconstructorV2,
		DataRequire_SlamMatrix,
		DataRequire_SlamPlane,
		DataRequire_GyroscopeQuaternionData,
		DataRequire_Body,
		DataRequire_SkySegment,
		DataRequire_Animal,
		DataRequire_PosEstimator,
		DataRequire_FacePosEstimator,
		DataRequire_Ear,
		DataRequire_Neck,
		DataRequire_ARKitFaceID,
		DataRequire_OriginImageRGBA
	}

    /**
     * Adopts an existing native pointer and creates no native object of its own.
     */
    public ARKernelPlistDataInterfaceJNI(long pointer) {
        nativeInstance = pointer;
        mCustomParamMap = null;
    }

    /**
     * For example, DataRequire_Hand sends 4; a null argument throws NullPointerException before
     * the native call is reached.
     */
    public boolean GetIsNeedDataType(DataRequireType dataRequireType) {
		return nativeGetIsNeedDataRequireType(nativeInstance, dataRequireType.ordinal());
	}

	public void controlResetState() {
    	nativeControlResetState(nativeInstance);
	}

	@Deprecated
	public void copy(long pointer) {
		nativeCopy(nativeInstance, pointer);
	}

	/**
	 * The map is built once, and later calls return the same map until setIsDelete, even if the
	 * native parameters change.
	 */
	public Map<String, String> getCustomParamMap(){
		if (nativeInstance == 0) {
			return null;
		}

		if(mCustomParamMap == null) {
			mCustomParamMap = new HashMap<String, String>();
			// The array holds alternating key and value, so ["a","1","b","2"] becomes {a=1, b=2}.
			Object[] keyValue = nativeGetCustomParamMap(nativeInstance);
			// A null or odd-length array leaves the cached map empty rather than null, so an empty
			// result stays cached as well.
			if (keyValue != null && keyValue.length % 2 == 0) {
				// If a key appears twice, the later value overwrites the earlier one.
				for (int i = 0, num = keyValue.length; i < num - 1; i += 2) {
					mCustomParamMap.put(
							(String) keyValue[i],
							(String) keyValue[i + 1]);
				}
			}
		}

		return mCustomParamMap;
	}

	public int getDefaultAlpha() {
    	return nativeGetDefaultAlpha(nativeInstance);
	}

	public int getLayer() {
		return nativeGetLayer(nativeInstance);
	}

	public long getNativeInstance() {
		return nativeInstance;
	}

	public ARKernelPartControlInterfaceJNI[] getPartControl() {
		// An empty array returns null, while a null array would throw at .length.
		long[] nativePointerArray = nativeGetPartControl(nativeInstance);

		int length = nativePointerArray.length;
		if (length <= 0) {
			return null;
		}

		ARKernelPartControlInterfaceJNI[] partControlInterfaceJNIS = new ARKernelPartControlInterfaceJNI[length];
		// A single probe wrapper is re-pointed at each element only to read its type; each result
		// slot then gets its own new wrapper, so the returned objects don't share the probe.
		ARKernelPartControlInterfaceJNI partControlInterfaceJNI = new ARKernelPartControlInterfaceJNI(0);

		for(int i = 0; i < length; ++i) {
			partControlInterfaceJNI.setNativeInstance(nativePointerArray[i]);
			// Type 1 gives a static part, 110 gives a hair daub, and any other type gives the base
			// class.
			switch (partControlInterfaceJNI.getPartType()) {
				case 1:		// static part
					partControlInterfaceJNIS[i] = new ARKernelStaticPartControlInterfaceJNI(nativePointerArray[i]);
					break;
				case 110:	// hair daub
					partControlInterfaceJNIS[i] = new ARKernelHairDaubControlInterfaceJNI(nativePointerArray[i]);
					break;
				default:
					partControlInterfaceJNIS[i] = new ARKernelPartControlInterfaceJNI(nativePointerArray[i]);
					break;
			}
		}

		return partControlInterfaceJNIS;
	}

	public boolean hasBGM() {
		return nativeHasBGM(nativeInstance);
	}

	public boolean isApply() {
    	return nativeIsApply(nativeInstance);
	}

	public boolean isParseSuccess() {
    	return nativeIsParseSuccess(nativeInstance);
	}

	public boolean isPrepare() {
		return nativeIsPrepare(nativeInstance);
	}

	public boolean isSpecialFacelift() {
		return nativeIsSpecialFacelift(nativeInstance);
	}

	public boolean isSpecialMakeup() {
    	return nativeIsSpecialMakeup(nativeInstance);
	}

	public void pauseBGM() {
		nativePauseBGM(nativeInstance);
	}

	public void playBGM() {
		nativePlayBGM(nativeInstance);
	}

    public boolean prepare() {
        return nativePrepare(nativeInstance);
    }

    @Deprecated
    public void release() {
    	nativeRelease(nativeInstance);
	}

	public void replayBGM() {
		nativeReplayBGM(nativeInstance);
	}

	public void resetState() {
    	nativeResetState(nativeInstance);
	}

	public void setApply(boolean b) {
    	nativeSetApply(nativeInstance, b);
	}

	/**
	 * Only forgets the handle and calls no native release; clearing the cache makes
	 * getCustomParamMap return null from then on.
	 */
	public void setIsDelete() {
		nativeInstance = 0;
		mCustomParamMap = null;
	}

	public void setLayer(int layer) {
    	nativeSetLayer(nativeInstance, layer);
	}

	public void stopBGM() {
		nativeStopBGM(nativeInstance);
	}

    private native long nativeCreateInstance ();
	private native void nativeDestroyInstance(long nativeInstance);
	private native long[] nativeGetPartControl(long nativeInstance);
	private native Object[] nativeGetCustomParamMap(long nativeInstance);
	private native int nativeGetDefaultAlpha(long nativeInstance);
	private native int nativeGetLayer(long nativeInstance);
	private native boolean nativeHasBGM(long nativeInstance);
	private native boolean nativeIsApply(long nativeInstance);
	private native boolean nativeIsParseSuccess(long nativeInstance);
	private native boolean nativeIsPrepare(long nativeInstance);
	private native boolean nativeIsSpecialMakeup(long nativeInstance);
	private native boolean nativeIsSpecialFacelift(long nativeInstance);
    private native boolean nativePrepare(long nativeInstance);
	private native boolean nativeGetIsNeedDataRequireType(long nativeInstance, int dataRequireType);

	private native void nativeControlResetState(long nativeInstance);
	private native void nativeCopy(long nativeInstance, long nativePointer);
	private native void nativePauseBGM(long nativeInstance);
	private native void nativePlayBGM(long nativeInstance);
	private native void nativeRelease(long nativeInstance);
	private native void nativeReplayBGM(long nativeInstance);
	private native void nativeResetState(long nativeInstance);
	private native void nativeSetApply(long nativeInstance, boolean isApply);
	private native void nativeSetLayer(long nativeInstance, int layer);
	private native void nativeStopBGM(long nativeInstance);
}
