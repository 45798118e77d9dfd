package com.renvozo.cloudphotos.event;

/**
 * 上传下载服务的状态变化
 */
public class DownloadStateEvent {
    private final int state;

    public DownloadStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return state;
    }
}
