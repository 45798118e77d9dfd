package com.renvozo.webview.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.CacheUtils;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.IoUtils;

/**
 * 下载网页中的文件：apk 等文件下载后交给系统打开（安装），图片下载到相册。
 */
public class ApkDownloader {

    private static final int TIMEOUT_MS = 15000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 下载文件到 WebView 缓存目录，完成后用系统中能打开它的应用打开（apk 即为安装）。
     */
    public static void download(final String url, final DownloadApkListener listener) {
        if (!URLUtil.isNetworkUrl(url)) {
            WebUtils.logError("ApkDownloader", "can not download: " + url);
            return;
        }
        if (listener != null) {
            listener.onDownloadStart(url);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = URLUtil.guessFileName(url, null, null);
                final File file = new File(CacheUtils.getCacheDir("download"), fileName);
                final boolean success = downloadFile(url, file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadComplete(url, success ? file.getAbsolutePath() : null);
                        }
                        if (success) {
                            openFile(file);
                        }
                    }
                });
            }
        }, "CommonWebView-ApkDownloader-download").start();
    }

    private static void openFile(File file) {
        Context context = BaseApplication.getInstance();
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtils.getUriForFile(null, file), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            WebUtils.logError("ApkDownloader", "no app to open " + file + ": " + e);
        }
    }

    /**
     * 把网络图片下载到相册（{@link FileProviderUtils#getSavedPath(String)}）。
     *
     * @return 链接不是 http(s) 地址、无法下载时为 false。
     */
    public static boolean downloadImage(final String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = FileProviderUtils.getSavedPath(url);
                if (downloadFile(url, new File(path))) {
                    WebUtils.notifyMediaScan(path);
                }
            }
        }, "CommonWebView-ApkDownloader-downloadImage").start();
        return true;
    }

    /**
     * 同步下载 url 到 target，失败时删除不完整的文件。
     */
    public static boolean downloadFile(String url, File target) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) {
                WebUtils.logError("ApkDownloader", "download " + url + " failed: HTTP " + connection.getResponseCode());
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(target);
            IoUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            WebUtils.logError("ApkDownloader", "download " + url + " failed: " + e);
            IoUtils.closeQuietly(out);
            out = null;
            target.delete();
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
