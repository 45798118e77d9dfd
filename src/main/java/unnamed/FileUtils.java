/*
 * File helpers for copying a file through streams that are always closed, deleting by path or
 * File, extracting an extension and checking existence only when external storage is mounted.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	private static void prepareTarget(File target) {
		// Intentionally empty.
    }

    public static void copyFile(File src, File target) throws IOException {
        prepareTarget(target);
        copyStream(new FileInputStream(src), new FileOutputStream(target));
    }

    /**
     * Closes both streams whether the copy succeeds or throws.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            IoUtils.copy(is, os);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }
    }
    
    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean deleteFileByPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			return deleteFile(new File(path));
		} else {
			return false;
		}
	}

	public static boolean deleteFile(File f) {
		if (f != null && f.exists()) {
			// Returns false both for null or missing files and for failed deletes; File.delete
			// only removes empty directories.
			return f.delete();
		} else {
			return false;
		}
	}
	
	public static String getFileExtension(String fileName) {
        String type = null;
        if (fileName != null && !"".equals(fileName)) {
            // point > 0 skips leading-dot names: ".nomedia" gives null, "a.tar.gz" gives "gz", and
            // "a." gives an empty string.
            int point = fileName.lastIndexOf(".");
            if (point > 0 && point + 1 <= fileName.length())
                type = fileName.substring(point + 1, fileName.length());
        }
        return type;
    }
	
	public static boolean existsOnExternalStorage(String filePath) {
		// A read-only mount also counts as mounted here.
		if (!TextUtils.isEmpty(filePath) && StorageUtil.isExternalStorageMounted()) {
			File f = new File(filePath);
			return f.exists();
		}
		return false;
	}
}
