package com.renvozo.webview.download;

/**
 * 网页中文件（apk）下载的监听器，回调在主线程。
 */
public interface DownloadApkListener {

    void onDownloadStart(String url);

    /**
     * @param path 下载好的文件路径，下载失败时为 null。
     */
    void onDownloadComplete(String url, String path);
}
