/*
 * Keeps one process-wide instance that holds an Android Context and loads the native libraries.
 * getInstance creates the instance and its lock on first use. init stores a caller's context and
 * loads the libraries once. Otherwise getContext tries to fetch the context by reflection. init
 * needs getInstance to have run first, because it synchronizes on the lock that newInstance
 * creates.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.types.NDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class MteApplication {

    private static MteApplication application;

    private static Object mSyncLock = null;

    private Context context = null;

    private static boolean mHasLoadedLibrary = false;

    private static boolean needPrintfError = false;

    /**
     * Any Throwable raised while creating the instance is printed, and null is returned.
     */
    public static MteApplication getInstance() {
        try{
            if (application == null) {
                newInstance();
            }
            return application;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The two shared C++ runtimes are tried one at a time, and a failure for either is only
     * printed. A failure loading mttypes propagates and leaves mHasLoadedLibrary false, so a later
     * init tries the load again. ReLinker is used when a context is available; otherwise
     * System.loadLibrary is used.
     */
    private static void loadLibrary() {
        if (mHasLoadedLibrary) {
            return;
        }

        if (getInstance().getContext() != null) {
            try {
                ReLinker.loadLibrary(getInstance().getContext(), "gnustl_shared");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                ReLinker.loadLibrary(getInstance().getContext(), "c++_shared");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            ReLinker.loadLibrary(getInstance().getContext(), "mttypes");
        } else {
            try {
                System.loadLibrary("gnustl_shared");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            System.loadLibrary("mttypes");
        }
        // The flag is set only after a successful load, so getContext calls made during the load
        // never log the missing-context error.
        needPrintfError = true;
        mHasLoadedLibrary = true;
    }

    /**
     * Synchronizing on the class means concurrent first callers create only one instance and one
     * lock.
     */
    private synchronized static MteApplication newInstance() {
        if (application == null) {
            application = new MteApplication();
            mSyncLock = new Object();
        }

        return application;
    }

    /**
     * Invokes the static getApplication method on the named class and caches that application's
     * base context. Every reflection failure is silently ignored, which leaves the context null.
     */
    public Context getContext() {
        if (context == null) {
            try {
                Class classType = Class.forName("com.renvozo.library.application.BaseApplication");
                if (classType != null) {
                    try {
                        Method method = classType.getMethod("getApplication");
                        if (method != null) {
                            Application application = null;
                            try {
                                application = (Application) method.invoke(null);
                                if (application != null) {
                                    synchronized (mSyncLock) {
                                        context = application.getBaseContext();
                                    }
                                }
                            } catch (IllegalAccessException e) {
                            } catch (InvocationTargetException e) {
                            }
                        }
                    } catch (NoSuchMethodException e) {
                    }
                }
            } catch (ClassNotFoundException e) {
            }

            if (context == null && needPrintfError) {
                NDebug.e("ERROR: please setContext for MteApplication.");
            }
        }

        return context;
    }

    public void init(Context cxt) {
        synchronized (mSyncLock) {
            MteApplication.application.context = cxt;
            loadLibrary();
        }
    }
}
