package com.renvozo.webview.listener;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * MTCommand 脚本的页面状态监听器：加载状态、回弹效果、事件统计。
 */
public interface MTCommandScriptListener {

    void onLoadingStateChanged(Context context, boolean loading);

    void setBouncesEnabled(Activity activity, boolean enabled);

    void onEvent(Activity activity, String eventId, HashMap<String, String> attributes);
}
