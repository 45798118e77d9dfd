package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.TaskExecutor;

/**
 * 新会话开始时从服务器更新配置信息。
 */
public class EventDispatcher {

    static final String TAG = EventDispatcher.class.getSimpleName();

    private static EventDispatcher instance;

    /** 是否正在更新配置 */
    boolean isUpdatingConfig = false;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public final void onSessionCreated() {
        TaskExecutor.getInstance().execute(new ConfigUpdateTask(this));
    }
}
