/*
 * Checks the runtime permissions for phone state and for writing external storage. Below API level
 * 23, permissions are granted at install, so checkPermissions returns true at once. Otherwise each
 * private check either returns true or, when the permission is denied, shows an explanatory toast
 * or asks the system for it.
 */
package com.renvozo.account.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

/**
 * Description: 申请权限
 *
 */
public class PermissionUtil {

	/**
	 * 检查权限
	 */
	public static boolean checkPermissions(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			// The && short-circuits: if phone state is denied, storage is neither checked nor
			// requested in this call.
			return (checkReadPhoneStatePermission(activity) && checkWriteStoragePermission(activity));
		}

		return true;
	}

	/**
	 * 检查写外部存储权限
	 */
	@TargetApi(23)
	private static boolean checkWriteStoragePermission(Activity activity) {
		boolean result = true;
		if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			result = false;
			if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				ToastUtil.showToast(R.string.cloudphotos_deny_storage_permission);
			} else {
				// Request codes 101 and 102 let the activity's permission-result callback tell the
				// two requests apart. The method still returns false while the request is pending.
				activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						101);
			}
		}

		return result;
	}

	/**
	 * 检查READ_PHONE_STATE权限
	 */
	@TargetApi(23)
	private static boolean checkReadPhoneStatePermission(Activity activity) {
		boolean result = true;
		if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			result = false;
			if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
				ToastUtil.showToast(R.string.cloudphotos_deny_phone_permission);
			} else {
				activity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE },
						102);
			}
		}

		return result;
	}

}
