/*
 * On an uncaught exception, reports the session as backgrounded, then hands the exception to the
 * default handler that was captured when this object was created.
 */
package com.renvozo.library.analytics.crash;

import com.renvozo.library.analytics.session.SessionManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    /** 系统默认处理异常的类 */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        SessionManager.getInstance().onBackground();

        // Null when no default handler was set; the exception then goes no further than this
        // method.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
