/*
 * Serializable, cloneable data holder for one push message: identifiers, display text, link
 * targets, payload, an optional popup and a sound. Its toString yields the raw payload rather than
 * a summary of the fields.
 */
package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

/**
 * 推送的信息
 */
public class PushInfo implements Serializable, Cloneable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4867779046804605439L;
    /**
     * 消息id
     */
    public String id;
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String desc;

    /**
     * 跳转URI
     */
    public String uri;

    public String url;
    public String payload;

    /**
     * 任务类型
     */
    public String taskType;

    /**
     * 扩展信息
     */
    public String extra;

    /**
     * 弹窗文本信息
     */
    public PopInfo popInfo;

    // 附件
    public String attachment;

    public String sound;

    @Override
    public PushInfo clone() throws CloneNotSupportedException {
        return (PushInfo) super.clone();
    }

    @Override
    public String toString() {
        // 拼接的描述字符串未被使用，实际返回的是payload
        if (popInfo == null) {
            String s = " id=" + id +" title=" + title + " uri=" + uri + " url=" + url + "desc=" + desc;
        } else {
            String s = " id=" + id + " title=" + title + " uri="+uri + " url=" + url + "desc=" + desc
                    + " popInfo={" + popInfo.toString() + "}";
        }
        // May return null when no payload was set.
        return payload;
    }
}
