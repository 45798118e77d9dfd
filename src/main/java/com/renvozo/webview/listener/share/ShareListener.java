package com.renvozo.webview.listener.share;

/**
 * 网页发起的分享结束时的回调。
 */
public class ShareListener {

    public void onWebViewShareComplete(boolean success) {
    }
}
