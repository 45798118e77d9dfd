/*
 * Decodes images from files, app assets or byte arrays into Android bitmaps, optionally wrapped in
 * NativeBitmap, reads their size and EXIF orientation, and writes bitmaps back to disk. Loading
 * reads one stream in two passes. A bounds-only decode picks a power-of-two sample size, then
 * reset rewinds the stream for the real decode, so the stream must support mark and reset. Decoded
 * bitmaps then pass through processBitmapByExifAndNeedAlpha, which may rotate or flip them and
 * flatten them onto white. Paths that are not existing files are opened through the static
 * AssetManager, which init must set first.
 */
package com.renvozo.core.imageloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidImageLoader implements IImageLoader {

	/**
	 * Shared by all instances; set only by init and used as the fallback source when a path is not
	 * an existing file.
	 */
	private static AssetManager assetManager;

	/**
	 * Matches by native integer rather than by enum identity; any format other than JPEG, PNG or
	 * WEBP is logged and saved as JPEG.
	 */
	private static Bitmap.CompressFormat convertFormat(ImageInfo.ImageFormat format) {
		if (format.getNativeInt() == ImageInfo.ImageFormat.JPEG.getNativeInt()) {
			return Bitmap.CompressFormat.JPEG;
		} else if (format.getNativeInt() == ImageInfo.ImageFormat.PNG.getNativeInt()) {
			return Bitmap.CompressFormat.PNG;
		} else if (format.getNativeInt() == ImageInfo.ImageFormat.WEBP.getNativeInt()) {
			return Bitmap.CompressFormat.WEBP;
		} else {
			NDebug.e("lier", "ERROR: could not support current format.");
			return Bitmap.CompressFormat.JPEG; // 默认是JPEG格式保存
		}
	}

	/**
	 * Returns null for ORIENTATION_NORMAL, so callers must check for that first. Otherwise it
	 * builds a matrix from the EXIF code and copies the whole bitmap through it with filtering. An
	 * unknown code leaves the matrix as identity and goes through createBitmap with no matrix.
	 */
	public static Bitmap getBitmapByOrientation(Bitmap sourceBitmap, int orientation, boolean recycleSource) {
		if (orientation == ExifInterface.ORIENTATION_NORMAL) return null;

		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		switch (orientation)
		{
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // 左右镜像上下不颠倒
			{
				matrix.preScale(-1, 1);
				break;
			}
			case ExifInterface.ORIENTATION_FLIP_VERTICAL: // 上下颠倒左右不镜像
			{
				matrix.preScale(1, -1);
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90度
			{
				matrix.preRotate(90);
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_180: // 顺时针旋转180度
			{
				matrix.preRotate(180);
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_270: // 逆时针旋转90度
			{
				matrix.preRotate(270);
				break;
			}
			case ExifInterface.ORIENTATION_TRANSPOSE: // 顺时针旋转90度并且左右镜像
			{
				matrix.preScale(-1, 1);
				matrix.preRotate(90);
				break;
			}
			case ExifInterface.ORIENTATION_TRANSVERSE: // 左右镜像后再顺时针旋转90度
			{
				matrix.preRotate(90);
				matrix.preScale(-1, 1);
				break;
			}
		}

		if (!matrix.isIdentity()) {
			bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
		} else {
			bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), null, false);
		}

		// createBitmap can hand back the source itself, so the source is recycled only when a
		// separate bitmap came back.
		if (recycleSource && bitmap != sourceBitmap)
			sourceBitmap.recycle();

		return bitmap;
	}

	/**
	 * A missing tag makes getAttribute return null and parseInt throw. That case, an unreadable
	 * file, or UNDEFINED all yield ORIENTATION_NORMAL.
	 */
	public static int getImageFileOrientation(String path) {
		int retOrientation = ExifInterface.ORIENTATION_NORMAL;

		ExifInterface tagInfo = null;
		try {
			tagInfo = new ExifInterface(path);
			String orientation = tagInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
			int ori = Integer.parseInt(orientation);
			retOrientation = (ori == ExifInterface.ORIENTATION_UNDEFINED) ? ExifInterface.ORIENTATION_NORMAL : ori;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return retOrientation;
	}

	/**
	 * 从文件输入流里面读出原图位图
	 * 
	 * @param stream
	 *            文件输入流
	 * @param maxLength
	 *            指定最大高宽值
	 * @return Bitmap
	 */
	public static Bitmap loadBitmapFromStream(InputStream stream, int maxLength) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true; // 不加载图片到内存，仅返回大小信息
		Rect rect = new Rect();
		BitmapFactory.decodeStream(stream, rect, options);
		
		try {
			stream.reset(); // 返回原文件流的标记位置，原文件流已经需要支持mark，否则reset会失败
		} catch (IOException e) {
			e.printStackTrace();
		} // 从原文件的起始位置读取

		int oWidth = options.outWidth;
		int oHeight = options.outHeight;

		// 计算缩放率

		int scale = 1;
		// Example: 4000x3000 with maxLength 1024 gives ratios 3.91 and 2.93. Scale doubles 1, 2, 4
		// and stops, so the decode is about 1000x750. With maxLength zero or negative, or an image
		// already within bounds, scale stays 1 and the full size is decoded.
		if (maxLength > 0) {
			float widthRatio = (float) oWidth / maxLength;
			float heightRatio = (float) oHeight / maxLength;

			// 选取ratio更大的一个作为缩放率，这样才能保证图片不超过maxLength大小
			float finalRatio = Math.max(widthRatio, heightRatio);
			while (scale < finalRatio) {
				scale *= 2;
			}

		}

		if (scale > 1) {
			options.inSampleSize = scale;
		}

		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(stream, rect, options);
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		return bitmap;
	}

	/**
	 * Returns null for a null bitmap. The input bitmap is consumed: whenever a new bitmap is made,
	 * the old one is recycled, so callers must use only the returned one. EXIF is skipped when
	 * path is null, as for memory buffers.
	 */
	private static Bitmap processBitmapByExifAndNeedAlpha(String path, Bitmap bitmap, boolean applyExif, boolean needAlpha) {
		if (null == bitmap)
			return null;
		
		if (applyExif && null != path) {
			int orientation = getImageFileOrientation(path);
			if (orientation != ExifInterface.ORIENTATION_NORMAL) {
				Bitmap bitmapFixed = getBitmapByOrientation(bitmap, orientation, false);
				if (bitmapFixed != bitmap)
					bitmap.recycle();
				bitmap = bitmapFixed;
			}
		}
		
		// Draws the image over white into a fresh ARGB_8888 bitmap, so a PNG with a clear
		// background comes back on white and semi-transparent pixels are blended with white.
		if (!needAlpha) {
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			Bitmap opaqueBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
			Canvas canvas = new Canvas(opaqueBitmap);
			// Fill it with White
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, 0, 0, null);
			bitmap.recycle();
			bitmap = opaqueBitmap;
		}
		
		return bitmap;
	}

	/**
	 * 从stream中读取图片的信息
	 * 
	 * @param stream
	 * @return 图片的ImageInfo
	 */
	public static ImageInfo readImageInfo(InputStream stream) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true; // 不加载图片到内存，仅返回大小信息
		Rect rect = new Rect();
		BitmapFactory.decodeStream(stream, rect, options);
		
		try {
			stream.reset(); // 返回原文件流的标记位置，原文件流已经需要支持mark，否则reset会失败
		} catch (IOException e) {
			e.printStackTrace();
		} // 从原文件的起始位置读取

		int oWidth = options.outWidth;
		int oHeight = options.outHeight;

		ImageInfo imageInfo = new ImageInfo();

		imageInfo.setWidth(oWidth);
		imageInfo.setHeight(oHeight);

		return imageInfo;
	}

	@Override
	public void init(Context context) {
		// Must run before any load that falls back to assets; until then assetManager is null.
		assetManager = context.getAssets();
	}

	@Override
	public Bitmap loadImageFromFileToBitmap(String filePath, int maxLength, boolean applyExif, boolean needAlpha) {
		File file = new File(filePath);
		InputStream is = null;
		Bitmap bitmap = null;
		if (file.exists()) {
			try {
				is = new BufferedInputStream(new FileInputStream(file));
				// BufferedInputStream keeps every byte read since the mark, so the reset in
				// loadBitmapFromStream rewinds to the start for the second decode. The limit
				// covers files of any size.
				is.mark(Integer.MAX_VALUE); // 标记文件流起始位置，在多次decodeStream时，使用reset使其返回同一个起始位置

				bitmap = loadBitmapFromStream(is, maxLength);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			try {
				// Asset fallback: "assets/img/a.png" becomes "img/a.png", the name relative to the
				// asset root. Every occurrence of "assets/" is removed, not only a leading one.
				filePath = filePath.replace("assets/", "");
				is = assetManager.open(filePath);
				bitmap = loadBitmapFromStream(is, maxLength);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		// For assets the stripped name is passed on as a path; getImageFileOrientation falls back
		// to normal when no readable file is there.
		return processBitmapByExifAndNeedAlpha(filePath, bitmap, applyExif, needAlpha);
	}

	@Override
	public NativeBitmap loadImageFromFileToNativeBitmap(String filePath, int maxLength, boolean applyExif, boolean needAlpha) {
		// The intermediate Bitmap is recycled once setImage has received it, so the NativeBitmap
		// is the only result handed back.
		Bitmap bitmap = loadImageFromFileToBitmap(filePath, maxLength, applyExif, needAlpha);
		NativeBitmap nBitmap = null;
		if (bitmap != null) {
			nBitmap = NativeBitmap.createBitmap();
			nBitmap.setImage(bitmap);
			bitmap.recycle();
		}
		return nBitmap;
	}

	@Override
	public Bitmap loadImageFromMemoryToBitmap(byte[] buffer, int maxLength, boolean applyExif, boolean needAlpha) {
		// ByteArrayInputStream supports mark and reset from position zero, so the two-pass decode
		// works without buffering. Passing a null path below means EXIF is never applied to
		// buffers.
		InputStream stream = new ByteArrayInputStream(buffer);
		Bitmap bitmap = loadBitmapFromStream(stream, maxLength);
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return processBitmapByExifAndNeedAlpha(null, bitmap, applyExif, needAlpha);
	}

	@Override
	public NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] buffer, int maxLength, boolean applyExif, boolean needAlpha) {
		Bitmap bitmap = loadImageFromMemoryToBitmap(buffer, maxLength, applyExif, needAlpha);
		NativeBitmap nBitmap = null;
		if (bitmap != null) {
			nBitmap = NativeBitmap.createBitmap();
			nBitmap.setImage(bitmap);
			bitmap.recycle();
		}
		return nBitmap;
	}

	@Override
	public ImageInfo readImageInfo(String filePath, boolean readExif) {
		File file = new File(filePath);

		InputStream is = null;
		ImageInfo imageInfo = new ImageInfo();
		if (file.exists()) {
			try {
				is = new FileInputStream(file);
				imageInfo = readImageInfo(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			try {
				filePath = filePath.replace("assets/", "");
				is = assetManager.open(filePath);
				imageInfo = readImageInfo(is);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Assets return here with size only; the EXIF block below runs only for real files.
			return imageInfo;
		}

		// Maps the platform constant onto ImageExif; any other value leaves the exif field as
		// ImageInfo set it.
		if (readExif) {
			int orientation = getImageFileOrientation(filePath);
			switch (orientation) {
			case ExifInterface.ORIENTATION_UNDEFINED:
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_UNDEFINED);
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_NORMAL);
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // 左右镜像上下不颠倒
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_FLIP_HORIZONTAL);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL: // 上下颠倒左右不镜像
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_FLIP_VERTICAL);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90度
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_ROTATE_90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180: // 顺时针旋转180度
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_ROTATE_180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270: // 逆时针旋转90度
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_ROTATE_270);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE: // 顺时针旋转90度并且左右镜像
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_TRANSPOSE);
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE: // 顺时针旋转90度后再左右镜像
				imageInfo.setExif(ImageInfo.ImageExif.ORIENTATION_TRANSVERSE);
				break;
			default:
				break;
			}
		}

		return imageInfo;
	}

	@Override
	public ImageInfo readImageInfo(byte[] buffer, boolean readExif) {
		InputStream stream = new ByteArrayInputStream(buffer);
		ImageInfo imageInfo = readImageInfo(stream);
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageInfo;
	}

	@Override
	public boolean saveImageToDisk(Bitmap bitmap, String path, int quality, ImageInfo.ImageFormat imageFormat) {
		File photoFile = new File(path);
		try {
			photoFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		OutputStream stream = null;
		try {
			stream = new FileOutputStream(photoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		bitmap.compress(convertFormat(imageFormat), quality, stream);
		try {
			stream.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	@Override
	public boolean saveImageToDisk(NativeBitmap nBitmap, String path, int quality) {
		// Saves as JPEG when no format is given.
		return saveImageToDisk(nBitmap, path, quality, ImageInfo.ImageFormat.JPEG);
	}

	@Override
	public boolean saveImageToDisk(NativeBitmap nBitmap, String path,int quality, ImageInfo.ImageFormat imageFormat) {
		// Recycles whatever getImage returns after saving, whether or not saving succeeded.
		Bitmap bitmap = nBitmap.getImage();
		boolean ret = saveImageToDisk(bitmap, path, quality, imageFormat);
		bitmap.recycle();
		return ret;
	}
}
