package com.renvozo.cloudphotos.event;

/**
 * 取消一个上传任务 (type 1 为按id取消)
 */
public class CancelTaskEvent {
    private final int type;
    private final long id;

    public CancelTaskEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
