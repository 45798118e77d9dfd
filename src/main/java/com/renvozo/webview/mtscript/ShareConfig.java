package com.renvozo.webview.mtscript;

/**
 * H5 打开新网页时的分享设置。
 */
public class ShareConfig {
    public boolean showShareButton;
    public boolean hideHeader;
}
