/*
 * Writes a fixed software name into an image file's EXIF data, logging instead of throwing when
 * the file cannot be read or saved.
 */
package unnamed;

import android.media.ExifInterface;

import com.renvozo.library.util.Debug.Debug;

public class ExifUtils {
    public static void writeSoftwareExif(String imgFile) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgFile);
            exifInterface.setAttribute(ExifInterface.TAG_SOFTWARE,"BlingCam for Android");
            exifInterface.saveAttributes();
        } catch (Exception e) {
            Debug.error(e);
            Debug.debugWithTag("EXIF", "无法保存EXIF");
        }
    }
}
