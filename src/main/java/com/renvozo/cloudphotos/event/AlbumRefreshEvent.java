package com.renvozo.cloudphotos.event;

/**
 * 请求因网络不可用未发出, 需要停止刷新
 */
public class AlbumRefreshEvent {
    private final String tag;

    public AlbumRefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
