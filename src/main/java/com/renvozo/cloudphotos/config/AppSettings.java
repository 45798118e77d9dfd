package com.renvozo.cloudphotos.config;

/**
 * 云相册入口的运行状态
 */
public class AppSettings {
    /** 入口页是否还在显示 */
    public static boolean launcherActive = false;
}
