package com.renvozo.cloudphotos.event;

/**
 * 请求失败的结果: 接口返回的错误码和信息
 */
public class TaskEvent {
    private final String tag;
    private final int type;
    private final int status;
    private final long code;
    private final String message;

    public TaskEvent(String tag, int type, int status, long code, String message) {
        this.tag = tag;
        this.type = type;
        this.status = status;
        this.code = code;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
