package com.renvozo.boxxcam.bean;

import java.util.Arrays;

/**
 * 机外推送（小米推送、个推透传消息）的数据
 */
public class PushBean {
    /** 打开类型：到达测试，只回执不显示 */
    public static final int TYPE_TEST = 0;
    /** 打开类型：网页 */
    public static final int TYPE_WEB = 4;
    /** 打开类型：特效相机 */
    public static final int TYPE_EFFECT_CAMERA = 12;
    /** 打开类型：自拍相机 */
    public static final int TYPE_SELFIE_CAMERA = 13;
    /** 打开类型：拼图相机 */
    public static final int TYPE_COLLAGE_CAMERA = 14;
    /** 打开类型：首页弹出网页窗口 */
    public static final int TYPE_WEB_DIALOG = 20;
    /** 打开类型：意见反馈有新回复（与反馈通知的id相同） */
    public static final int TYPE_FEEDBACK_REPLY = 100;

    private int id;
    private int mid;
    /** 通知栏标题 */
    private String pt;
    /** 通知栏内容 */
    private String pc;
    /** 打开类型 */
    private int ot;
    /** 网页地址 */
    private String u;
    /** 打开首页时的弹窗：1弹窗，2不弹窗 */
    private int ib;
    /** 弹窗标题 */
    private String t;
    /** 弹窗内容 */
    private String c;
    /** 弹窗按钮文字 */
    private String[] b;

    public int getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public String getPt() {
        return pt;
    }

    public String getPc() {
        return pc;
    }

    public int getOt() {
        return ot;
    }

    public String getU() {
        return u;
    }

    public int getIb() {
        return ib;
    }

    public String getT() {
        return t;
    }

    public String getC() {
        return c;
    }

    public String[] getB() {
        return b;
    }

    public boolean isTestType() {
        return ot == TYPE_TEST;
    }

    public boolean isFeedBackReply() {
        return ot == TYPE_FEEDBACK_REPLY;
    }

    /**
     * 是否是本版本能打开的类型
     */
    public boolean isValidType() {
        switch (ot) {
            case TYPE_WEB:
            case TYPE_EFFECT_CAMERA:
            case TYPE_SELFIE_CAMERA:
            case TYPE_COLLAGE_CAMERA:
            case TYPE_WEB_DIALOG:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "id=" + id +
                ", mid=" + mid +
                ", pt='" + pt + '\'' +
                ", pc='" + pc + '\'' +
                ", ot=" + ot +
                ", u='" + u + '\'' +
                ", ib=" + ib +
                ", t='" + t + '\'' +
                ", c='" + c + '\'' +
                ", b=" + Arrays.toString(b) +
                '}';
    }
}
