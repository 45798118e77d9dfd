/*
 * Reads the Exif orientation attribute of an image file, returning null when the file cannot be
 * opened.
 */
package unnamed;

import android.media.ExifInterface;

import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

class ExifReader {
	/**
	 * 获取jpg的exif方向信息
	 */
	public static String readExifOrientation(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			Debug.printException(e);
		}
		return exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
	}
}
