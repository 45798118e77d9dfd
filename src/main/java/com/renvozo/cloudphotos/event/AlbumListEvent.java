package com.renvozo.cloudphotos.event;

/**
 * 列表请求的结果数据
 */
public class AlbumListEvent<T> {
    private final String tag;
    private final int action;
    private final T data;
    private final boolean append;

    public AlbumListEvent(String tag, int action, T data, boolean append) {
        this.tag = tag;
        this.action = action;
        this.data = data;
        this.append = append;
    }

    public String getTag() {
        return tag;
    }

    public int getAction() {
        return action;
    }

    public T getData() {
        return data;
    }

    /** 是否追加到已有数据之后 (加载更多) */
    public boolean isAppend() {
        return append;
    }

    public boolean isLoadMore() {
        return append;
    }
}
