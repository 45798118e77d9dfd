/*
 * Reports external storage free space in kilobytes, whether storage is mounted, and whether at
 * least 10 MB is free on writable storage. getAvailableStorageSize returns -1 while media is being
 * checked or is not mounted, and hasEnoughExternalStorage treats that as too little.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;

public class StorageUtil {

	public static long getAvailableStorageSize() {
		String state = Environment.getExternalStorageState();
		long sdCardInfo = -1;
		Debug.debugWithTag("StorageUtil", "External storage state=" + state);
		// Returns early while media is being checked, so no size is logged.
		if (Environment.MEDIA_CHECKING.equals(state)) {
			return sdCardInfo;
		}
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			// For example, 2560 available blocks of 4096 bytes give 10240 KB.
			sdCardInfo = availCount * blockSize / 1024;
			Debug.error("block大小:" + blockSize + ",block数目:" + blockCount
					+ ",总大小:" + blockSize * blockCount / 1024 + "KB");
			Debug.error("可用的block数目：:" + availCount + ",剩余空间:" + availCount
					* blockSize / 1024 + "KB");
		}
		return sdCardInfo;
	}
	
	/**
	 * 判断sdcard是否可挂载
	 * @return true：挂载  false 不在挂载
	 */
	public static boolean isExternalStorageMounted() {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)
				|| sdStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查存储空间是否>10M
	 */
	public static boolean hasEnoughExternalStorage() {
		long storageSize = StorageUtil.getAvailableStorageSize();

		// 10 * 1024 KB is 10 MB, and exactly 10240 KB passes.
		if (storageSize < 10 * 1024) {
			return false;
		}

		String sdStatus = Environment.getExternalStorageState();
		// The state is read a second time, so if it changed after the size query, anything but a
		// writable mount yields false.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
}
