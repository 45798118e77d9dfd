package com.renvozo.cloudphotos.myself;

import android.os.Handler;
import android.os.Message;

/**
 * 1: 结束下拉刷新的动画; 7: 页面关闭, 丢掉还没处理的消息
 */
class AlbumListHandler extends Handler {
    private final AlbumListActivity activity;

    AlbumListHandler(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.stopRefreshing();
        } else if (msg.what == 7) {
            removeMessages(1);
        }
    }
}
