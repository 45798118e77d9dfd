package com.renvozo.webview.mtscript;

import java.util.HashMap;

/**
 * H5 代理请求的设置，交给 {@link com.renvozo.webview.listener.MTCommandScriptHandler} 发送请求时使用。
 */
public class ProxyRequestConfig {
    public String url;
    public HashMap<String, String> params;
    public boolean isMtProxy;
    /** H5 给出的超时时间，0 表示使用请求方自己的默认值。 */
    public int timeout;
}
