/*
 * Wraps a native recorder object held as a long handle and forwards each setter and lifecycle call
 * to the JNI layer. Every call passes the handle and this, and returns the JNI method's int result
 * unchanged. postInfo turns an event code into one of the listener's four callbacks and runs it on
 * the main thread. dispose deletes the native object once, and finalize calls dispose when the
 * garbage collector reclaims the wrapper.
 */
package com.renvozo.media.mediarecord.softrecord;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;

import com.renvozo.media.MediaLibraryLoader;

import java.lang.ref.WeakReference;

public class MediaRecorder {
    // Never assigned here, so callbacks are always delivered
    private static boolean ignoreCallbacks;
    /**
     * When true, dispose deletes the native object; when false, the handle belongs to another
     * owner and is only dropped.
     */
    protected transient boolean nativeOwned;
    /**
     * Handle passed to every JNI call; dispose sets it to zero.
     */
    private transient long nativePointer;

    private MediaRecorderListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread calls
     * postInfo.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // Runs on first use of the class, so the libraries are loaded before any JNI call below.
        MediaLibraryLoader.loadLibraries();
    }

    public MediaRecorder() {
        // Creates a new native recorder, and this wrapper owns it.
        this(MTMediaRecorderJNI.new_MediaRecorder(), true);
    }

    /**
     * Wraps an existing handle; with nativeOwned false, dispose only clears the field and never
     * deletes the native object.
     */
    protected MediaRecorder(long nativePointer, boolean nativeOwned) {
        this.nativeOwned = nativeOwned;
        this.nativePointer = nativePointer;
    }

    public int setRecordRate(float rate) {
        return MTMediaRecorderJNI.MediaRecorder_setRecordRate(nativePointer, this, rate);
    }

    public int setVideoRotate(int rotation) {
        return MTMediaRecorderJNI.MediaRecorder_setVideoRotate(nativePointer, this, rotation);
    }

    public int setOutVideoParam(int width, int height) {
        return MTMediaRecorderJNI.MediaRecorder_setOutVideoParam(nativePointer, this, width, height);
    }

    public int setInVideoParam(int width, int height, int format) {
        return MTMediaRecorderJNI.MediaRecorder_setInVideoParam(nativePointer, this, width, height, format);
    }

    public int setCropRegion(int x, int y, int width, int height) {
        return MTMediaRecorderJNI.MediaRecorder_setCropRegion(nativePointer, this, x, y, width, height);
    }

    public int setRecordFile(String path) {
        return MTMediaRecorderJNI.MediaRecorder_setRecordFile(nativePointer, this, path);
    }

    /**
     * Logs size and index on every call, then passes all four arguments through unchanged.
     */
    public int writeData(byte[] data, long size, int index, long timestamp) {
        Log.d("MediaRecorder", "Write data  size " + size + " index " + index);
        return MTMediaRecorderJNI.MediaRecorder_writeData(nativePointer, this, data, size, index, timestamp);
    }

    public MediaRecorder.MediaRecorderListener getListener() {
        return this.listener;
    }

    public void setListener(MediaRecorder.MediaRecorderListener listener) {
        this.listener = listener;
    }

    public int setRecordPitch(float pitch) {
        Log.d("MediaRecorder", "set pitch " + pitch);
        return MTMediaRecorderJNI.MediaRecorder_setRecordPitch(nativePointer, this, pitch);
    }

    public int setKeyFrameInterval(int interval) {
        return MTMediaRecorderJNI.MediaRecorder_setKeyFrameInterval(nativePointer, this, interval);
    }

    public int setInAudioParam(int sampleRate, int channels, int format) {
        return MTMediaRecorderJNI.MediaRecorder_setInAudioParam(nativePointer, this, sampleRate, channels, format);
    }

    /**
     * Synchronized, so an explicit call and finalize cannot both delete the same object. Only the
     * first call with a nonzero handle does any work; later calls find zero and return.
     */
    public synchronized void dispose() {
        if (this.nativePointer != 0L) {
            if (this.nativeOwned) {
                this.nativeOwned = false;
                MTMediaRecorderJNI.delete_MediaRecorder(this.nativePointer);
            }

            this.nativePointer = 0L;
        }

    }

    public int init() {
        Log.d("MediaRecorder", "Init MediaRecord");
        return MTMediaRecorderJNI.MediaRecorder_init(nativePointer, this);
    }

    public int setVideoBitRate(int bitRate) {
        return MTMediaRecorderJNI.MediaRecorder_setVideoBitRate(nativePointer, this, bitRate);
    }

    public int setOutAudioParam(int sampleRate, int channels, int format) {
        return MTMediaRecorderJNI.MediaRecorder_setOutAudioParam(nativePointer, this, sampleRate, channels, format);
    }

    public int prepare() {
        Log.d("MediaRecorder", "MediaRecord prepare");
        return MTMediaRecorderJNI.MediaRecorder_prepare(nativePointer, this);
    }

    public int start() {
        Log.d("MediaRecorder", "Start record");
        return MTMediaRecorderJNI.MediaRecorder_start(nativePointer, this);
    }

    public int stop() {
        return MTMediaRecorderJNI.MediaRecorder_stop(nativePointer, this);
    }


    @Override
    protected void finalize() {
        this.dispose();
    }

    /**
     * A separate native call from dispose: it neither clears the handle nor deletes the object, so
     * dispose is still needed to free it.
     */
    public int release() {
        return MTMediaRecorderJNI.MediaRecorder_release(nativePointer, this);
    }

    @Keep
    public void postInfo(final int what, final int extra) {
        if (ignoreCallbacks) return;
        WeakReference<MediaRecorderListener> listenerRef;

        // Takes the listener under a class-wide lock and returns early with an error log when none
        // is set.
        synchronized(MediaRecorder.class) {
            if (this.getListener() == null) {
                Log.e("MediaRecorder", "_postInfo getListener() == null return");
                return;
            }

            // A weak reference means the queued runnable does not keep the listener alive; if it
            // is collected before the runnable runs, the event is dropped.
            listenerRef = new WeakReference(this.getListener());
        }

        Log.e("MediaRecorder", "what " + what);

        if (what == 1) {
            if (listenerRef.get() == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                public void run() {
                    // Checks again inside the runnable, because the listener can be collected
                    // between post and run.
                    MediaRecorderListener listener = (MediaRecorderListener)listenerRef.get();
                    if (listener != null) {
                        Log.i("MediaRecorder", "Media record begin");
                        listener.onRecordBegin(MediaRecorder.this);
                    }

                }
            });
        } else if (what == 2) {
            if (listenerRef.get() != null) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        MediaRecorderListener listener = (MediaRecorderListener)listenerRef.get();
                        if (listener != null) {
                            // Only the info event passes extra on; the other three callbacks
                            // receive just the recorder.
                            listener.onRecordInfo(MediaRecorder.this, extra);
                        }

                    }
                });
            }
        } else if (what == 4) {
            if (listenerRef.get() == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                public void run() {
                    MediaRecorderListener listener = (MediaRecorderListener)listenerRef.get();
                    if (listener != null) {
                        listener.onRecordStopped(MediaRecorder.this);
                    }

                }
            });
        } else if (what == 3) {
            if (listenerRef.get() == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                public void run() {
                    MediaRecorderListener listener = (MediaRecorderListener)listenerRef.get();
                    if (listener != null) {
                        Log.i("MediaRecorder", "Media record end");
                        listener.onRecordEnd(MediaRecorder.this);
                    }

                }
            });
        }

    }

    /**
     * Each method is called on the main thread through mainHandler.
     */
    public interface MediaRecorderListener {
        void onRecordBegin(MediaRecorder recorder);

        void onRecordInfo(MediaRecorder recorder, int info);

        void onRecordEnd(MediaRecorder recorder);

        void onRecordStopped(MediaRecorder recorder);
    }

}
