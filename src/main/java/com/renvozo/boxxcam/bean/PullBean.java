package com.renvozo.boxxcam.bean;

import java.util.Arrays;

/**
 * 机内推送（弹窗）或更新提醒的一条数据
 */
public class PullBean {
    /** 机内推送的id */
    private int id;
    /** 版本条件：0不限，1高于version，2低于version */
    private int vertype;
    /** 版本号 */
    private int version;
    /** 系统版本条件：0不限，1高于osversion，2低于osversion */
    private int ostype;
    /** 操作系统版本 */
    private String osversion;
    /** 机型条件：0不限，1只在列出的机型，2不在列出的机型 */
    private int devicetype;
    /** 设备型号 */
    private String[] device;
    /** 推广应用的包名 */
    private String appname;
    private String title;
    private String content;
    private String url;
    /** 按钮文字 */
    private String[] button;
    /** -1为推送，其余为更新提醒（2为只记录不弹窗） */
    private int updatetype;
    /** 打开类型 */
    private int open_type;
    /** 1表示按渠道开放 */
    private int channeltype;
    /** 禁用的渠道 */
    private String channelforbidden;
    /** 开放的渠道 */
    private String channelopen;

    public int getId() {
        return id;
    }

    public int getVertype() {
        return vertype;
    }

    public int getVersion() {
        return version;
    }

    public int getOstype() {
        return ostype;
    }

    public String getOsversion() {
        return osversion;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public String[] getDevice() {
        return device;
    }

    public String getAppname() {
        return appname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String[] getButton() {
        return button;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public int getOpen_type() {
        return open_type;
    }

    public int getChanneltype() {
        return channeltype;
    }

    public String getChannelforbidden() {
        return channelforbidden;
    }

    public String getChannelopen() {
        return channelopen;
    }

    @Override
    public String toString() {
        return "PullBean{" +
                "id=" + id +
                ", vertype=" + vertype +
                ", version=" + version +
                ", ostype=" + ostype +
                ", osversion='" + osversion + '\'' +
                ", devicetype=" + devicetype +
                ", device=" + Arrays.toString(device) +
                ", appname='" + appname + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", button=" + Arrays.toString(button) +
                ", updatetype=" + updatetype +
                ", open_type=" + open_type +
                ", channeltype=" + channeltype +
                ", channelforbidden='" + channelforbidden + '\'' +
                ", channelopen='" + channelopen + '\'' +
                '}';
    }
}
