/*
 * Holds an image's width, height, format and EXIF orientation, filled in by AndroidImageLoader. A
 * fresh instance reports 0x0, UNKNOWN format and UNDEFINED orientation until the setters are
 * called.
 */
package com.renvozo.core.imageloader;

public class ImageInfo {
	/**
	 * 图片高
	 */
	private int height;
	/**
	 * 图片宽
	 */
	private int width;
	/**
	 * 图片格式
	 */
	private ImageFormat imageFormat = ImageFormat.UNKNOWN;
	/**
	 * 图片exif信息，默认Exif: 0
	 */
	private ImageExif exif = ImageExif.ORIENTATION_UNDEFINED;

	/**
	 * 图片格式：
	 * UNKNOWN	未知
	 * BMP		位图文件
	 * GIF		动画文件
	 * ICO		图标文件
	 * JPEG		压缩文件
	 * PNG		流式网络图像
	 * WBMP		无线应用协议文件
	 * WEBP		google新兴的图片格式
	 *
	 */
	public enum ImageFormat {
		/**
		 * convertFormat in AndroidImageLoader compares formats by these numbers, so each must stay
		 * distinct. Only JPEG, PNG and WEBP map to a save format.
		 */
		UNKNOWN(0),
		BMP(1),
		GIF(2),
		ICO(3),
		JPEG(4),
		PNG(5),
		WBMP(6),
		WEBP(7);
		
		final int nativeInt;
		ImageFormat(int nativeInt) {
			this.nativeInt = nativeInt;
		}
		
		public int getNativeInt() {
			return this.nativeInt;
		}
	}

	public enum ImageExif
	{
		/**
		 * The numbers follow the EXIF orientation tag values used by ExifInterface, with 0 meaning
		 * no tag. The loader maps ExifInterface constants to these names directly and does not use
		 * the numbers.
		 */
		ORIENTATION_UNDEFINED(0),
		ORIENTATION_NORMAL(1),					// 原图旋转0度
		ORIENTATION_FLIP_HORIZONTAL(2),			// 左右镜像，上下不颠倒
		ORIENTATION_ROTATE_180(3),				// 顺时针旋转180度
		ORIENTATION_FLIP_VERTICAL(4),			// 上下颠倒，左右不镜像
		ORIENTATION_TRANSPOSE(5),				// 顺时针旋转90度并且左右镜像
		ORIENTATION_ROTATE_90(6),				// 顺时针旋转90度
		ORIENTATION_TRANSVERSE(7),				// 顺时针旋转90度后再左右镜像
		ORIENTATION_ROTATE_270(8);				// 顺时针旋转270度
		
		final int nativeInt;
		ImageExif(int nativeInt) {
			this.nativeInt = nativeInt;
		}
		
		public int getNativeInt() {
			return this.nativeInt;
		}
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ImageFormat getImageFormat() {
		return imageFormat;
	}

	public void setImageFormat(ImageFormat format) {
		this.imageFormat = format;
	}

	public ImageExif getExif() {
		return exif;
	}

	public void setExif(ImageExif exif) {
		this.exif = exif;
	}

}
