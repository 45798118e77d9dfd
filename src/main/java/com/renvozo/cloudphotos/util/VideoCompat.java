package com.renvozo.cloudphotos.util;

import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;

/**
 * 录像时长限制 (5 分钟) 的提示只在第一次录像前显示
 */
public class VideoCompat {

    public static boolean needsDurationAlert() {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("mtdiary_video", 0);
        if (prefs.getBoolean("duration_alert_shown", false)) {
            return false;
        }
        prefs.edit().putBoolean("duration_alert_shown", true).apply();
        return true;
    }
}
