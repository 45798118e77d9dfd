/*
 * Records an untimed event for the manager's current session on whatever thread runs it. run turns
 * the event away, with a log line, when there is no session, the ID is empty, the clock reads
 * earlier than the session start, or an event with the same ID is being timed. Otherwise it
 * inserts a row through the manager and, if that succeeds, marks the manager changed and notifies
 * it with or without the parameters.
 */
package com.renvozo.library.analytics.event;

import android.text.TextUtils;

import com.renvozo.library.analytics.entity.EventEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.util.List;
import java.util.Map;

final class RecordEventTask implements Runnable {
    private EventManager manager;
    private String eventId;
    private Map params;

    RecordEventTask(EventManager manager, String eventId, Map params) {
        super();
        this.manager = manager;
        this.eventId = eventId;
        this.params = params;
    }

    /**
     * 查看在计时列表中是否包含ID等于指定事件的ID
     *
     * @param manager 事件管理器
     * @param eventId 事件的ID
     * @return 正在计时的事件，没有时返回null
     */
    static EventEntity findTimedEvent(EventManager manager, String eventId) {
        // A null ID matches nothing; otherwise a linear scan of manager.timedEvents returns the
        // first timed event with an equal ID.
        if (eventId != null) {
            List list = manager.timedEvents;
            for (Object event : list) {
                if (((EventEntity) event).eventId.equals(eventId)) {
                    return (EventEntity) event;
                }
            }
        }
        return null;
    }

    @Override
    public final void run() {
        if (manager.currentSession == null) {
            DeviceInfo.logWarn(manager.TAG, "非法事件：Session = null。");
        } else if (eventId == null || TextUtils.isEmpty(eventId)) {
            DeviceInfo.logWarn(manager.TAG, "非法事件：eventId = null。");
        } else if (System.currentTimeMillis() < manager.currentSession.startTime) {
            DeviceInfo.logWarn(manager.TAG, "非法事件：event.start_time < session.start_time。");
        } else if (findTimedEvent(manager, eventId) != null) {
            DeviceInfo.logInfo(manager.TAG, "该事件正在计时中，你必须先停止计时。");
        } else if (manager.insertEvent(manager.currentSession.sessionId, eventId,
                System.currentTimeMillis(), 0, params) != -1) {
            manager.changed = true;
            if (params == null) {
                manager.notifyStart(eventId);
            } else {
                manager.notifyStartWithParams(eventId, params);
            }
            DeviceInfo.logInfo(manager.TAG, "记录新的事件：EventId=" + eventId
                    + ", Params=" + (params != null ? params.toString() : "无参数"));
            DeviceInfo.logToFile("记录新的事件：EventId=" + eventId
                    + ", Params=" + (params != null ? params.toString() : "无参数"));
            DeviceInfo.showToast("记录新的事件：EventId=" + eventId
                    + ", Params=" + (params != null ? params.toString() : "无参数"));
        }
    }
}
