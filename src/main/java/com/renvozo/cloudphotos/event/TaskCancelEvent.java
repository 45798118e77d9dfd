package com.renvozo.cloudphotos.event;

/**
 * 取消一个下载任务 (type 1 为按id取消)
 */
public class TaskCancelEvent {
    private final int type;
    private final long id;

    public TaskCancelEvent(int type, long id) {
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
