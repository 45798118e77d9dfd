package com.renvozo.webview.mtscript;

/**
 * WebView 的 H5 配置，在 Application 中通过 CommonWebView.setWebH5Config() 设置。
 */
public class WebH5Config {
}
