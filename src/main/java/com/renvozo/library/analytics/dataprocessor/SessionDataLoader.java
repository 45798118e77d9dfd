/*
 * Gathers finished analytics data from the local database into one LogEntity. It loads sessions
 * with status 1 and consistent timestamps, plus the events and launches whose session_id matches
 * such a session. All three queries run first; each cursor is then read into entity lists and
 * closed, and every event triggers one more query for its parameters. deleteSessions removes the
 * t_session rows of a loaded log by session id.
 */
package com.renvozo.library.analytics.dataprocessor;

import android.content.Context;
import android.database.Cursor;

import com.renvozo.library.analytics.entity.EventEntity;
import com.renvozo.library.analytics.entity.LaunchEntity;
import com.renvozo.library.analytics.entity.LogEntity;
import com.renvozo.library.analytics.entity.SessionEntity;
import com.renvozo.library.analytics.util.DeviceInfo;
import com.renvozo.library.analytics.database.AnalyticsDatabase;
import com.renvozo.library.analytics.config.AnalyticsAgent2;

import java.util.Iterator;

public class SessionDataLoader {
    private static final String TAG = SessionDataLoader.class.getSimpleName();

    public final LogEntity loadSessionData() {
        Context context = AnalyticsAgent2.getInstance().getContext();
        LogEntity log = new LogEntity(context);

        AnalyticsDatabase database = AnalyticsDatabase.getInstance(context);

        Cursor sessionCursor = null, eventCursor = null, launchCursor = null;
        StringBuilder sqlBuilder = new StringBuilder();

        // A row qualifies only if finishSession marked it 1 and its end_time is set and not before
        // start_time. A session still open, or reopened by an end-time update, has status 0 and is
        // left for a later load.
        sqlBuilder.append("SELECT * ");
        sqlBuilder.append("FROM ").append("t_session ");
        sqlBuilder.append("WHERE ").append("session_id IS NOT NULL ");
        sqlBuilder.append("AND ").append("start_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("end_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("end_time >= start_time ");
        sqlBuilder.append("AND ").append("status = 1");
        sessionCursor = database.rawQuery(sqlBuilder.toString());

        sqlBuilder = new StringBuilder();
        // The inner join keeps only events tied to a qualifying session. An event with a NULL
        // session_id never matches, because an equality test against NULL is never true.
        sqlBuilder.append("SELECT ").append("events._id, events.event_id, events.session_id, events.start_time, events.duration ");
        sqlBuilder.append("FROM ").append("t_event ").append("AS events ");
        sqlBuilder.append("INNER JOIN ").append("t_session AS sessions ");
        sqlBuilder.append("ON events.session_id = sessions.session_id ");
        sqlBuilder.append("WHERE events.event_id IS NOT NULL ");
        sqlBuilder.append("AND ").append("events.start_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("sessions.start_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("sessions.end_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("sessions.end_time >= sessions.start_time ");
        sqlBuilder.append("AND ").append("sessions.status = 1");
        eventCursor = database.rawQuery(sqlBuilder.toString());

        sqlBuilder = new StringBuilder();
        // Launches get the same join filter as events, so each loaded launch belongs to a loaded
        // session.
        sqlBuilder.append("SELECT ").append("launches.session_id, launches.start_time, launches.duration ");
        sqlBuilder.append("FROM ").append("t_launch ").append("AS launches ");
        sqlBuilder.append("INNER JOIN ").append("t_session AS sessions ");
        sqlBuilder.append("ON launches.session_id = sessions.session_id ");
        sqlBuilder.append("WHERE launches.session_id IS NOT NULL ");
        sqlBuilder.append("AND ").append("launches.start_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("sessions.start_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("sessions.end_time IS NOT NULL ");
        sqlBuilder.append("AND ").append("sessions.end_time >= sessions.start_time ");
        sqlBuilder.append("AND ").append("sessions.status = 1");
        launchCursor = database.rawQuery(sqlBuilder.toString());

        // When rawQuery returns a null cursor, the matching list in the log simply stays empty.
        if (sessionCursor != null) {
            while (sessionCursor.moveToNext()) {
                SessionEntity session = new SessionEntity();
                session.sessionId = sessionCursor.getString(sessionCursor.getColumnIndex("session_id"));
                session.startTime = sessionCursor.getLong(sessionCursor.getColumnIndex("start_time"));
                session.endTime = sessionCursor.getLong(sessionCursor.getColumnIndex("end_time"));
                log.sessions.add(session);
            }
            sessionCursor.close();
        }

        if (eventCursor != null) {
            Cursor paramCursor;
            while (eventCursor.moveToNext()) {
                EventEntity event = new EventEntity();
                event.id = eventCursor.getLong(eventCursor.getColumnIndex("_id"));
                event.eventId = eventCursor.getString(eventCursor.getColumnIndex("event_id"));
                event.sessionId = eventCursor.getString(eventCursor.getColumnIndex("session_id"));
                event.startTime = eventCursor.getLong(eventCursor.getColumnIndex("start_time"));
                event.duration = eventCursor.getDouble(eventCursor.getColumnIndex("duration"));

                // This runs one query per event. Parameters are matched both by the event's row
                // _id in event_minor_id and by its event_id text, so parameters of another row
                // with the same event_id are not attached. N events cost N extra queries.
                paramCursor = AnalyticsDatabase.getInstance(AnalyticsAgent2.getInstance().getContext())
                        .rawQuery("SELECT * FROM t_param WHERE event_minor_id = ? AND event_id = ?", "" + event.id, event.eventId);
                if (paramCursor != null) {
                    while (paramCursor.moveToNext()) {
                        // Each parameter row is held in a DeviceInfo, with param_name stored in
                        // model and param_value in brand.
                        DeviceInfo param = new DeviceInfo();
                        param.model = paramCursor.getString(paramCursor.getColumnIndex("param_name"));
                        param.brand = paramCursor.getString(paramCursor.getColumnIndex("param_value"));
                        event.params.add(param);
                    }
                    paramCursor.close();
                }
                log.events.add(event);
            }
            eventCursor.close();
        }

        if (launchCursor != null) {
            while (launchCursor.moveToNext()) {
                LaunchEntity launch = new LaunchEntity();
                launch.sessionId = launchCursor.getString(launchCursor.getColumnIndex("session_id"));
                launch.startTime = launchCursor.getLong(launchCursor.getColumnIndex("start_time"));
                launch.duration = launchCursor.getDouble(launchCursor.getColumnIndex("duration"));
                log.launches.add(launch);
            }
            launchCursor.close();
        }
        return log;
    }

    /**
     * Only session rows are deleted, one delete per session id in the log; event, launch and param
     * rows are not removed here. An id listed twice simply deletes nothing the second time.
     */
    public static void deleteSessions(LogEntity log) {
        AnalyticsDatabase database =
                AnalyticsDatabase.getInstance(AnalyticsAgent2.getInstance().getContext());
        // Because the Iterator is raw, each element is cast to SessionEntity when its id is read.
        Iterator iterator = log.sessions.iterator();
        while (iterator.hasNext()) {
            database.deleteRows("t_session", "session_id = ?",
                    new String[]{
                            ((SessionEntity) iterator.next()).sessionId});
        }
    }
}
