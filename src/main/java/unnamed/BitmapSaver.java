/*
 * Bitmap utilities for measuring, decoding, reshaping and saving images. Sampled decoding takes
 * two passes: a bounds-only decode fills BitmapFactory.Options with the source size,
 * roundSampleSize turns that size and a pixel budget into inSampleSize, and a second decode
 * produces the bitmap. decodeFile then applies the EXIF orientation through correctOrientation.
 * Crop, flip, scale and rotate share isBitmapValid as an entry guard and catch OutOfMemoryError
 * instead of throwing. Their recycle flag recycles the source, so a caller passing true must not
 * touch the original afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BitmapSaver {

    /**
     * Derives a sample size from the bounds already in options. maxHeight is used as a pixel
     * count: lowerBound = ceil(sqrt(w*h/maxHeight)) is the smallest factor that brings the pixel
     * count under it. upperBound divides both sides by maxWidth. -1 disables either bound.
     * Example: a 4000x3000 image with maxHeight 1,000,000 and maxWidth -1 gives lowerBound
     * ceil(sqrt(12)) = 4 and upperBound 128, so 4 is returned.
     */
    private static int computeSampleSize(final BitmapFactory.Options options,
                                        final int maxWidth, final int maxHeight) {
        final double w = options.outWidth;
        final double h = options.outHeight;
        final int lowerBound = (maxHeight == -1) ? 1
                : (int)Math.ceil(Math.sqrt(w * h / maxHeight));
        final int upperBound = (maxWidth == -1) ? 128 : (int)Math.min(
                Math.floor(w / maxWidth), Math.floor(h / maxWidth));

        // If the side-length bound would still leave too many pixels, the pixel bound takes
        // priority.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits set, upperBound is returned. With only the pixel limit set, lowerBound
        // is returned.
        if ((maxHeight == -1) && (maxWidth == -1)) {
            return 1;
        } else if (maxWidth == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds up to a power of two when the size is up to 8, and to a multiple of 8 above that. For
     * example, 3 becomes 4, 5 becomes 8, and 11 becomes (11+7)/8*8 = 16. minSideLength and
     * maxNumOfPixels arrive in computeSampleSize as maxWidth and maxHeight.
     */
    public static int roundSampleSize(final BitmapFactory.Options options,
                                      int minSideLength, int maxNumOfPixels) {
        final int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Copies the rectangle at left/top into a new bitmap with the source's config and density.
     * Width and height are clipped at the right and bottom edges: for a 100-pixel-wide source with
     * left 80 and width 50, the width becomes 20. Returns null for an invalid source or a
     * zero-sized result.
     */
    public static Bitmap cropBitmap(Bitmap original, int left, int top, int width, int height, boolean recycle) {
        Bitmap newBitmap = null;
        if (!isBitmapValid(original)) {
            return null;
        }
        try {
            final int originalWidth = original.getWidth();
            if (left + width > originalWidth) {
                final int newWidth = originalWidth - left;
                width = newWidth > 0 ? newWidth : 0;
            }
            final int originalHeight = original.getHeight();
            if (top + height > originalHeight) {
                final int newHeight = originalHeight - top;
                height = newHeight > 0 ? newHeight : 0;
            }
            if ((width == 0) || (height == 0)) {
                return null;
            }
            newBitmap = Bitmap.createBitmap(width, height, getBitmapConfig(original));
            newBitmap.setDensity(original.getDensity());
            final Canvas canvas = new Canvas(newBitmap);
            final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
            canvas.drawBitmap(original, new Rect(left, top, left + width, top + height), new Rect(0, 0, width, height),
                    paint);
            // The source is recycled only after the draw completes. An OutOfMemoryError skips this
            // step, so the source stays usable.
            if (recycle) {
                recycleBitmap(original);
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * 图片左右镜像（不回收原图）
     * @param original 原图
     * @return 镜像后的图
     */
    public static Bitmap flipHorizontal(Bitmap original) {
        return flipHorizontal(original, false);
    }

    /**
     * 图片左右镜像
     * @param original 原图
     * @param recycle 是否回收原图
     * @return 镜像后的图
     */
    public static Bitmap flipHorizontal(Bitmap original, boolean recycle) {
        if (!isBitmapValid(original)) {
            return null;
        }
        Bitmap newBitmap = null;
        try {
            Matrix matrix = new Matrix();
            // Scaling x by -1 mirrors the image. createBitmap shifts the mapped bounds back to the
            // origin, so the output keeps the source's size.
            matrix.preScale(-1, 1);
            newBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Debug.debug("BitmapUtil", "\u5185\u5b58\u6ea2\u51fa\uff0c\u53d1\u751fOOM\u4e86");
        }
        // Recycling runs whether or not the copy was made. So with recycle true, a null return
        // leaves no usable bitmap.
        if (recycle) {
            recycleBitmap(original);
        }
        return newBitmap;
    }

    /**
     * Maps an EXIF orientation value to a matrix and applies it. For ORIENTATION_NORMAL nothing is
     * done and null is returned, so decodeFile calls this only for other values. TRANSPOSE and
     * TRANSVERSE both combine a 90-degree rotation with a horizontal mirror, applied in opposite
     * orders.
     */
    public static Bitmap correctOrientation(Bitmap original, int correctOrientation, boolean recycle) {
        Bitmap newBitmap = null;
        if (correctOrientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix matrix = new Matrix();
            switch (correctOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.preRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.preRotate(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.preScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.preRotate(90);
                    matrix.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.preScale(-1, 1);
                    matrix.preRotate(90);
                    break;
            }
            // A value matched by no case leaves the matrix as identity, and the bitmap is copied
            // without filtering. createBitmap may then return the source object itself, which is
            // why recycling checks newBitmap != original.
            if (matrix.isIdentity()) {
                newBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), null, false);
            } else {
                newBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            }
            if (recycle) {
                if (newBitmap != original) {
                    original.recycle();
                }
            }
        }
        return newBitmap;
    }

    /**
     * getConfig can return null for pixel formats with no public config; ARGB_8888 is used in that
     * case.
     */
    private static Bitmap.Config getBitmapConfig(final Bitmap bitmap) {
        final Bitmap.Config config = bitmap.getConfig();

        if (config == null) {
            return Bitmap.Config.ARGB_8888;
        }

        return config;
    }

    /**
     * 缩放位图。
     *
     * @param original    原始位图
     * @param dstWidth    目标图片宽度
     * @param dstHeight   目标图片高度
     * @param fitInside   是否缩放到控件的内部
     * @param recycle 是否回收原图
     * @return 缩放后的位图
     */
    public static Bitmap scaleBitmap(Bitmap original, float dstWidth, float dstHeight, boolean fitInside,
                                     boolean recycle) {
        if (!isBitmapValid(original)) {
            return null;
        }

        Bitmap newBitmap = null;

        // 获取原始图片的宽高
        final float srcWidth = original.getWidth();
        final float srcHeight = original.getHeight();

        try {
            // 计算缩放因子
            final float scale = computeScale(dstWidth, dstHeight, srcWidth, srcHeight, fitInside ? false : true);

            if (scale == 1.0f) {
                // At scale 1 a mutable ARGB_8888 copy is made, so the result is a separate object
                // from original even when recycle is true.
                newBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                // 创建一个新的缩放后的图片
                final int scale_width = (int)Math.ceil(srcWidth * scale);
                final int scale_height = (int)Math.ceil(srcHeight * scale);
                newBitmap = Bitmap.createScaledBitmap(original, scale_width, scale_height, true);
            }
        } catch (OutOfMemoryError e) {
            Debug.debug(e);
        }
        // As in flipHorizontal, the source is recycled even when an OutOfMemoryError left
        // newBitmap null.
        if (recycle) {
            recycleBitmap(original);
        }
        return newBitmap;
    }

    /**
     * Reads only the header dimensions of the file at str, without allocating pixels, and returns
     * {width, height}. Both values stay -1 when str is null.
     */
    public static int[] getImageSize(String str) {
        int[] size = new int[2];
        Arrays.fill(size, -1);
        if (str != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, opts);
            if (opts != null) {
                size[0] = opts.outWidth;
                size[1] = opts.outHeight;
            }
        }
        return size;
    }


    /**
     * A missing tag makes parseInt throw on null, which is caught. So an absent or unreadable tag
     * gives ORIENTATION_NORMAL, and so does a stored 0.
     */
    public static int getExifOrientation(String path) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            String orient = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
            orientation = Integer.parseInt(orient);
            if (orientation == 0) {
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Compares aspect ratios by cross-multiplying, with no division: srcWidth*dstHeight >
     * srcHeight*dstWidth means the source is relatively wider. With fitInside true, that case
     * returns the height ratio, which fills the target and lets the width overflow it. With false
     * it returns the width ratio, which keeps the whole source inside.
     */
    public static float computeScale(float dstWidth, float dstHeight, float srcWidth,
                                     float srcHeight, boolean fitInside) {
        if (fitInside) {
            return ((srcWidth * dstHeight) > (srcHeight * dstWidth)) ? dstHeight / srcHeight
                    : dstWidth / srcWidth;
        } else {
            return ((srcWidth * dstHeight) > (srcHeight * dstWidth)) ? dstWidth / srcWidth
                    : dstHeight / srcHeight;
        }
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        return true;
    }

    /**
     * 加载位图（宽或高为-1时不采样）。
     *
     * @param context   上下文
     * @param uri       图片地址
     * @return 位图
     */
    public static Bitmap loadBitmap(Context context, String uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            stream = IoUtils.openAsset(context, uri);
            // If either dimension is -1, sampling is skipped and the image decodes at full size.
            // Otherwise reqWidth*reqHeight becomes the pixel budget. The finally block closes the
            // stream whatever the decode returns.
            bitmap = (reqHeight == -1 || reqWidth == -1) ? decodeStream(stream) : decodeStreamSampled(stream, reqWidth,
                    reqHeight);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 从字节数组中加载位图。
     *
     * @param data      字节数组
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 位图
     */
    public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap;
        InputStream stream = IoUtils.toInputStream(data, 0, data.length);
        // Same -1 rule as loadBitmap, over an in-memory stream. The sampled path relies on reset
        // to run its second decode over the same stream.
        bitmap = (reqHeight == -1 || reqWidth == -1) ? decodeStream(stream) : decodeStreamSampled(stream, reqWidth,
                reqHeight);
        return bitmap;
    }

    public static Bitmap decodeSampledFile(String path, int maxWidth, int maxHeight) {
        // maxWidth*maxHeight is the only limit. The -1 side length and -1 sample size make
        // decodeFile compute inSampleSize from this pixel budget alone. A product beyond
        // Integer.MAX_VALUE wraps around.
        return decodeFile(path, -1, maxWidth * maxHeight, -1);
    }

    private static Bitmap decodeFile(String path, int minSideLength, int maxNumOfPixels, int sampleSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A positive sampleSize is used as given. Otherwise it is computed from the bounds read by
        // the decode just above.
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        } else {
            options.inSampleSize = roundSampleSize(options, minSideLength, maxNumOfPixels);
        }
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 解码失败时返回null
        Bitmap bitmap = null;
        // An exception during decoding gives null. A file that cannot be decoded also leaves
        // bitmap null, which reaches the final return unchanged.
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
        int orientation = getExifOrientation(path);
        if (bitmap != null && orientation != ExifInterface.ORIENTATION_NORMAL) {
            // The decoded bitmap is rotated or mirrored to match EXIF and then recycled, so only
            // the corrected copy is returned.
            return correctOrientation(bitmap, orientation, true);
        } else {
            return bitmap;
        }
    }

    public static Bitmap decodeStream(InputStream is) {
        Bitmap bitmap = null;
        if (is != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                // inScaled false applies no density scaling, so the bitmap keeps the encoded size.
                // A null stream or an OutOfMemoryError gives null.
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Rect rect = new Rect();
                bitmap = BitmapFactory.decodeStream(is, rect, options);
            } catch (OutOfMemoryError e) {
                Debug.debug(e);
            }
        }
        return bitmap;
    }

    /**
     * Makes two passes over one stream: the bounds-only decode reads it, reset rewinds it, and the
     * real decode reads it again. If reset fails, the error is only logged and the second decode
     * starts where the first stopped. Only the pixel budget maxWidth*maxHeight sets the sample
     * size.
     */
    public static Bitmap decodeStreamSampled(InputStream is, int maxWidth, int maxHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;  //创建的图片颜色模式为ARGB_8888
        opt.inJustDecodeBounds = true;
        Rect rect = new Rect();
        BitmapFactory.decodeStream(is, rect, opt);
        try {
            is.reset();
        } catch (IOException e) {
            Debug.debug(e);
        }
        opt.inSampleSize = roundSampleSize(opt, -1, maxWidth * maxHeight);
        Debug.debug("BitmapUtil", "options.inSampleSize = " + opt.inSampleSize);
        opt.inJustDecodeBounds = false;

        opt.inPurgeable = true;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(is, rect, opt);
        } catch (OutOfMemoryError e) {
            Debug.debug(e);
        }
        return bitmap;
    }

    public static void recycleBitmap(Bitmap b) {
        // Null and already recycled bitmaps are ignored.
        if (isBitmapValid(b)) {
            b.recycle();
        }
    }

    /**
     * 旋转位图。
     *
     * @param original 原始位图
     * @param degrees  旋转角度
     * @return 旋转后位图
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        return rotateBitmap(original, degrees, false);
    }

    /**
     * 旋转位图。
     *
     * @param original 原始位图
     * @param degrees  旋转角度
     * @param recycle  是否回收原图
     * @return 旋转后位图
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees, boolean recycle) {
        if (!isBitmapValid(original)) {
            return null;
        }

        Bitmap newBitmap = null;
        try {
            Matrix matrix = new Matrix();
            // For angles that are not multiples of 90, the output grows to the rotated bounding
            // box. For example, 45 degrees turns 100x100 into about 141 pixels square.
            matrix.postRotate(degrees);
            newBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Debug.debug(e);
        }

        // The source is recycled even when the rotation ran out of memory and newBitmap is null.
        if (recycle) {
            recycleBitmap(original);
        }

        return newBitmap;
    }

    /**
     * 将位图保存到文件
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        // createNewFile does not throw for an existing file, so that file is overwritten. A
        // missing parent directory ends in false at either of the first two steps. Quality 100 is
        // the highest for lossy formats and is ignored for PNG. The result becomes true once flush
        // and close succeed.
        boolean result = false;
        File file = new File(fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            Debug.warning(e);
            return result;
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Debug.warning(e);
            return result;
        }
        bitmap.compress(format, 100, out);
        try {
            out.flush();
            out.close();
            result = true;
        } catch (IOException e) {
            Debug.warning(e);
        }
        return result;
    }
}
