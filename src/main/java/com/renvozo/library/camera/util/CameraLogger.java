package com.renvozo.library.camera.util;

import android.util.Log;

/**
 * Debug log of the camera library, shown when the "MTCamera" log tag is enabled for DEBUG.
 */
public class CameraLogger {
    private static final String TAG = "MTCamera";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) {
            Log.d(TAG, tag + ": " + msg);
        }
    }
}
