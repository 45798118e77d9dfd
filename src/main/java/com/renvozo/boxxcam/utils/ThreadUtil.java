package com.renvozo.boxxcam.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task now when called on the main thread, else posts it to the main thread.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
