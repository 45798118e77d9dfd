/*
 * Drives CommonWebViewActivity's progress bar from page start and finish events and keeps link
 * navigation inside the same WebView.
 */
package com.renvozo.account.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用webview的WebViewClient
 */
class CommonWebViewClient extends WebViewClient {
    
    final CommonWebViewActivity activity;

    CommonWebViewClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hidden once a page finishes; onPageStarted shows it again for the next load.
        this.activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are only logged; nothing here retries or changes the page.
        Log.e("CommonWebViewActivity", "errorCode = " + errorCode + " description = "
                + description);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops loading any page whose certificate check fails, instead of
        // proceeding.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each link is loaded into this same WebView rather than handed to another app.
        view.loadUrl(url);
        return false;
    }
}
