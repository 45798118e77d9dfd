/*
 * Starts a timed event when run, using state shared on the EventManager. It first checks that
 * there is a current session, a non-empty event id, a clock not earlier than the session start,
 * and no timed event already recorded under the same id. It then inserts a row with zero duration
 * and, on success, adds a matching entity to the manager's timed-event list, sets its changed flag
 * and calls its start notification before logging.
 */
package com.renvozo.library.analytics.event;

import android.text.TextUtils;

import com.renvozo.library.analytics.entity.EventEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.util.Map;

final class TimedEventStartTask implements Runnable {

    private EventManager manager;
    private String eventId;
    private Map params;

    TimedEventStartTask(EventManager manager, String eventId, Map params) {
        this.manager = manager;
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public final void run() {
        if (manager.currentSession == null) {
            DeviceInfo.logWarn(EventManager.TAG, "非法事件：Session = null。");
            return;
        }
        if (eventId == null || TextUtils.isEmpty(eventId)) {
            DeviceInfo.logWarn(EventManager.TAG, "非法事件：eventId = null。");
            return;
        }
        // Rejects a start stamped before the session began, for example after the device clock
        // moved backwards.
        if (System.currentTimeMillis() < manager.currentSession.startTime) {
            DeviceInfo.logWarn(EventManager.TAG, "非法事件：event.start_time < session.start_time。");
            return;
        }
        // Only one timed event per id is kept, so a repeated start is dropped rather than
        // replacing the running one.
        if (RecordEventTask.findTimedEvent(manager, eventId) != null) {
            DeviceInfo.logWarn(EventManager.TAG, "非法事件：该计时事件已经存在，停止该事件之后才能重新启动。");
            return;
        }
        // One timestamp is used for both the stored row and the cached entity, so the two agree.
        long startTime = System.currentTimeMillis();
        long rowId = manager.insertEvent(manager.currentSession.sessionId, eventId, startTime, 0L, params);
        // A row id of -1 is treated as a failed insert, and then nothing is cached, notified or
        // logged.
        if (rowId != -1) {
            EventEntity timeEvent = new EventEntity();
            timeEvent.sessionId = manager.currentSession.sessionId;
            timeEvent.eventId = eventId;
            timeEvent.id = rowId;
            timeEvent.startTime = startTime;
            timeEvent.duration = 0d;
            manager.timedEvents.add(timeEvent);
            manager.changed = true;
            manager.notifyStartWithParams(eventId, params);
            DeviceInfo.logInfo(EventManager.TAG, "启动新的计时事件："
                    + "EventId=" + eventId
                    + ", Params=" + (params != null ? params.toString() : "无参数")
                    + ", startTime=" + startTime);
            DeviceInfo.logToFile("启动新的计时事件："
                    + "EventId=" + eventId
                    + ", Params=" + (params != null ? params.toString() : "无参数")
                    + ", startTime=" + startTime);
            DeviceInfo.showToast("启动新的计时事件："
                    + "EventId=" + eventId
                    + ", Params=" + (params != null ? params.toString() : "无参数"));
        }
    }

}
