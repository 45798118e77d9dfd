/*
 * Helper routines for a sharing library: deriving package names from class names, checking
 * installed packages and image share targets, and a bitmap pipeline. extractThumbNail decodes a
 * file with a sample size, scales it and can center-crop it. It can then flatten the image onto
 * white and round its corners, recycling each intermediate bitmap once a newer one replaces it. On
 * OutOfMemoryError it retries at half the requested size. bmpToByteArray compresses a bitmap and
 * shrinks it by 5% per pass until the output fits BMP_SIZE_LIMIT, and string lookups resolve
 * resource names against the app's own package.
 */
package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SnsUtil {
    /**
     * Byte ceiling that bmpToByteArray enforces on compressed output: 32768 bytes, i.e. 32 KiB.
     */
    public static final int BMP_SIZE_LIMIT = 32768;
    /**
     * Pixel-count cap for the sampled decode; 2764800 equals 1920×1440.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 2764800;
    /**
     * Return values of installed(): 1 when the package is found, 0 otherwise.
     */
    public static final int PACKAGE_INSTALL_MARK = 1;
    public static final int PACKAGE_UN_INSTALL_MARK = 0;

    /**
     * Cuts the class name at its last dot, e.g. "a.b.C" gives "a.b"; a class in the default
     * package has no dot and yields null.
     */
    public static String getLastPackageName(Class<?> cls) {
        String className = cls.getName();
        int firstDotPos = className.lastIndexOf('.');
        if (firstDotPos != -1) {
            return className.substring(0, firstDotPos);
        }
        return null;
    }

    // Drops the last three segments (class, "i", "framwork") of PlatformConfig's full name.
    public static String getLibPackagePath() {
        String className = PlatformConfig.class.getName();
        int firstDotPos = className.lastIndexOf('.');
        if (firstDotPos != -1) {
            String sblPackName = className.substring(0, firstDotPos);
            firstDotPos = sblPackName.lastIndexOf('.');
            if (firstDotPos != -1) {
                String parentPackName = sblPackName.substring(0, firstDotPos);
                firstDotPos = parentPackName.lastIndexOf('.');
                if (firstDotPos != -1) {
                    return parentPackName.substring(0, firstDotPos);
                }
            }
        }
        return null;
    }

    public static boolean isAvailableBitmap(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled();
    }

    /**
     * Any throwable from the lookup, including a not-found error, leaves packageInfo null and
     * counts as not installed.
     */
    public static int installed(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable th) {
        }
        if (packageInfo != null) {
            return 1;
        }
        return 0;
    }

    public static boolean isHasShareType(Context context, String packageName, String name) {
        new ArrayList();
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("image/*");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfo != null) {
            for (ResolveInfo reso : resInfo) {
                if (reso.activityInfo.packageName.equals(packageName) && reso.activityInfo.name.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates with roundPixels 0, so no corner rounding is applied.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop, boolean isNeedTransparent) {
        return extractThumbNail(path, height, width, crop, 0, isNeedTransparent);
    }

    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop, int roundPixels, boolean isNeedTransparent) {
        // A request of 50 px or less on either side gives null; this also ends the halving retry
        // in the OutOfMemoryError handler, e.g. 400, 200, 100, then 50 stops.
        if (TextUtils.isEmpty(path) || height <= 50 || width <= 50) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // bitmap to release when an OutOfMemoryError interrupts the current step
        Bitmap pending = null;
        try {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            Debug.d("extractThumbNail: round=" + width + "x" + height + ", crop=" + crop);
            double beY = options.outHeight * 1.0 / height;
            double beX = options.outWidth * 1.0 / width;
            Debug.d("extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // Crop takes the smaller ratio so the image covers the box on both axes; fit takes the
            // larger so it lies inside. E.g. 4000×3000 into 400×200: beX=10 and beY=15, so crop
            // samples by 10 and fit by 15.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // Raises the sample until source pixels divided by the sample fall within
            // MAX_DECODE_PICTURE_SIZE; 4000×3000 = 12,000,000 needs at least 5, since 12,000,000/4
            // is still 3,000,000.
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                options.inSampleSize++;
            }
            int newHeight;
            int newWidth;
            // Targets keep the aspect ratio. In the crop example above, beY > beX, so newWidth=400
            // and newHeight=400*3000/4000=300, leaving 100 extra rows for the crop to trim.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (width * 1.0 * options.outHeight / options.outWidth);
                    newWidth = width;
                } else {
                    newWidth = (int) (height * 1.0 * options.outWidth / options.outHeight);
                    newHeight = height;
                }
            } else if (beY < beX) {
                newHeight = (int) (width * 1.0 * options.outHeight / options.outWidth);
                newWidth = width;
            } else {
                newWidth = (int) (height * 1.0 * options.outWidth / options.outHeight);
                newHeight = height;
            }
            options.inJustDecodeBounds = false;
            Debug.i("bitmap required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x"
                    + options.outHeight + ", sample=" + options.inSampleSize);
            // This decode is only roughly the source size divided by the sample;
            // createScaledBitmap then sets the exact target size.
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) {
                Debug.e("bitmap decode failed");
                return null;
            }
            pending = decoded;
            Debug.i("bitmap decoded size=" + decoded.getWidth() + "x" + decoded.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, newWidth, newHeight, true);
            // createScaledBitmap may hand back the same instance when the size already matches, so
            // the decoded bitmap is recycled only when a new one was made.
            if (scaled != null && scaled != decoded) {
                decoded.recycle();
            } else {
                scaled = decoded;
            }
            Bitmap result = scaled;
            if (crop) {
                pending = scaled;
                // Subtraction binds tighter than the shift, so the offsets are (scaled - target) /
                // 2; in the example, (300-200)>>1 = 50 rows skipped at the top.
                Bitmap cropped = Bitmap.createBitmap(scaled, scaled.getWidth() - width >> 1,
                        scaled.getHeight() - height >> 1, width, height);
                if (cropped == null) {
                    return scaled;
                }
                if (cropped != scaled) {
                    scaled.recycle();
                }
                pending = cropped;
                Debug.i("bitmap croped size=" + cropped.getWidth() + "x" + cropped.getHeight());
                result = cropped;
            }
            // pending always points at the newest live bitmap, so the OutOfMemoryError handler
            // recycles that one.
            pending = result;
            if (isNeedTransparent) {
                // toNoTransparent draws the result onto opaque white and recycles its input.
                result = toNoTransparent(result);
            }
            pending = result;
            if (roundPixels <= 0) {
                return result;
            }
            // needDestroy true makes toRoundCorner recycle result once it has been drawn.
            return toRoundCorner(result, roundPixels, true);
        } catch (OutOfMemoryError e) {
            Debug.e("decode bitmap failed: " + e.getMessage());
            if (pending != null) {
                pending.recycle();
            }
            // Retries with both sides halved; the 50 px check at the top bounds the recursion.
            return extractThumbNail(path, height / 2, width / 2, crop, roundPixels, isNeedTransparent);
        } catch (Throwable e) {
            Debug.w("SnsUtil extractThumbNail decode bitmap failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fills a rounded rectangle, then draws the source with SRC_IN so source pixels survive only
     * inside that shape and the corners stay transparent in ARGB_8888. On an exception it logs and
     * returns whatever output was created, which may be null, and the source is recycled only if
     * that step was reached.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels, boolean needDestroy) {
        Bitmap outputBitmap = null;
        try {
            outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            int color = 0xff424242;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = (float) pixels;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            if (needDestroy) {
                SafeRelease(bitmap);
            }
        } catch (Exception e) {
            Debug.e(e.toString());
        }
        return outputBitmap;
    }

    public static Bitmap toNoTransparent(Bitmap bit) {
        // RGB_565 has no alpha, and drawColor(-1) fills 0xFFFFFFFF, so transparent areas come out
        // white; the source is recycled in every case.
        Bitmap bitmap = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        canvas.drawBitmap(bit, 0.0f, 0.0f, null);
        SafeRelease(bit);
        return bitmap;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean bNeedRecycle) {
        // Uses PNG at quality 100; PNG is lossless and ignores the quality value.
        return bmpToByteArray(bitmap, bNeedRecycle, Bitmap.CompressFormat.PNG, 100);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean bNeedRecycle, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(format, quality, output);
        byte[] content = output.toByteArray();
        Debug.d("bmpToByteArray:" + (content != null ? content.length : 0) + " max:" + 32768);
        // Output within the limit is returned at once, after recycling the bitmap when the caller
        // asked for it.
        if (content == null || content.length <= BMP_SIZE_LIMIT) {
            if (bNeedRecycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return content;
        }
        try {
            output.close();
            // Otherwise each side shrinks to 95% with truncation, e.g. 200×200 to 190×190 to
            // 180×180, cutting the area by about 10% per pass.
            int reSize = (int) (((float) bitmap.getWidth()) * 0.95f);
            int reSizeHeight = (int) (((float) bitmap.getHeight()) * 0.95f);
            Bitmap tempBmp = Bitmap.createScaledBitmap(bitmap, reSize, reSizeHeight, true);
            if (tempBmp != bitmap && bNeedRecycle) {
                SafeRelease(bitmap);
            }
            // A new scaled copy is owned here, so the recursive call is told to recycle it; if the
            // same instance came back, the caller's flag is kept.
            return bmpToByteArray(tempBmp, bNeedRecycle || tempBmp != bitmap, format, quality);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure gives an empty array rather than null.
            return new byte[0];
        }
    }

    /**
     * Returns whether this call did the recycling; null or an already recycled bitmap gives false.
     */
    public static boolean SafeRelease(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        bitmap.recycle();
        return true;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException rather than returning null.
     */
    public static String getStringByName(Context ctx, String name) {
        if (ctx == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = ctx.getResources();
        return resources.getString(resources.getIdentifier(name, "string", getApkPackageName(ctx)));
    }

    /**
     * Returns an empty string when the app's own package info cannot be read.
     */
    public static String getApkPackageName(Context context) {
        PackageInfo packageInfo = getApkPackageInfo(context);
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.packageName;
    }

    private static PackageInfo getApkPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
