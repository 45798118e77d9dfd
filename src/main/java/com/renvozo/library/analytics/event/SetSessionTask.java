/*
 * Makes the given session the manager's current one and discards the timed events left over from
 * the previous session. Each such event's stored row is deleted from the event table by matching
 * both its row id and its event ID, then the in-memory list is emptied, so findTimedEvent finds
 * nothing afterwards.
 */
package com.renvozo.library.analytics.event;

import com.renvozo.library.analytics.database.AnalyticsDatabase;
import com.renvozo.library.analytics.entity.EventEntity;
import com.renvozo.library.analytics.entity.SessionEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.util.List;

final class SetSessionTask implements Runnable {
    private EventManager manager;
    private SessionEntity session;

    SetSessionTask(EventManager manager, SessionEntity session) {
        super();
        this.manager = manager;
        this.session = session;
    }

    @Override
    public final void run() {
        manager.currentSession = session;

        // 清除上一次Session中的计时事件
        AnalyticsDatabase db = AnalyticsDatabase.getInstance(manager.context);
        List list = manager.timedEvents;
        for (Object event0 : list) {
            EventEntity event = (EventEntity) event0;
            db.deleteRows(AnalyticsDatabase.EventDAO.TABLE_NAME,
                    "_id = ? AND " + AnalyticsDatabase.EventDAO.EVENT_ID + " = ?",
                    new String[]{event.id + "", event.eventId + ""});
            DeviceInfo.logInfo(manager.TAG, "删除无效的计时事件：" + event.toString());
        }
        manager.timedEvents.clear();
    }
}
