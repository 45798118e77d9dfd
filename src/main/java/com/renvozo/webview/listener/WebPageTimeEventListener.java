package com.renvozo.webview.listener;

/**
 * 网页停留时间统计：H5 通过 countPage 命令告知页面的开始和结束。
 */
public interface WebPageTimeEventListener {

    void onPageStart(String pageId);

    void onPageEnd(String pageId);
}
