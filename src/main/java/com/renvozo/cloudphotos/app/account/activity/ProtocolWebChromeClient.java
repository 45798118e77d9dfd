package com.renvozo.cloudphotos.app.account.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 用户协议页的载入进度
 */
class ProtocolWebChromeClient extends WebChromeClient {
    private final CommonWebViewActivity activity;

    ProtocolWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.webView.requestFocus();
        activity.progressBar.setProgress(newProgress);
    }
}
