/*
 * Looks up installed package information through the application's PackageManager and reports the
 * app's version name. getPackageInfo is the single lookup the other methods rely on, and it
 * returns null when the package is not found.
 */
package com.renvozo.account.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.library.application.BaseApplication;

/**
 * Description: 包信息工具类
 *
 */
public class PackageUtil {
	private static final String className = PackageUtil.class.getName();
	/** 是否首次运行 */
	static String keyIsFirstRun = "isFirstRun";
	/** 版本号 */
	static String keyVersionCode = "versioncode";

	/**
	 * 获得当前应用的PackageInfo，获取失败返回null
	 */
	public static PackageInfo getCurrentPackageInfo() {
		return getPackageInfo(BaseApplication.getInstance().getPackageName());
	}

	/**
	 * 判断某个应用是否安装
	 */
	public static boolean isPackageInstalled(String packageName) {
		// NameNotFoundException inside getPackageInfo becomes a null result, which this turns into
		// false.
		return null != getPackageInfo(packageName);
	}

	public static PackageInfo getPackageInfo(String packageName) {
		PackageInfo pi = null;
		try {
			pi = BaseApplication.getInstance().getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}

	/**
	 * 取得当前应用的versionName
	 */
	public static String getVersionName() {
		// 找不到包信息，返回空的版本号
		PackageInfo p = null;
		String versionName = "";
		if (!GalleryConstants.useRealVersionName)
		{
			versionName = "1.0.0.0";
		}else{
			p = getCurrentPackageInfo();
			if (null != p) {
				// 找到包信息了
				versionName = p.versionName;
			}
		}
		return versionName;
	}

}
