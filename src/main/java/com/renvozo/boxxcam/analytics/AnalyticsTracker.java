package com.renvozo.boxxcam.analytics;

import com.renvozo.library.analytics.MtAnalyticsAgent;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the camera screens (event ids are not named in the code: plain ones are used).
 */
public class AnalyticsTracker {

    public static void trackMainActivityCreate() {
        MtAnalyticsAgent.logEvent("main_activity_create");
    }

    public static void trackCaptureClick() {
        MtAnalyticsAgent.logEvent("capture_click");
    }

    /**
     * The capture settings in use: self-timer delay and preview ratio.
     */
    public static void trackCaptureParams() {
        Map<String, String> params = new HashMap<>();
        params.put("delay", String.valueOf(MMKV.defaultMMKV().decodeInt("key_delay_take_picture", 0)));
        params.put("preview_ratio", MMKV.defaultMMKV().decodeString("key_preview_ratio", ""));
        MtAnalyticsAgent.logEvent("capture_params", params);
    }

    public static void trackResultPageShow() {
        MtAnalyticsAgent.logEvent("result_page_show");
    }

    public static void logFocus() {
        MtAnalyticsAgent.logEvent("focus");
    }
}
