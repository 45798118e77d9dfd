/*
 * Storage path helpers. externalRootPath is computed once, when the class loads, and ends with a
 * separator.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static String externalRootPath = Environment.getExternalStorageDirectory().getPath()
            + File.separator;
    static String fileScheme = "file";

    /**
     * Returns false for a null path; otherwise it reports whether a file or directory exists
     * there.
     */
    public static boolean fileExists(String filePath) {

        boolean exists = false;

        if (filePath != null) {
            File file = new File(filePath);
            exists = file.exists();
        }

        return exists;
    }
}
