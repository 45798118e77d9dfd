package com.renvozo.webview.core;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * 执行带回调的 JS 表达式；WebView 销毁（{@link #release()}）之后不再回调。
 */
class ScriptExecutor {

    private volatile boolean released;

    void execute(CommonWebView webView, String expression, final ScriptCallback callback) {
        if (released) {
            return;
        }
        webView.evaluateJavascript(expression, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!released) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    void release() {
        released = true;
    }
}
