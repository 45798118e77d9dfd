package com.renvozo.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.ApkDownloader;
import com.renvozo.webview.listener.MTCommandScriptListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.IoUtils;

/**
 * WebView 模块的缓存：H5 的本地存储（localStorage 命令、代理请求的缓存）、缓存目录、离线模块的下载和解压。
 */
public class CacheUtils {

    private static final String PREFS_NAME = "webview_storage";

    /**
     * 离线模块解压状态的监听器，code：1003 解压中，1004 解压成功，1005 解压失败。
     */
    public interface OnModularUncompressListener {
        void onModularUncompress(int code, boolean refresh);
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return getPreferences().getString(key, null);
    }

    public static void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * 代理请求的响应能否原样回传给 H5：须为 JSON 对象或数组。
     */
    public static boolean isValidResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            Object value = new JSONTokener(response).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * WebView 的缓存目录，name 不为空时为其中的子目录。
     */
    public static String getCacheDir(String name) {
        Context context = BaseApplication.getInstance();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "webview");
        if (!TextUtils.isEmpty(name)) {
            dir = new File(dir, name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 下载离线模块的 zip 包并解压到 {@link #getCacheDir(String) getCacheDir(module)}；下载时通过 listener 显示加载状态，
     * 解压的进度交给 webView。解压成功后 refresh 为 !disableRefresh。
     */
    public static void downloadModule(final Activity activity, final String module, final String url,
                                      final CommonWebView webView, final MTCommandScriptListener listener,
                                      final boolean disableRefresh) {
        setLoading(activity, listener, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean refresh = !disableRefresh;
                File zip = new File(getCacheDir(""), module + ".zip");
                boolean downloaded = ApkDownloader.downloadFile(url, zip);
                setLoading(activity, listener, false);
                if (!downloaded) {
                    WebUtils.logError("CacheUtils", "download module failed: " + url);
                    return;
                }
                if (webView != null) {
                    webView.onModularUncompress(1003, refresh);
                }
                boolean success = unzip(zip, new File(getCacheDir(module)));
                zip.delete();
                if (webView != null) {
                    webView.onModularUncompress(success ? 1004 : 1005, refresh);
                }
            }
        }, "CommonWebView-CacheUtils-downloadModule").start();
    }

    private static void setLoading(final Activity activity, final MTCommandScriptListener listener,
                                   final boolean loading) {
        if (activity == null || listener == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingStateChanged(activity, loading);
            }
        });
    }

    private static boolean unzip(File zip, File targetDir) {
        ZipInputStream in = null;
        try {
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    // 不允许解压到模块目录之外
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    IoUtils.copy(in, out);
                } finally {
                    IoUtils.closeQuietly(out);
                }
            }
            return true;
        } catch (IOException e) {
            WebUtils.logError("CacheUtils", "unzip failed: " + e);
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
