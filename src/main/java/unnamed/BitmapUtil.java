/*
 * Loads image files into memory-bounded bitmaps and resizes bitmaps to fit inside a requested
 * width and height while keeping their aspect ratio. loadScaledBitmap opens the file twice: the
 * first pass reads only the dimensions to pick an integer sample size, the second decodes at that
 * reduced size, and scaleBitmap then trims the result to fit exactly. scaleBitmapAndRecycle
 * computes the same fit but returns a separate bitmap, made by copying or by drawScaledBitmap, and
 * can recycle the source. The Exif orientation lookup is passed through to ExifReader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * 加载一个缩放后的bitmap<br>
	 */
	public static Bitmap loadScaledBitmap( String path , int reqWidth , int reqHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves decode
		// memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BufferedInputStream bs = new BufferedInputStream(new FileInputStream(new File(path)) , 1024 * 16);
		if (bs == null) {
			return null;
		}
		// The bounds pass consumes the stream, so the stream is closed and a fresh one is opened
		// before the real decode.
		options.inSampleSize = calculateSampleSize(bs, reqWidth, reqHeight);
		bs.close();
		bs = new BufferedInputStream(new FileInputStream(new File(path)) , 1024 * 16);
		options.inDither = false;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		Bitmap bitmap = BitmapFactory.decodeStream(bs, null, options);
		bs.close();
		if (bitmap != null) {
			// Sampling only divides by whole numbers, so scaleBitmap finishes the exact fit.
			bitmap = scaleBitmap(bitmap, reqWidth, reqHeight);
		}
		return bitmap;
	}
	
	/**
	 * 计算比例，集合scaleBitmap精细化计算已有足够精度
	 */
	private static int calculateSampleSize(InputStream is, int reqWidth,
			int reqHeight) {
		
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);

		// Calculate inSampleSize
		final double widthRatio =options.outWidth / (double) reqWidth ;
		final double heightRatio =  options.outHeight / (double) reqHeight ;
		// Example: a 4000x3000 file with a 1000x1000 request gives ratios 4.0 and 3.0, so the
		// sample size is 4 (about 1000x750). A smaller image gives a ratio at or below 1, which
		// ceil turns into 1.
		int inSampleSize = (int) Math.ceil(Math.max(
				widthRatio,
				heightRatio));
		
		return inSampleSize;
	}
	
	/**
	 * 缩放到合适的大小
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap , int reqW , int reqH) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int newW = 0;
		int newH = 0;
		boolean needScale = false;
		// An image that already fits is returned unchanged and is never enlarged.
		if (w <= reqW && h <= reqH) {
			newW = w;
			newH = h;
		} else {
			// Compares w/h with reqW/reqH by cross-multiplying in long, which avoids both division
			// and overflow. Example: 2000x1000 into 500x500 is width-bound, so newW=500 and
			// newH=(500/2000)*1000=250.
			if((long) w * reqH > (long) h * reqW) {
				needScale = true;
				newW = reqW;
				newH = (int) ((newW/(float)w) * h);
			}else{
				needScale = true;
				newH = reqH;
				newW = (int)((newH/(float)h) * w);
			}
		}
		if (needScale)
			return bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
		return bitmap;
	}
	
	public static Bitmap scaleBitmapAndRecycle(Bitmap bmp , int reqWidth, int reqHeight ,boolean recycle) {
		Bitmap bitmap = null;
		try {

			int width = bmp.getWidth();
			int height = bmp.getHeight();
			float scale = 1;
			int newWidth = 0;
			int newHeight = 0;
			// Uses the same aspect test as scaleBitmap, but it has no already-fits branch, so a
			// smaller source is scaled up to touch the box.
			if (width * reqHeight > height * reqWidth) {
				newHeight = height * reqWidth / width;
				newWidth = reqWidth; 
				scale = (float)reqWidth / (float)width;
			} else {
				newWidth = width * reqHeight / height;
				newHeight = reqHeight; 
				scale = (float)reqHeight / (float)height;
			}
			scale = (int) (scale*1000) / (float) 1000;
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.preScale(scale, scale);

			// When the size is unchanged, a mutable copy is made so the result stays valid even if
			// bmp is recycled below.
			if (width == newWidth && height == newHeight) {
				bitmap = bmp.copy(bmp.getConfig(), true);
			} else {
				bitmap = BitmapUtil.drawScaledBitmap(bmp, newWidth, newHeight,bmp.getConfig());
			}
			// Recycling happens only after the new bitmap exists. If anything throws first, bmp is
			// left untouched and null is returned.
			if (recycle && bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		} catch (Exception e) {
			Debug.printException(e);
		}
		return bitmap;
	}
	
	public static Bitmap drawScaledBitmap(Bitmap inBitmap,
			int targetWidth, int targetHeight, Bitmap.Config config) {
		
		Bitmap outBitmap = null;
		try {			
			Paint paint = new Paint();
			paint.setDither(false);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// createBitmap rejects sizes of zero or less, so each dimension is clamped to at least
			// 1.
			if (targetWidth <= 0) {// 目标宽度为零，默认设置为1
				targetWidth = 1;
			}
			if (targetHeight <= 0) {// 目标高度为零，默认设置为1
				targetHeight = 1;
			}

			if(config == null){// config为null时默认使用ARGB_8888
				config = Bitmap.Config.ARGB_8888;
			}
			outBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
			
			Canvas canvas = new Canvas(outBitmap);
			if (canvas != null) {
				// The source rect covers the whole input and the target rect covers the whole
				// output, so the image is stretched to exactly targetWidth x targetHeight. Bitmap
				// filtering smooths the resample.
				canvas.drawBitmap(
						inBitmap,
						new Rect(0, 0, inBitmap.getWidth(), inBitmap
								.getHeight()),
						new Rect(0, 0, targetWidth, targetHeight), paint);
			}
		} catch (Exception e) {
			Debug.printException(e);
		}
		// This is null if creation or drawing threw an Exception.
		return outBitmap;
	}
	
	/**
	 * Returns the raw orientation tag value, or null when the file cannot be read or has no tag.
	 */
	public static String getExifOrientation(String path) {
		return ExifReader.readExifOrientation(path);
	}
}
