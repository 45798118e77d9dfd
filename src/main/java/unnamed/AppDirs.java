/*
 * Resolves fixed folders under the external storage root and prepares them at startup.
 * initDirectories creates the hidden temp and thumbnail folders and the download folder, deletes
 * the public temp and thumbnail folders, and creates the DCIM camera folder if it is missing. The
 * free-space query doubles as the storage check, because it returns -1 when storage is not mounted
 * or when reading it throws.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.mt.core.MTFile;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

public class AppDirs {
	/**
	 * Evaluated once when the class loads, so every path built from it is fixed at that moment
	 * even if storage is remounted later.
	 */
	private final static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public final static String hiddenDir = externalRoot + "/.WNXJ";
	public final static String publicDir = externalRoot + "/WNXJ";
	public final static String downloadDir = externalRoot + "/download";
	
    private final static String publicTempDir = publicDir + "/.temp";
    private final static String publicThumbDir = publicDir + "/.thumb/";
	public final static String hiddenTempDir = hiddenDir + "/.temp";
	public final static String hiddenThumbDir = hiddenDir + "/.thumb/";
	
    /**
     * Does nothing when storage is unavailable, and mkdirs results are ignored, so callers get no
     * signal that a folder was not made.
     */
    public static void initDirectories(Context c) {
        if (isStorageAvailable()) {
            ensureDirectory(hiddenTempDir);
        	ensureDirectory(hiddenThumbDir);
            ensureDirectory(downloadDir);

            MTFile.delFolder(publicTempDir);
            MTFile.delFolder(publicThumbDir);
            
            String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+"/Camera/";
            File f = new File(cameraDir);
            if (!f.exists()) {
            	f.mkdirs();
            }
        }
    }

    public static long getAvailableSpaceKb() {
        long sdcardSize = -1;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                long availCount = sf.getAvailableBlocks();

                // Multiplies before dividing: 1000 available blocks of 4096 bytes give 4096000 /
                // 1024 = 4000 KB.
                sdcardSize = availCount * blockSize / 1024;
            }
        } catch (Exception e) {
            Debug.printException(e);
        }
        return sdcardSize;
    }

    private static boolean isStorageAvailable() {
        // Zero free space still counts as available; only the -1 sentinel means unavailable.
        return (AppDirs.getAvailableSpaceKb() >= 0);
    }
    
    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (! dir.exists()) {
            dir.mkdirs();
        }
    }
}
