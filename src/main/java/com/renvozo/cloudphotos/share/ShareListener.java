package com.renvozo.cloudphotos.share;

/**
 * 分享面板打开后回调, 页面借此退出多选
 */
public interface ShareListener {
    void onShared();
}
