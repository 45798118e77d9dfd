/*
 * Owns one native voice object: the constructor creates it, finalization destroys it, and the
 * volume getter and setter pass its handle to native code.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelVoiceInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public ARKernelVoiceInterfaceJNI() {
        // Field initializers run before this body, so the handle is always 0 here and a native
        // instance is always created.
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    private long nativeInstance = 0;

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }


    public long getNativeInstance() {
        return nativeInstance;
    }

    public float getVolume() {
        return nativeGetVolume(nativeInstance);
    }

    public void setVolume(float volume) {
        nativeSetVolume(nativeInstance, volume);
    }

    private native float nativeGetVolume(long nativeInstance);
    private native void nativeSetVolume(long nativeInstance, float volume);
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long nativeInstance);
}
