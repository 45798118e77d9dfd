package com.renvozo.webview.listener;

/**
 * CommonWebView 的监听器：网页要下载文件时先交给它处理。
 */
public interface CommonWebViewListener {

    /**
     * @return true 表示文件已由应用接手，CommonWebView 不再自行下载。
     */
    boolean onDownloadFile(String url, String userAgent, String contentDisposition, String mimetype,
                           long contentLength);
}
