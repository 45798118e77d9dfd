package com.renvozo.cloudphotos.util.analytics;

import com.renvozo.library.analytics.MtAnalyticsAgent;

/**
 * 日记页面的统计事件 (事件id在代码中没有给出, 这里用事件本身的名字)
 */
public class Analytics {

    public static void onDiaryTabSelected() {
        MtAnalyticsAgent.logEvent("diary_tab_diary");
    }

    public static void onTimelineTabSelected() {
        MtAnalyticsAgent.logEvent("diary_tab_timeline");
    }

    public static void onLocationTabSelected() {
        MtAnalyticsAgent.logEvent("diary_tab_location");
    }

    public static void onMyselfShown() {
        MtAnalyticsAgent.logEvent("diary_tab_myself");
    }

    public static void onAddClicked() {
        MtAnalyticsAgent.logEvent("diary_add");
    }

    public static void onTakePicture() {
        MtAnalyticsAgent.logEvent("diary_take_picture");
    }

    public static void onTakeVideo() {
        MtAnalyticsAgent.logEvent("diary_take_video");
    }

    public static void onPhotoCaptured() {
        MtAnalyticsAgent.logEvent("diary_picture_captured");
    }

    public static void onVideoCaptured() {
        MtAnalyticsAgent.logEvent("diary_video_captured");
    }

    public static void onHomeBack() {
        MtAnalyticsAgent.logEvent("diary_home_back");
    }

    public static void onSelectionCancelled() {
        MtAnalyticsAgent.logEvent("diary_selection_cancel");
    }

    public static void onPreviewOpened() {
        MtAnalyticsAgent.logEvent("diary_preview");
    }
}
