package com.renvozo.library.camera.yuvutil;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public final class YuvUtils {
    static {
        System.loadLibrary("yuvwrapper");
    }
    /**
     * crop nv21 rgb array
     * @param nv21source     source nv21 array
     * @param srcWidth     width of source
     * @param srcHeight    height of source
     * @param nv21result     target nv21 return array,please new that byte array
     * @param xOffset x Offset of source
     * @param yOffset y Offset of source
     * @param destWidth     width of dest
     * @param destHeight     height of dest
     */
    public static void cropNv21(byte[] nv21source, int srcWidth, int srcHeight, byte[] nv21result,
                                int xOffset, int yOffset, int destWidth, int destHeight){
        yuvNv21CropNative(nv21source, srcWidth, srcHeight, nv21result, xOffset, yOffset, destWidth, destHeight);
    }

    /**
     * crop nv21 rgb array
     * @param nv21source     source nv21 array
     * @param srcWidth     width of source
     * @param srcHeight    height of source
     * @param nv21result     target nv21 return array,please new that byte array
     * @param xOffset x Offset of source
     * @param yOffset y Offset of source
     * @param destWidth     width of dest
     * @param destHeight     height of dest
     */
    private static native void yuvNv21CropNative(byte[] nv21source, int srcWidth, int srcHeight, byte[] nv21result,
                                                        int xOffset, int yOffset,
                                                        int destWidth, int destHeight);

    public static void grayFromRgbaBuffer(@NonNull ByteBuffer rgbaSource, int srcStrideInRgba,
                                          @NonNull byte[] grayResult,
                                          int width, int height){
        if(rgbaSource.isDirect()){
            RGBA8888ToGray(rgbaSource, srcStrideInRgba, grayResult, width, height);
        } else {
            byte[] nv21Array = rgbaSource.array();
            grayFromRgba(nv21Array, srcStrideInRgba, grayResult, width, height);
        }
    }


    /**
     * use rgba source to gray
     * @param rgbaSource    rgba source, arg must not be null.
     * @param srcStrideInRgba   width in rgba source
     * @param grayResult    gray bytes result.
     * @param width   width of source and result
     * @param height   height of source and result
     */
    private static native void RGBA8888ToGray(@NonNull byte[] rgbaSource, int srcStrideInRgba,
                                      @NonNull ByteBuffer grayResult, int width, int height);

    /**
     * use rgba source to gray
     * @param rgbaSource    rgba source, arg must not be null.
     * @param srcStrideInRgba   width in rgba source
     * @param grayResult    gray bytes result.
     * @param width   width of source and result
     * @param height   height of source and result
     */
    private static native void RGBA8888ToGray(@NonNull ByteBuffer rgbaSource, int srcStrideInRgba,
                                              @NonNull ByteBuffer grayResult, int width, int height);

    /**
     * use rgba source to gray
     * @param rgbaSource    rgba source, arg must not be null.
     * @param srcStrideInRgba   width in rgba source
     * @param grayResult    gray bytes result.
     * @param width   width of source and result
     * @param height   height of source and result
     */
    private static native void RGBA8888ToGray(@NonNull byte[] rgbaSource, int srcStrideInRgba,
                                              @NonNull byte[] grayResult, int width, int height);

    /**
     * use rgba source to gray
     * @param rgbaSource    rgba source, arg must not be null.
     * @param srcStrideInRgba   width in rgba source
     * @param grayResult    gray bytes result.
     * @param width   width of source and result
     * @param height   height of source and result
     */
    private static native void RGBA8888ToGray(@NonNull ByteBuffer rgbaSource, int srcStrideInRgba,
                                              @NonNull byte[] grayResult, int width, int height);

    /**
     * use rgba source to gray
     * @param rgbaSource    rgba source, arg must not be null.
     * @param srcStrideInRgba   width in rgba source
     * @param grayResult    gray bytes result.
     * @param width   width of source and result
     * @param height   height of source and result
     */
    public static void grayFromRgba(@NonNull byte[] rgbaSource, int srcStrideInRgba,
                                    @NonNull byte[] grayResult, int width, int height){
        RGBA8888ToGray(rgbaSource, srcStrideInRgba, grayResult,
                width, height);
    }




    /**
     *
     * @param nv21Source     source nv21 data
     * @param destNv21Result     result nv21, please new that byte array
     * @param nv21Width     width of source.
     * @param nv21Height    height of source.
     * @param destWidth     width of result.
     * @param destHeight    height of result.
     * @param rotation      rotation, 0, 90, 180, 270
     * @param mirrorX       rota rgba after rotate.
     * @param mirrorY       rota rgba after rotate.
     */
    public static void rotateScaleNv21(@NonNull byte[] nv21Source, @NonNull byte[] destNv21Result,
                                       int nv21Width, int nv21Height,
                                       int destWidth, int destHeight,
                                                        int rotation, boolean mirrorX, boolean mirrorY, byte[] rgba){
        NV21ToRGBARotateScale(nv21Source, destNv21Result, nv21Width, nv21Height,destWidth, destHeight, rotation, mirrorX, mirrorY, rgba);
    }

    /**
     * nv21 to rgba
     * @param nv21Source     source nv21 data
     * @param destNv21Result     result nv21.
     * @param nv21Width     width of source.
     * @param nv21Height    height of source.
     * @param destWidth     width of result.
     * @param destHeight    height of result.
     * @param rotation      rotation, 0, 90, 180, 270
     * @param mirrorX       rota rgba after rotate.
     * @param mirrorY       rota rgba after rotate.
     */
    private static native void NV21ToRGBARotateScale(@NonNull byte[] nv21Source, @NonNull byte[] destNv21Result,
                                                     int nv21Width, int nv21Height,
                                                     int destWidth, int destHeight,
                                                     int rotation, boolean mirrorX, boolean mirrorY, byte[] rgba);


    private static native void NV21ToRGBARotateScale(@NonNull ByteBuffer nv21Source, @NonNull byte[] destNv21Result,
                                                     int nv21Width, int nv21Height,
                                                     int destWidth, int destHeight,
                                                     int rotation, boolean mirrorX, boolean mirrorY, ByteBuffer rgba);
    private static native void ARGB8888ToGray(@NonNull byte[] rgbaSource, int srcStrideInRgba,
                                      @NonNull byte[] grayResult, int width, int height);




    private static native void ARGB8888ToNV12(@NonNull byte[] rgbaSource, @NonNull byte[] destNv12Result,
                                      int width, int height);

    private static native void ARGB8888ToGray(@NonNull ByteBuffer rgbaSource, int srcStrideInRgba,
                                              @NonNull byte[] grayResult, int width, int height);

    private static native void ARGB8888ToNV12(@NonNull ByteBuffer rgbaSource, @NonNull byte[] destNv12Result,
                                              int width, int height);
}
