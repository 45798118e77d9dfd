package com.renvozo.cloudphotos.util;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * 新版本 apk 的下载状态和保存位置
 */
public class BackgroundExecutor {
    private static volatile boolean downloading = false;

    public static boolean isDownloading() {
        return downloading;
    }

    public static void setDownloading(boolean isDownloading) {
        downloading = isDownloading;
    }

    public static File getApkFile() {
        return new File(BaseApplication.getAppInstance().getExternalCacheDir(), "cloudphotos_update.apk");
    }
}
