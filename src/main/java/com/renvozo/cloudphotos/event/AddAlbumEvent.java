package com.renvozo.cloudphotos.event;

/**
 * 新建相册请求的结果
 */
public class AddAlbumEvent {
    private final String tag;
    private final int status;

    public AddAlbumEvent(String tag, int status) {
        this.tag = tag;
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }
}
