/*
 * Static entry point that configures the native AR kernel for the whole process. Each public
 * method loads the native library through tryLoadLibrary and then passes its argument to a
 * matching private native method, so none of them needs another to have run first. Directories,
 * custom directory symbols, the internal log level and the sound service are all set this way.
 * setContext stores the application context in a static field and also passes the given context to
 * the base class. getAssetManager reads that field and returns null until setContext has run.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelGlobalInterfaceJNI{
    static private Context applicationContext = null;

    /**
     * Symbol strings for the first argument of setCustomDirectory; each one names the kind of
     * custom directory that the second argument sets.
     */
    public static class CustomDirectorySymbolEnum {
        public static final String TtfFontLibrary = "TTF_FONT_LIBRARY";
        public static final String Face3DReconstructorModelV1 = "FACE3D_RECONSTRUCTOR_MODEL_V1";
        public static final String AdvancedBeautyModel = "ADVANCED_BEAUTY_MODEL";
        public static final String Face3DReconstructorModelV2 = "FACE3D_RECONSTRUCTOR_MODEL_V2";
    }


    /**
     * Integer levels for setInternalLogLevel, numbered upward from 0 to 7 in the order listed.
     */
    public static class InternalLogLevelEnum{
        public static final int InternalLogLevelAll = 0;
        public static final int InternalLogLevelVerbose = 1;
        public static final int InternalLogLevelDebug = 2;
        public static final int InternalLogLevelInfo = 3;
        public static final int InternalLogLevelWarn = 4;
        public static final int InternalLogLevelError = 5;
        public static final int InternalLogLevelFatal = 6;
        public static final int InternalLogLevelOff = 7;
    }

    private static native void nativeSetBuiltinDirectory(String directory);
    private static native void nativeSetDownloadDirectory(String directory);
    private static native void nativeSetCacheDirectory(String directory);
    private static native void nativeSetCustomDirectory(String symbol,String directory);
    private static native void nativeSetInternalLogLevel(int logLevel);

    private static native boolean nativeStartSoundService();
    private static native void nativeStopSoundService();
    private static native void nativePauseSoundService(boolean isPause);
    private static native boolean nativeIsStopedSoundService();

    /**
     * Every wrapper below calls tryLoadLibrary before its native call, because calling a native
     * method whose library has not been loaded fails with UnsatisfiedLinkError.
     */
    public static void setBuiltinDirectory(String directory){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetBuiltinDirectory(directory);
    }
    public static void setDownloadDirectory(String directory){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetDownloadDirectory(directory);
    }
    public static void setCacheDirectory(String directory){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetCacheDirectory(directory);
    }
    public static void setCustomDirectory(String symbol,String directory){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetCustomDirectory(symbol,directory);
    }
    public static void setInternalLogLevel(int logLevel){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetInternalLogLevel(logLevel);
    }
    public static boolean startSoundService(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        return nativeStartSoundService();
    }
    public static void stopSoundService(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeStopSoundService();
    }
    public static void pauseSoundService(boolean isPause){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativePauseSoundService(isPause);
    }
    public static boolean isStopedSoundService(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        return nativeIsStopedSoundService();
    }






    @Keep
    public static AssetManager getAssetManager(){
        return applicationContext==null?null:applicationContext.getAssets();
    }

    /**
     * Throws NullPointerException on a null context. Only the application context goes into the
     * static field; the given context itself is not stored here.
     */
    public static void setContext(Context context){
        applicationContext = context.getApplicationContext();
        ARKernelInterfaceNativeBasicClass.setContext(context);
    }
}
