/*
 * Loads the native libraries once per process, when an instance is constructed or when setContext
 * is called. With a stored Context it loads through ReLinker, and otherwise through
 * System.loadLibrary. Three dependency libraries are tried first, and each failure is only
 * printed. Only then is the main library loaded, and its failure is thrown to the caller. The
 * loaded flag is set only after that last load succeeds, so a failed attempt is retried on the
 * next call.
 */
package com.renvozo.mtlab.arkernelinterface;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public class ARKernelInterfaceNativeBasicClass {

    private static final Object sSyncLock = new Object();
    private static Context sContext = null;
    /**
     * Guarded by sSyncLock for writes; it is checked both before and after taking the lock, so
     * most calls skip locking once loading has finished.
     */
    private static boolean sIsLoadedLibrary = false;

    public ARKernelInterfaceNativeBasicClass() {
        tryLoadLibrary();
    }

    private static void loadARKernelInterfaceLibrary(final Context context) {
        if (!sIsLoadedLibrary) {
            synchronized (sSyncLock) {
                // The second check stops a thread that waited on the lock from loading the
                // libraries again.
                if (!sIsLoadedLibrary) {
                    if (context != null) {
                        try {
                            // Dependencies load before the main library so their symbols are
                            // present when it links. Each is optional, since its Throwable is
                            // caught.
                            ReLinker.loadLibrary(context, "gnustl_shared");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        try {
                            ReLinker.loadLibrary(context, "c++_shared");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        try {
                            ReLinker.loadLibrary(context, "ffmpeg");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        // Not wrapped in try, so a failure here skips the flag below and
                        // propagates to the constructor or setContext.
                        ReLinker.loadLibrary(context, "ARKernelInterface");
                    } else {
                        try {
                            System.loadLibrary("gnustl_shared");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        try {
                            System.loadLibrary("c++_shared");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        try {
                            System.loadLibrary("ffmpeg");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        System.loadLibrary("ARKernelInterface");
                    }
                    sIsLoadedLibrary = true;
                }
            }
        }
    }

    /**
     * Stores the context for later loads; once loading has succeeded, a new context does not
     * change which libraries are loaded.
     */
    public static void setContext(Context context) {
        sContext = context;
        tryLoadLibrary();
    }

    public static void tryLoadLibrary() {
        loadARKernelInterfaceLibrary(sContext);
    }
}
