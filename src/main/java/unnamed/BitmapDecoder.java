/*
 * Decodes an image file into a downscaled RGB_565 bitmap in two passes: calcSampleSize reads only
 * the image bounds from one stream, derives a shrink factor and fills a centred square Rect, then
 * decodeSampledBitmap reopens the file, because the first pass has consumed the stream, and
 * decodes the pixels with that factor as inSampleSize. Any failure yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapDecoder {

    /**
     * Returns the truncated shrink ratio of the shorter side plus one; e.g. 4000x3000 with
     * reqHeight 600 gives ratio 5, rect left 100, top 0, right 700, bottom 600, and result 6.
     */
    private static int calcSampleSize(InputStream inStream, int reqWidth, int reqHeight,
                                      Rect rect) {
        int sampleSize = 1;
        int ratio;

        // 实例化变量
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only mode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inStream, null, options);

        double width = options.outWidth;
        double height = options.outHeight;

        sampleSize = (int) Math.ceil(Math.max(width / reqWidth, height / reqHeight));
        // 求起像素点
        if (width > height) {
            // 求缩小比率
            ratio = (int) (height / 1.0 / reqHeight);
            rect.top = 0;
            rect.bottom = (int) (height * (1F / ratio));
            rect.left = ((int) (width * (1F / ratio)) - rect.bottom) / 2;
            rect.right = (int) (width * (1F / ratio)) - rect.left;
        } else {
            // 求缩小比率
            ratio = (int) (width / 1.0 / reqWidth);
            rect.left = 0;
            rect.right = (int) (width * (1F / ratio));
            rect.top = ((int) (height * (1F / ratio)) - rect.right) / 2;
            rect.bottom = (int) (height * (1F / ratio)) - rect.top;
        }

        ratio++;
        return ratio;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
                                             int reqHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 keeps two bytes per pixel and no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream in = new BufferedInputStream(
                    new FileInputStream(new File(filePath)));
            Rect r = new Rect();
            if (in != null) {
                options.inSampleSize = calcSampleSize(in, reqWidth, reqHeight, r);
                // The bounds pass has read the stream, so it is closed and the file reopened with
                // a 16 KB buffer for the real decode.
                in.close();
                in = new BufferedInputStream(new FileInputStream(new File(
                        filePath)), 16 * 1024);
            }
            options.inDither = false;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeStream(in, r, options);
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;

    }
}
