/*
 * Loads the effect engine's native libraries, initializes the engine with a context and its
 * assets, and passes a log level to native code. The static block loads the libraries through
 * System.loadLibrary when the class is first used, because no context is stored yet. ndkInit
 * stores the application context, so a retry through loadLibrary then goes through ReLinker.
 * getAssetManager reads that same stored context, or finds one by reflection if ndkInit was never
 * called.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class MTRtEffectConfigJNI {

    private static Context applicationContext;

    /**
     * 初始化jni
     */
    public static boolean ndkInit(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
            try {
                // If this throws an Exception, the libraries are loaded again, now through
                // ReLinker because the context is set, and init is retried once. A second failure
                // propagates to the caller.
                return nInit(context, context.getAssets());
            } catch (Exception e) {
                loadLibrary();
                return nInit(context, context.getAssets());
            }
        }
        return false;
    }

    private static native boolean nInit(Context context, AssetManager assetManager);

    /**
     * 获得asset资源句柄
     */
    public static AssetManager getAssetManager() {
        if (applicationContext == null) {
            try {
                // Fallback for when ndkInit has not run: a static getApplication() on this class
                // is called reflectively. Lookup or invoke errors are swallowed, leaving the field
                // unchanged.
                Class<?> baseAppClass = Class.forName("com.renvozo.library.application.BaseApplication");
                if (baseAppClass != null) {
                    Method getAppMethod = baseAppClass.getMethod("getApplication");
                    if (getAppMethod != null) {
                        Application application = (Application) getAppMethod.invoke(null);
                        if (application != null) {
                            // Stores the base context here, whereas ndkInit stores
                            // getApplicationContext().
                            applicationContext = application.getBaseContext();
                        }
                    }
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                //ignore
            }
        }
        return applicationContext.getAssets();
    }

    /**
     * 设置日志打印级别
     */
    public static void setLogLevel(MTRtEffectLogLevel level) {
        // Native code receives the ordinal, so the order of the constants in MTRtEffectLogLevel is
        // the contract. For example, ALL sends 0 and OFF sends 7.
        nSetLogLevel(level.ordinal());
    }

    private static native void nSetLogLevel(int logLevel);

    public enum MTRtEffectLogLevel {
        /**
         * The MT effect log level all.
         */
        MTRTEFFECT_LOG_LEVEL_ALL,
        /**
         * The MT effect log level verbose.
         */
        MTRTEFFECT_LOG_LEVEL_VERBOSE,
        /**
         * The MT effect log level debug.
         */
        MTRTEFFECT_LOG_LEVEL_DEBUG,
        /**
         * The MT effect log level info.
         */
        MTRTEFFECT_LOG_LEVEL_INFO,
        /**
         * The MT effect log level warn.
         */
        MTRTEFFECT_LOG_LEVEL_WARN,
        /**
         * The MT effect log level error.
         */
        MTRTEFFECT_LOG_LEVEL_ERROR,
        /**
         * The MT effect log level fatal.
         */
        MTRTEFFECT_LOG_LEVEL_FATAL,
        /**
         * The MT effect log level off.
         */
        MTRTEFFECT_LOG_LEVEL_OFF
    }

    static {
        // Runs on first use of the class, before logger below is assigned. applicationContext is
        // still null then, so only the System branch runs and logger is not needed.
        loadLibrary();
    }

    public static void loadLibrary() {
        if (applicationContext != null) {
            try {
                // gnustl_shared and c++_shared are each optional: a failure is only printed. A
                // failure in any of the four libraries after them propagates to the caller.
                ReLinker.log(logger).loadLibrary(applicationContext, "gnustl_shared");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                ReLinker.log(logger).loadLibrary(applicationContext, "c++_shared");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ReLinker.log(logger).loadLibrary(applicationContext, "yuv");
            ReLinker.log(logger).loadLibrary(applicationContext, "mttypes");
            ReLinker.log(logger).loadLibrary(applicationContext, "mtimageloader");
            ReLinker.log(logger).loadLibrary(applicationContext, "mtrteffectcore");
        } else {
            try {
                System.loadLibrary("gnustl_shared");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            System.loadLibrary("yuv");
            System.loadLibrary("mttypes");
            System.loadLibrary("mtimageloader");
            System.loadLibrary("mtrteffectcore");
        }
    }


    /**
     * Sends ReLinker's loading messages to logcat at debug level under the tag "relinker".
     */
    public static ReLinker.Logger logger = new ReLinker.Logger() {
        @Override
        public void log(String message) {
            Log.d("relinker", message);
        }
    };
}
