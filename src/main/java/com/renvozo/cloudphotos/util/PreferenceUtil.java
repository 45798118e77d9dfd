package com.renvozo.cloudphotos.util;

import unnamed.PreferenceUtils;

/**
 * 云相册的设置项 ("cloudphotos_state")
 */
public class PreferenceUtil {

    /** 在此时刻 (毫秒) 之前不去查地址, 上传不带地址 */
    public static long getGeocodeResumeTime() {
        return PreferenceUtils.getPreferences("cloudphotos_state").getLong("geocode_resume_time", 0);
    }
}
