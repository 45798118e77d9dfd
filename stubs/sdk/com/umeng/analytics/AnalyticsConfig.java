// Stand-in for the Umeng analytics SDK 5.x (not served by any registry in this API): only the members BoxxCam calls.
package com.umeng.analytics;

public class AnalyticsConfig {
    /** Channel handed over by the app; null until setChannel is called. */
    public static String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
