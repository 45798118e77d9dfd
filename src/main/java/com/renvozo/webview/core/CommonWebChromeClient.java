package com.renvozo.webview.core;

import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * CommonWebView 的 WebChromeClient：接收 H5 以 prompt(MTJs:saveShareImage, base64) 送来的分享图片。
 */
public class CommonWebChromeClient extends WebChromeClient {

    protected CommonWebView webView;

    void bindWebView(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        if (MTCommandSharePhotoScript.NAME.equals(message)) {
            MTCommandSharePhotoScript.saveShareImage(defaultValue);
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
