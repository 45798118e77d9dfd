package com.renvozo.cloudphotos.config;

import java.util.ArrayList;

/**
 * 页面之间共享的状态
 */
public class AppConfig {
    /** 上传选图页和预览页之间传递的已选中图片 id */
    public static ArrayList<String> previewSelectedIds = new ArrayList<String>();

    /** 相册列表有变化, 回到相册列表时需要刷新 */
    public static boolean albumListChanged = false;
}
