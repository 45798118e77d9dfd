package com.renvozo.cloudphotos.util;

/**
 * 防止连续点击: 距上次点击不到 500 毫秒算快速点击
 */
public class FastClickUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
