/*
 * Wraps image pixel data for a native image library. Each static factory records width, height,
 * orientation, stride and pixel format on the Java side, then asks native code to build a matching
 * image and stores the returned handle in mNativeInstance. The object also keeps the source array,
 * buffer or pointer it was built from. Bitmaps are first converted to ARGB_8888 and copied into a
 * direct buffer, then go through the buffer path. release frees the handle and resets it to 0, and
 * finalize calls release.
 */
package com.renvozo.face.bean;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * MTFace Image data structure.
 */
@Keep
public class MTImage {
    /**
     * Image pixel format.
     */
    public enum PixelFormat {
        GRAY(0), // GRAY8 (1 channel, 1 byte)
        RGBA(1), // R-G-B-A (4 channel, 1 byte)
        NV12(2), // NV12  (2 channel, 1 byte)
        NV21(3), // NV21  (2 channel, 1 byte)
        I420(4), // I420  (3 channel, 1 byte)
        BGRA(5); // B-G-R-A (4 channel, 1 byte)

        /**
         * Integer code handed to native code; the values follow declaration order, 0 for GRAY
         * through 5 for BGRA.
         */
        private int format;

        PixelFormat(int format) {
            this.format = format;
        }

        public int format() {
            return format;
        }
    }

    /**
     * Handle returned by native code; 0 means no native image, both before a factory sets it and
     * after release.
     */
    private long mNativeInstance;
    private int mWidth;
    private int mHeight;
    private int mOrientation;
    private int mStride;
    private PixelFormat mPixelFormat;
    private byte[] mImageBytes;
    private long mImageBytePointer;
    private ByteBuffer mImageByteBuffer;

    private MTImage() {
        mNativeInstance = 0;
    }

    public static MTImage createImageFromFormatBytePointer(int width, int height, long imageBytes, PixelFormat pixelFormat,
                                                           int orientation, int stride) {
        MTImage mtImage = new MTImage();
        // Only the raw address is stored here, so this object does not manage the memory it points
        // to.
        mtImage.mImageBytePointer = imageBytes;
        mtImage.setWidth(width);
        mtImage.setHeight(height);
        mtImage.setOrientation(orientation);
        mtImage.setStride(stride);
        mtImage.setPixelFormat(pixelFormat);

        mtImage.mNativeInstance = nativeCreateMTImageFromFormatBytePointer(width, height, imageBytes, pixelFormat.format(),
                orientation, stride);
        return mtImage;
    }

    public static MTImage createImageFromFormatByteArray(int width, int height, byte[] imageBytes, PixelFormat pixelFormat,
                                                         int orientation, int stride) {
        MTImage mtImage = new MTImage();
        mtImage.mImageBytes = imageBytes;
        mtImage.setWidth(width);
        mtImage.setHeight(height);
        mtImage.setOrientation(orientation);
        mtImage.setStride(stride);
        mtImage.setPixelFormat(pixelFormat);

        mtImage.mNativeInstance = nativeCreateMTImageFromFormatByteArray(width, height, imageBytes, pixelFormat.format(),
                orientation, stride);
        return mtImage;
    }
    public static MTImage createImageFromFormatByteBuffer(int width, int height, ByteBuffer imageBytes, MTImage.PixelFormat pixelFormat,
                                                          int orientation, int stride) {
        MTImage mtImage = new MTImage();
        mtImage.mImageByteBuffer = imageBytes;
        mtImage.setWidth(width);
        mtImage.setHeight(height);
        mtImage.setOrientation(orientation);
        mtImage.setStride(stride);
        mtImage.setPixelFormat(pixelFormat);

        long nativeInstance;
        // Direct buffers are passed as they are, while heap buffers go through their backing array
        // via array(), which throws if the buffer is read-only or has no accessible array.
        if (imageBytes.isDirect()) {
            nativeInstance = nativeCreateMTImageFromFormatByteDirectBuffer(width, height,
                    imageBytes, pixelFormat.format(), orientation, stride);
        } else {
            nativeInstance = nativeCreateMTImageFromFormatByteArray(width, height,
                    imageBytes.array(), pixelFormat.format(), orientation, stride);
        }

        mtImage.mNativeInstance = nativeInstance;
        return mtImage;
    }

    public static MTImage createImageFromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A bitmap with a null config is used as it is. Any other non-ARGB_8888 bitmap, such as
        // RGB_565, is copied into a new mutable ARGB_8888 bitmap with 4 bytes per pixel.
        if (bitmap.getConfig() != null && Bitmap.Config.ARGB_8888 != bitmap.getConfig()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // getByteCount equals row bytes times height; for example, a 100x50 ARGB_8888 bitmap has
        // 400 row bytes and needs 20000 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);

        // ARGB_8888 stores each pixel in memory as R, G, B, A, hence RGBA. Orientation is fixed at
        // 1, and stride is the bitmap's row bytes, such as 400 for width 100.
        return MTImage.createImageFromFormatByteBuffer(bitmap.getWidth(), bitmap.getHeight(), buffer,
                MTImage.PixelFormat.RGBA, 1, bitmap.getRowBytes());
    }

    /**
     * source must not be null. Only its metadata and a native copy of its handle are taken; its
     * array, buffer or pointer fields are not copied.
     */
    public static MTImage cloneMTImage(MTImage source) {
        MTImage mtImage = new MTImage();
        mtImage.setWidth(source.getWidth());
        mtImage.setHeight(source.getHeight());
        mtImage.setOrientation(source.getOrientation());
        mtImage.setStride(source.getStride());
        mtImage.setPixelFormat(source.getPixelFormat());

        mtImage.mNativeInstance = nativeCloneMTImage(source.mNativeInstance);
        return mtImage;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Any error from release is swallowed so that finalization always completes.
        try {
            release();
        } catch (Throwable e) {
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public PixelFormat getPixelFormat() {
        return mPixelFormat;
    }

    public int getStride() {
        return mStride;
    }

    public int getWidth() {
        return mWidth;
    }


    /**
     * After this call the handle is 0, so a second call passes 0 to nativeRelease. clear() only
     * resets the buffer's position and limit, and the byte array reference is left in place.
     */
    public void release() {
        nativeRelease(mNativeInstance);
        mNativeInstance = 0;
        if (mImageByteBuffer != null) {
            mImageByteBuffer.clear();
            mImageByteBuffer = null;
        }
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void setPixelFormat(PixelFormat pixelFormat) {
        this.mPixelFormat = pixelFormat;
    }

    public void setStride(int stride) {
        this.mStride = stride;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * Each create method returns a native handle that is later passed to nativeCloneMTImage or
     * nativeRelease.
     */
    private static native long nativeCreateMTImageFromFormatByteArray(int width, int height, byte[] imageBytes,
            int pixelFormat, int orientation, int stride);
    private static native long nativeCreateMTImageFromFormatByteDirectBuffer(int width, int height,
            ByteBuffer imageBytes, int pixelFormat, int orientation, int stride);
    private static native long nativeCreateMTImageFromFormatBytePointer(int width, int height, long imageBytePointer,
                                                               int pixelFormat, int orientation, int stride);
    private static native long nativeCloneMTImage(long nativeInstance);

    private static native void nativeRelease(long nativeInstance);
}
