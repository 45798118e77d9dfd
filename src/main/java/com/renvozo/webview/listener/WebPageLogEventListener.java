package com.renvozo.webview.listener;

import android.content.Context;

import java.util.HashMap;

/**
 * 网页事件统计：H5 通过 count 命令上报的事件。
 */
public interface WebPageLogEventListener {

    void onEvent(Context context, String eventId, HashMap<String, String> attributes, String type);
}
