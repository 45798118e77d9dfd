/*
 * A static facade that picks one IImageLoader lazily and sends every load, info-read and save call
 * to it. instance() uses double-checked locking: it looks up the Skia-backed loader class by name
 * first, then AndroidImageLoader, and builds the chosen class by reflection. If reflection fails
 * it constructs AndroidImageLoader directly, then inits the loader with the application context
 * before publishing it. If neither class is found, imageLoader stays null, each facade method
 * throws NullPointerException, and the lookup runs again on the next call.
 */
package com.renvozo.core.imageloader;

import android.graphics.Bitmap;

import com.renvozo.core.MteApplication;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

public class MteImageLoader {
	/**
	 * Volatile, so a thread that reads a non-null value without the lock also sees the init call
	 * made before the assignment.
	 */
	private static volatile IImageLoader imageLoader;
	private static Object sync = new Object();
	
	private static IImageLoader instance() {
		// Fast path with no locking once a loader is published; the second check inside the lock
		// stops two threads that both saw null from each building a loader.
		if(imageLoader == null) {
			synchronized (sync) {
				if(imageLoader == null) {
					Class<?> clazz = null;
					try {
						clazz = Class.forName("com.renvozo.core.imageloader.MteSkiaImageLoader");
					} catch (ClassNotFoundException e1) {
						try {
							clazz = Class.forName("com.renvozo.core.imageloader.AndroidImageLoader");
						} catch (ClassNotFoundException e2) {
							// With no class found, nothing is assigned, so the next instance()
							// call repeats the whole lookup.
							clazz = null;
						}
					}

					if(clazz != null) {
						IImageLoader loader = null;
						try {
							loader = (IImageLoader) clazz.newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						
						// loader is still null only when newInstance threw InstantiationException
						// or IllegalAccessException; a warning is logged and the system loader is
						// used.
						if(loader == null) {
							NDebug.e("lier", "警告: 无法找到meitu skia 加载库, 现在使用的是系统图片加载方法。");
							loader = new AndroidImageLoader();
						}
						// init runs before the assignment below, so no caller can get a loader
						// that has not been initialized with the context.
						loader.init(MteApplication.getInstance().getContext());
						imageLoader = loader;
					}
				}
			}
		}
		return imageLoader;
	}
	
	/**
	 * 从文件路径加载图片到Bitmap
	 * @param filePath 图片文件路径
	 * @return 图片
	 */
	public static Bitmap loadImageFromFileToBitmap(String filePath, int maxLength, boolean applyExif, boolean needAlpha) {
		return instance().loadImageFromFileToBitmap(filePath, maxLength, applyExif, needAlpha);
	}

	/**
	 * 从文件路径加载图片到NativeBitmap
	 * @param filePath 图片文件路径
	 * @return 图片
	 */
	public static NativeBitmap loadImageFromFileToNativeBitmap(String filePath, int maxLength) {
		// Shorthand that applies EXIF and keeps alpha: both flags are passed as true.
		return loadImageFromFileToNativeBitmap(filePath, maxLength, true, true);
	}
	
	/**
	 * 从文件路径加载图片到NativeBitmap
	 * @param filePath 图片文件路径
	 * @return 图片
	 */
	public static NativeBitmap loadImageFromFileToNativeBitmap(String filePath, int maxLength, boolean applyExif, boolean needAlpha) {
		return instance().loadImageFromFileToNativeBitmap(filePath, maxLength, applyExif, needAlpha);
	}
	
	/**
	 * 从内存加载bitmap
	 * @param buffer
	 * @param maxLength 大小
	 * @return 图片
	 */
	public static Bitmap loadImageFromMemoryToBitmap(byte[] buffer, int maxLength, boolean applyExif, boolean needAlpha) {
		return instance().loadImageFromMemoryToBitmap(buffer, maxLength, applyExif, needAlpha);
	}

	/**
	 * 从内存加载bitmap
	 * @param buffer
	 * @param maxLength 大小
	 * @return 图片
	 */
	public static NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] buffer, int maxLength, boolean applyExif, boolean needAlpha) {
		return instance().loadImageFromMemoryToNativeBitmap(buffer, maxLength, applyExif, needAlpha);
	}
	
	/**
	 * 从文件中读取图片的信息
	 * @param filePath
	 * @param readExif
	 * @return 图片的ImageInfo
	 */
	public static ImageInfo readImageInfo(String filePath, boolean readExif) {
		return instance().readImageInfo(filePath, readExif);
	}

	/**
	 * 从内存中读取图片的信息
	 * @param buffer
	 * @param readExif
	 * @return 图片的ImageInfo
	 */
	public static ImageInfo readImageInfo(byte[] buffer, boolean readExif) {
		return instance().readImageInfo(buffer, readExif);
	}

	public static boolean saveImageToDisk(Bitmap bitmap, String path,
			int quality, ImageInfo.ImageFormat ImageFormat) {
		return instance().saveImageToDisk(bitmap, path, quality, ImageFormat);
	}

	public static boolean saveImageToDisk(NativeBitmap nativeBitmap,
			String path, int quality) {
		return instance().saveImageToDisk(nativeBitmap, path, quality);
	}

	public static boolean saveImageToDisk(NativeBitmap bitmap, String path,
			int quality, ImageInfo.ImageFormat ImageFormat) {
		return instance().saveImageToDisk(bitmap, path, quality, ImageFormat);
	}
}
