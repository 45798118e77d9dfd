/*
 * Static helpers that query the package manager and activity manager, and send intents for the
 * app. Lookups of the app's own metadata all go through getPackageInfo, which uses
 * BaseApplication's package name and returns null when the lookup fails; getPackageName,
 * getVersionCode and getVersionName turn that null into "" or 0. isAppOnTop chains
 * getRunningActivityName and getPackageName to compare the front task's package with this app's.
 * Each of the other methods builds a single intent: a launcher shortcut, a file viewer, or another
 * app's launch activity.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.List;

public class AppInstallChecker {

    // 创建快捷键
    public static void createDeskShortCut(Context context, Class<?> cls,
            int nameResId, int iconResId) {

        Debug.infoWithTag("AppUtils", " createDeskShortCut !!!");

        // The shortcut's target is a MAIN/LAUNCHER intent for cls, so tapping it opens that class
        // the same way the launcher icon would.
        Intent i = new Intent();
        i.setClass(context, cls);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        // 需要发送的数据实体
        Intent shortCut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                context, iconResId);// 图标

        // The label comes from BaseApplication's resources, while the icon resource is resolved
        // against the context that was passed in.
        String name = BaseApplication.getInstance().getResources()
                .getString(nameResId);// 快捷方式名称
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);
        // A launcher that honours this extra will not add a second shortcut with the same name.
        shortCut.putExtra("duplicate", false);// 不允许重复
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // 发送广播。OK
        context.sendBroadcast(shortCut);
    }

    /**
     * The empty catch turns a NameNotFoundException for the app's own package into a null return,
     * which every caller below checks.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            info = packageManager.getPackageInfo(
                    BaseApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    public static String getPackageName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.packageName;
    }

    /**
     * 获得版本号
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 获得版本名称
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static void openFile(String path) {
        try {
            String ext = FileUtils.getFileExtension(path);
            String type = "";
            // With no extension the type stays "". For an unknown extension,
            // getMimeTypeFromExtension returns null and that null is passed on as the type.
            if (!TextUtils.isEmpty(ext)) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(ext);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, type);
            // NEW_TASK is required here because the activity is started from the application
            // context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            // Failures such as no matching viewer are only logged, and the caller gets no result.
            Debug.error(e);
        }
    }

    /**
     * Only NameNotFoundException is caught, so any package the package manager cannot find gives
     * false.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only when the top activity of the front task belongs to this app's own package. An
     * empty name from getRunningActivityName gives false.
     */
    public static boolean isAppOnTop(Context context) {
        String pkgName = getRunningActivityName(context);
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Asks for at most one running task, the front one, and returns the package name of its top
     * activity. Returns "" when the list is null or empty.
     */
    private static String getRunningActivityName(Context context) {
        String runningActivity = "";

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context. ACTIVITY_SERVICE );
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return runningActivity;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        runningActivity = runningTaskInfo.topActivity.getPackageName();

        return runningActivity ;
    }

    /**
     * Starts the package's default launch activity. Returns false without starting anything when
     * context is null or the package has no launch intent, for example when it is not installed.
     */
    public static boolean launchApp(Context context, String applicationPackageName) {
        boolean isSuccess = false;
        if (context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(applicationPackageName);

            if (intent != null) {
                context.startActivity(intent);
                isSuccess = true;
            } else {
                Debug.debug("launch App, the get Intent is null. Make sure the app has installed.");
            }
        } else {
            Debug.debug("launch App context is null");
        }
        return isSuccess;
    }
}
