package com.renvozo.webview.core;

/**
 * 在 H5 页面执行 JS 表达式之后的回调，value 为表达式结果的 JSON 编码。
 */
public interface ScriptCallback {

    void onReceiveValue(String value);
}
