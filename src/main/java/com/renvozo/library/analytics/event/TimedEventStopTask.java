/*
 * Stops a running timed event on an executor thread: it finds the entry by event id, removes it
 * from the manager's timedEvents list, computes its duration and writes it through
 * updateTimedEvent, notifying observers only if that write reports success.
 */
package com.renvozo.library.analytics.event;

import android.text.TextUtils;

import com.renvozo.library.analytics.entity.EventEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

final class TimedEventStopTask implements Runnable {

    private EventManager manager;
    private String eventId;

    TimedEventStopTask(EventManager manager, String eventId) {
        this.manager = manager;
        this.eventId = eventId;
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
        EventEntity timedEvent = RecordEventTask.findTimedEvent(manager, eventId);
        if (timedEvent != null) {
            // Removal happens before the write, so a failed update still drops the timer from
            // memory.
            manager.timedEvents.remove(timedEvent);
            final long endTime = System.currentTimeMillis();
            // Seconds as a double; a timer started 1500 ms ago gets 1.5.
            timedEvent.duration = (endTime - timedEvent.startTime) / 1000d;
            DeviceInfo.logInfo(EventManager.TAG, "停止计时事件：" + timedEvent.toString());
            DeviceInfo.logToFile("停止计时事件：" + timedEvent.toString());
            DeviceInfo.showToast("停止计时事件：EventId=" + timedEvent.eventId);
            if (manager.updateTimedEvent(timedEvent, null)) {
                manager.changed = true;
                manager.notifyStop(eventId);
            }
        }
    }

}
