/*
 * Groups static helpers used around saving images: integer parsing, registering and scanning saved
 * files in the media store, recursive folder deletion, free-space checks on storage,
 * centre-cropping a Bitmap to a square, and a filename filter. The helpers share no state. Several
 * of them catch failures and log them through Debug, returning a default value instead of
 * throwing.
 */
package com.mt.mtxx.operate;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FilenameFilter;

public class MyPro {
	private static final String TAG = MyPro.class.getSimpleName();

	/**
	 * Returns 0 both for "0" and for any input Integer.valueOf rejects, such as null, "" or "12a",
	 * so callers cannot tell a parse failure from a real zero.
	 */
	public static int stringToInt(String str) {
		int i = 0;
		try {
			i = Integer.valueOf(str).intValue();
		} catch (Exception e) {
			Debug.error(e);
		}
		return i;
	}

	/**
	 * 刷新文件
	 * 
	 * @param fileName 文件路径
	 * @param myContext 
	 */
	public static void fileScan(String fileName, Context myContext) {
		try {
			Uri data = Uri.parse("file://" + fileName);
			myContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
		} catch (Exception e) {
			Debug.error(e);
		}
	}

	/**
	 * 插入媒体库，并且返回uri
	 * 
	 * @param filePath
	 * @return 
	 */
	public static Uri insertMedia(String filePath, Context mContext) {
		// Takes the text after the last '/', e.g. /sdcard/pic/a.jpg gives a.jpg; with no '/',
		// lastIndexOf returns -1 and the whole path is used.
		String name = filePath.substring(filePath.lastIndexOf("/") + 1);
		ContentValues content = new ContentValues();
		content.put(MediaStore.Images.ImageColumns.TITLE, name);
		content.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
		content.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
		content.put(MediaStore.Images.ImageColumns.DATA, filePath);
		content.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System
				.currentTimeMillis());
		ContentResolver resolver = mContext.getContentResolver();
		// Only a media-store row pointing at filePath through DATA is added; the file itself is
		// not read or written.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				content);

		return uri;
	}

	// 删除文件夹
	// param folderPath 文件夹完整绝对路径

	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容

			String filePath = folderPath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			// File.delete removes only an empty directory, which is why the contents are deleted
			// first; its boolean result is ignored, so a failed delete goes unreported.
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			Debug.error("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	// 删除指定文件夹下所有文件
	// param path 文件夹完整绝对路径
	public static void delAllFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Adds a separator only when path lacks a trailing one, so both /a/b and /a/b/ give
			// /a/b/x.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}

			if (temp.isFile()) {
				temp.delete();
			}

			// Subdirectories are emptied recursively and then removed, giving a depth-first
			// delete; the directory at path itself is kept and only its contents go.
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				delFolder(path + "/" + tempList[i]);// 再删除空文件夹
			}
		}
	}

	/*
	 * 判断SD卡是否插入
	 */
	public static boolean isSDCardExist() {
		boolean result = false;
		String state = Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断 当前得文件路径是否可用
	 * 
	 * @param filePathString
	 *            路径
	 * @param needMBSpace
	 *            需要多大得空间 空间得单位是m
	 * @return 路径是否可用
	 */
	@SuppressWarnings("deprecation")
	public static boolean isFileDirectoryCanUse(String filePathString,
                                                int needMBSpace) {
		boolean result = false;
		File localFilePath = new File(filePathString);
		// Creates the directory tree if it is missing so StatFs has a real path to query; if the
		// directory neither exists nor can be made, the result is false.
		if (localFilePath.exists() || localFilePath.mkdirs()) {
			long availableSpare = -1;
			try {
				// 得到 sd 卡目录
				StatFs sf = new StatFs(localFilePath.getPath());
				// 获取block 的size, 字节
				long blockSize = sf.getBlockSize();
				// 获取总 block 的size
				long blockCount = sf.getBlockCount();
				// 获取可用的 block count
				long availCount = sf.getAvailableBlocks();
				// Free space in KB: available blocks times the block size in bytes, divided by
				// 1024.
				availableSpare = (availCount * blockSize) / 1024;
				Debug.debug(TAG, "block大小:" + blockSize + ",block数目:" + blockCount
						+ ",总大小:" + (blockSize * blockCount / 1024) + "KB");
				Debug.debug(TAG, "可用的block数目：:" + availCount + ",剩余空间:"
						+ (availCount * blockSize / 1024) + "KB");
			} catch (Exception e) {
				Debug.warningWithTag(TAG, "SD卡不可用");
				Debug.error(e);
			}
			// Compares KB with KB: needMBSpace 25 requires more than 25600 KB free; if StatFs
			// threw, availableSpare stays -1 and the result is false.
			if (availableSpare > needMBSpace * 1024) {
				result = true;
			}
		}
		return result;
	}	
	/**
	 * 判断sd卡是不是可用
	 * @param filePathString 文件路径
	 * @return sd卡是不是可用
	 */
	public static boolean isSDCanUse(String filePathString) {
		// Short-circuits, so the directory check with its fixed 25 MB requirement runs only when
		// the card state is mounted.
		return isSDCardExist()
		 && isFileDirectoryCanUse(filePathString, 25);
	}
 
	public static Bitmap FittingSquare(Bitmap temp, boolean recucle) {
		// 长宽不相等时居中裁剪为正方形
		try {
			int width = temp.getWidth();
			int height = temp.getHeight();
			// Example: 400x300 gives offset (400-300)/2 = 50 and a 300x300 crop starting at x=50;
			// an odd difference rounds down, so 401x300 also starts at x=50.
			if (width != height) { // 长宽不相等
				if (width > height) {
					int offset = (width - height) / 2;
					Bitmap t = Bitmap.createBitmap(temp, offset, 0, height,
							height);
					// The source is recycled only when the caller asked for it and createBitmap
					// returned a different object, so the bitmap being returned is never recycled.
					if(t != temp && recucle)temp.recycle();
					temp = t;
				} else {
					int offset = (height - width) / 2;
					Bitmap t = Bitmap.createBitmap(temp, 0, offset, width,
							width);
					if (t != temp && recucle)
						temp.recycle(); // 释放temp所占用的内存
					temp = t;
				}
			}
		} catch (Exception e) {
			Debug.error(e);
			// Any exception, including one caused by a null temp, makes the method return null.
			temp = null;
		}
		return temp;
	}

	public static class JpgFilter implements FilenameFilter {
		private String type;

		public JpgFilter(String type) {
			this.type = type;
		}

		@Override
		public boolean accept(File dir, String name) {
			// Only the last segment of name is tested, and type may occur anywhere in it, e.g.
			// type .jpg accepts a.jpg and also a.jpg.bak.
			File file = new File(name);
			if (file.getName().indexOf(this.type) != -1)
				return true;
			return false;
		}
	}
}
