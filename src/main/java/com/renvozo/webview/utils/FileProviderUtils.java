package com.renvozo.webview.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import java.io.File;

/**
 * WebView 模块的图片路径，及把文件交给其他应用时的 Uri（设置了 FileProvider authority 时用 FileProvider）。
 */
public class FileProviderUtils {

    private static String providerAuthority;

    public static void setProviderAuthority(String authority) {
        providerAuthority = authority;
    }

    public static Uri getUriForFile(CommonWebView webView, File file) {
        Context context = webView != null ? webView.getContext() : BaseApplication.getInstance();
        if (!TextUtils.isEmpty(providerAuthority)) {
            return FileProvider.getUriForFile(context, providerAuthority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 相册目录（系统图片目录）。
     */
    private static File getAlbumDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存到相册的新图片路径。
     */
    public static String getAlbumImagePath() {
        return new File(getAlbumDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 网页图片下载到相册时的路径，文件名取自链接。
     */
    public static String getSavedPath(String url) {
        return new File(getAlbumDir(), URLUtil.guessFileName(url, null, "image/jpeg")).getAbsolutePath();
    }

    /**
     * 临时图片路径（在 WebView 缓存目录中，H5 可只用文件名取回）。
     */
    public static String getTempImagePath() {
        return CacheUtils.getCacheDir("") + "/temp_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 相机拍照的输出路径。
     */
    public static String createCameraImagePath() {
        return CacheUtils.getCacheDir("") + "/camera_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 分享图片的路径，每次分享覆盖上一次的。
     */
    public static String getShareImagePath() {
        return CacheUtils.getCacheDir("") + "/share_image.jpg";
    }
}
