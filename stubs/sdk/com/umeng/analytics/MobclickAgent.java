// Stand-in for the Umeng analytics SDK 5.x (not served by any registry in this API): only the members BoxxCam calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps what the app reports in the public fields; nothing is sent anywhere. */
public class MobclickAgent {
    /** Event ids in the order they were reported. */
    public static final List<String> events = new ArrayList<>();
    /** Parameters of each entry of {@link #events} (null where the event had none). */
    public static final List<Map<String, String>> eventParams = new ArrayList<>();
    public static final List<String> pagesStarted = new ArrayList<>();
    public static final List<String> pagesEnded = new ArrayList<>();
    /** Class names of the contexts passed to onResume / onPause. */
    public static final List<String> resumed = new ArrayList<>();
    public static final List<String> paused = new ArrayList<>();
    public static boolean catchUncaughtExceptions = true;
    /** Whether updateOnlineConfig was called (no online config is fetched). */
    public static boolean onlineConfigRequested;
    /** Whether onKillProcess was called. */
    public static boolean processKilled;

    public static void onPageStart(String page) {
        pagesStarted.add(page);
    }

    public static void onPageEnd(String page) {
        pagesEnded.add(page);
    }

    public static void onResume(Context context) {
        resumed.add(context.getClass().getName());
    }

    public static void onPause(Context context) {
        paused.add(context.getClass().getName());
    }

    public static void updateOnlineConfig(Context context) {
        onlineConfigRequested = true;
    }

    public static void onKillProcess(Context context) {
        processKilled = true;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
        eventParams.add(null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(eventId);
        eventParams.add(params == null ? null : new HashMap<>(params));
    }
}
