package com.renvozo.webview.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import java.io.File;
import java.util.Locale;

/**
 * WebView 模块的工具方法：日志（{@link CommonWebView#setWriteLog(boolean)} 打开时才写）、文件、应用信息。
 */
public class WebUtils {

    public static void logDebug(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.i(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.w(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.e(tag, msg);
        }
    }

    /**
     * 链接指向的是否 apk 文件（不计查询参数）。
     */
    public static boolean isApkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".apk");
    }

    /**
     * 文件存在且不为空。
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * 通知媒体库扫描新文件，使其出现在相册中。
     */
    public static void notifyMediaScan(String path) {
        Context context = BaseApplication.getInstance();
        if (context != null && !TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    /**
     * 附加在 WebView UserAgent 之后的应用标识：包名/版本名 及语言。
     */
    public static String buildUserAgent(Context context, String language) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception ignore) {
        }
        return context.getPackageName() + "/" + versionName + " Language/" + language;
    }

    /**
     * 系统语言，如 zh-CN。
     */
    public static String getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * 已安装应用的版本号，未安装时为 0。
     */
    public static int getAppVersionCode(String packageName) {
        Context context = BaseApplication.getInstance();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 在应用市场打开应用的详情页。
     */
    public static void openAppMarket(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logError("WebUtils", "no app market to open " + packageName);
        }
    }
}
