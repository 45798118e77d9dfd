package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 在attachBaseContext中安装APK里的次级dex（classes2.dex、classes3.dex...）；
 * 虚拟机本身支持多dex（ART）时不做任何事
 */
public final class BaseContextHelper {
    private static final String TAG = "BaseContextHelper";
    private static final String SECONDARY_FOLDER = "code_cache" + File.separator + "secondary-dexes";
    private static final Set<String> installedApks = new HashSet<String>();

    public static void install(Context context) {
        if (isVMMultidexCapable(System.getProperty("java.vm.version"))) {
            Log.i(TAG, "VM has multidex support, nothing to install");
            return;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null || applicationInfo.sourceDir == null) {
            return;
        }
        synchronized (installedApks) {
            String apkPath = applicationInfo.sourceDir;
            if (installedApks.contains(apkPath)) {
                return;
            }
            installedApks.add(apkPath);
            try {
                File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER);
                List<File> files = extractSecondaryDexes(new File(apkPath), dexDir);
                if (!files.isEmpty()) {
                    DexInjector.injectDexPaths(context.getClassLoader(), files, dexDir);
                }
            } catch (Exception e) {
                Log.e(TAG, "secondary dex installation failed", e);
                throw new RuntimeException("secondary dex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    /**
     * ART（java.vm.version 2.1及以上）自己加载所有dex
     */
    static boolean isVMMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        String[] parts = versionString.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 把classesN.dex（N>=2）各自放进一个zip，返回这些zip文件
     */
    private static List<File> extractSecondaryDexes(File apk, File dexDir) throws IOException {
        dexDir.mkdirs();
        List<File> files = new ArrayList<File>();
        ZipFile apkZip = new ZipFile(apk);
        try {
            for (int index = 2; ; index++) {
                ZipEntry dexEntry = apkZip.getEntry("classes" + index + ".dex");
                if (dexEntry == null) {
                    break;
                }
                File extracted = new File(dexDir, apk.getName() + ".classes" + index + ".zip");
                if (!extracted.exists() || extracted.lastModified() < apk.lastModified() || !isValidDexZip(extracted)) {
                    writeDexZip(apkZip, dexEntry, extracted);
                }
                files.add(extracted);
            }
        } finally {
            apkZip.close();
        }
        return files;
    }

    private static boolean isValidDexZip(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            try {
                return zip.getEntry("classes.dex") != null;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeDexZip(ZipFile apkZip, ZipEntry dexEntry, File target) throws IOException {
        InputStream in = apkZip.getInputStream(dexEntry);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
        try {
            out.putNextEntry(new ZipEntry("classes.dex"));
            byte[] buffer = new byte[16384];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.closeEntry();
        } finally {
            out.close();
            in.close();
        }
    }
}
