/*
 * Feeds page-load progress from CommonWebViewActivity's WebView into its progress bar, and pulls
 * focus back to the WebView on each update.
 */
package com.renvozo.account.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 通用webview的WebChromeClient
 */
class CommonWebChromeClient extends WebChromeClient {
    
    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.webView.requestFocus();
        this.activity.progressBar.setProgress(newProgress);
    }
}
