/*
 * Defines fixed file locations under a hidden .cloundphotos folder on external storage and chooses
 * a cache directory. Every path is computed once, when the class loads, from the external storage
 * root, so later changes to that root are not picked up. There is one country-code file per
 * language, and CountryCodeHelper chooses among them.
 */
package com.renvozo.account.util;

import android.content.Context;
import android.os.Environment;

/**
 * 本地文件路径的定义
 * 
 */
public class StoragePaths {

	private static final String externalStorageRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * 外存储/.cloundphotos
	 */
	public static final String cloudPhotosRoot = externalStorageRoot
			+ "/.cloundphotos";
	/**
	 * 外存储/.cloundphotos/.MATERIALS/
	 */
	public static final String materialsDir = cloudPhotosRoot
			+ "/.MATERIALS/";
	public static final String tempDir = cloudPhotosRoot + "/.temp";

	/**
	 * 外存储/.cloundphotos/.Thumb/
	 */
	public static final String thumbDir = cloudPhotosRoot
			+ "/.Thumb/";

	/**
	 * 外存储/.cloundphotos/.download/
	 */
	public static final String downloadDir = cloudPhotosRoot
			+ "/.download/";
	
	/**
	 * 保存国家码文件的固定目录
	 */
	public static final String countryCodeCnPath = cloudPhotosRoot
			+ "/.COUNTRYCODE/CountryCode_CN";

	public static final String countryCodeTwPath = cloudPhotosRoot
			+ "/.COUNTRYCODE/CountryCode_TW";

	public static final String countryCodeEnPath = cloudPhotosRoot
			+ "/.COUNTRYCODE/CountryCode_EN";

	public static final String countryCodeJpPath = cloudPhotosRoot
			+ "/.COUNTRYCODE/CountryCode_JP";

	private static final String className = StoragePaths.class.getName();

	public static String getCacheDirectory(Context context) {
		String cachePath;
		// The internal cache is used only when external storage is both unmounted and removable.
		// In every other case, including non-removable storage, the external cache is returned.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& Environment.isExternalStorageRemovable()) {
			cachePath = context.getCacheDir().getPath();
		} else {
			cachePath = context.getExternalCacheDir().getPath();
		}
		return cachePath;
	}

}
