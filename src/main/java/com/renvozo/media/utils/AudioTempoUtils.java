/*
 * Wraps a native audio tempo and pitch processor held as a long handle, forwarding each call to
 * the JNI module with the handle and this. Setters and init return the native int result. transfer
 * sends a byte buffer and a length and returns the byte array the native side produces, and flush
 * returns one more array without new input. release is a native call that leaves the handle in
 * place. dispose deletes the owned native object once and zeroes the handle, and finalize calls it
 * on collection.
 */
package com.renvozo.media.utils;

import android.util.Log;

import com.renvozo.media.MediaLibraryLoader;

public class AudioTempoUtils {
    protected transient boolean nativeOwned;
    private transient long nativePointer;
    /**
     * Log tag shared by the rate and pitch setters.
     */
    private static String TAG = "MediaRecordCore";

    static {
        MediaLibraryLoader.loadLibraries();
    }

    public AudioTempoUtils() {
        // Creates a new native processor owned by this wrapper.
        this(MediaRecorderModuleJNI.new_AudioTempoUtils(), true);
    }

    /**
     * Wraps an existing handle; with nativeOwned false, dispose never deletes it.
     */
    protected AudioTempoUtils(long nativePointer, boolean nativeOwned) {
        this.nativeOwned = nativeOwned;
        this.nativePointer = nativePointer;
    }

    public int setRecordRate(float rate) {
        Log.d(TAG, "set rate " + rate);
        return MediaRecorderModuleJNI.AudioTempoUtils_setRecordRate(nativePointer, this, rate);
    }

    public int setNolinearBezierParam(float x0, float y0, float x1, float y1, float factor) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setNolinearBezierParam(nativePointer, this, x0, y0, x1, y1, factor);
    }

    public int setLogLevel(int level) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setLogLevel(nativePointer, this, level);
    }

    public int setInAudioParam(int sampleRate, int channels, int format) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setInAudioParam(nativePointer, this, sampleRate, channels, format);
    }

    public int setOutDataLimitDuration(long duration) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setOutDataLimitDuration(nativePointer, this, duration);
    }

    /**
     * The array and count are passed separately, and this method does not check count against
     * frames.length.
     */
    public int setDropFrame(float[] frames, int count) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setDropFrame(nativePointer, this, frames, count);
    }

    /**
     * Synchronized, with one-shot work: the first call with a nonzero handle deletes an owned
     * object, and later calls see zero and return.
     */
    public synchronized void dispose() {
        if (this.nativePointer != 0L) {
            if (this.nativeOwned) {
                this.nativeOwned = false;
                MediaRecorderModuleJNI.delete_AudioTempoUtils(this.nativePointer);
            }

            this.nativePointer = 0L;
        }

    }

    /**
     * length is passed alongside the array, so the caller chooses how many bytes of data are used.
     */
    public byte[] transfer(byte[] data, int length) {
        return MediaRecorderModuleJNI.AudioTempoUtils_transfer(this.nativePointer, this, data, length);
    }

    public int init() {
        return MediaRecorderModuleJNI.AudioTempoUtils_init(this.nativePointer, this);
    }

    public int setRecordPitch(float pitch) {
        Log.d(TAG, "setRecordPitch " + pitch);
        return MediaRecorderModuleJNI.AudioTempoUtils_setRecordPitch(this.nativePointer, this, pitch);
    }

    public byte[] flush() {
        return MediaRecorderModuleJNI.AudioTempoUtils_flush(this.nativePointer, this);
    }

    public int release() {
        return MediaRecorderModuleJNI.AudioTempoUtils_release(this.nativePointer, this);
    }

    @Override
    protected void finalize() {
        this.dispose();
    }


}
