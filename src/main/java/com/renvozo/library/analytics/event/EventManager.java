/*
 * Records analytics events into the shared database and reacts to session lifecycle callbacks. The
 * public calls recordEvent, beginTimedEvent and endTimedEvent do no database work themselves; each
 * hands a task holding this manager to TaskExecutor, and session start and stop likewise submit
 * tasks. The package-level insertEvent and updateTimedEvent write event data and parameter rows
 * inside one transaction. They commit only when every insert succeeds, so a failed parameter
 * insert leaves neither the event change nor its earlier parameters stored.
 */
package com.renvozo.library.analytics.event;

import android.content.ContentValues;
import android.content.Context;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.core.session.SessionObserver;
import com.renvozo.library.analytics.database.AnalyticsDatabase;
import com.renvozo.library.analytics.entity.EventEntity;
import com.renvozo.library.analytics.entity.SessionEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件管理器，负责记录即时事件和计时事件，并且通知其他模块会话的记录及事件数据的变化情况。
 */
public class EventManager extends TimedEventNotifier implements SessionObserver {
    static final String TAG = EventManager.class.getSimpleName();

    private static EventManager instance;

    /**
     * Comes from the first getInstance call and is the only Context used to reach the database.
     */
    Context context;

    /**
     * 当前会话
     */
    SessionEntity currentSession;
    List timedEvents = new ArrayList();

    private EventManager(Context context) {
        this.context = context;
    }

    /**
     * 用来记录事件到数据库中去的方法
     *
     * @param sessionId 事件父对象（Session）的ID
     * @param eventId   事件的ID
     * @param startTime 事件记录时间
     * @param duration  事件执行时间
     * @param params    事件的参数
     * @return 新事件的行ID，失败时返回-1
     */
    final long insertEvent(String sessionId, String eventId, long startTime, long duration, Map params) {
        AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);

        long eventId0 = -1;
        try {
            // The event insert and the parameter inserts share one transaction. Only
            // setTransactionSuccessful below makes them permanent; otherwise endTransaction in
            // finally rolls all of them back.
            db.beginTransaction();

            ContentValues contentValuesOfEvent = new ContentValues();
            contentValuesOfEvent.put(AnalyticsDatabase.EventDAO.SESSION_ID, sessionId);
            contentValuesOfEvent.put(AnalyticsDatabase.EventDAO.EVENT_ID, eventId);
            contentValuesOfEvent.put(AnalyticsDatabase.EventDAO.START_TIME, startTime);
            contentValuesOfEvent.put(AnalyticsDatabase.EventDAO.DURATION, duration);
            eventId0 = db.insertRow(AnalyticsDatabase.EventDAO.TABLE_NAME, null, contentValuesOfEvent);

            if (eventId0 != -1 && params != null) {
                // insertRow reports failure as -1 instead of throwing, so the loop checks each
                // return value. The catch handles other exceptions, such as a parameter key or
                // value that is not a String failing the cast made when the entry is read.
                for (Object entry : params.entrySet()) {
                    Map.Entry<String, String> e = (Map.Entry<String, String>) entry;
                    ContentValues contentValuesOfParam = new ContentValues();
                    // Each parameter row is keyed by both the event name and the new event's row
                    // id. For example, a click event stored as row 42 with params {page: home}
                    // gives the row (click, 42, page, home), which the t_event delete trigger
                    // matches.
                    contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.EVENT_ID, eventId);
                    contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.EVENT_MINOR_ID, eventId0);
                    contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.PARAM_NAME, e.getKey());
                    contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.PARAM_VALUE, e.getValue());

                    long paramId = db.insertRow(AnalyticsDatabase.ParamDAO.TABLE_NAME, null, contentValuesOfParam);
                    // One failed parameter insert turns the result into -1 and skips the commit,
                    // so the event row inserted above is rolled back too.
                    if (paramId == -1) {
                        eventId0 = -1;
                        break;
                    }
                }
            }

            // 提交记录
            if (eventId0 != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            eventId0 = -1;
            DeviceInfo.logError(TAG, "无法创建新的事件[" + eventId + "]：" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return eventId0;
    }

    /**
     * The first caller's Context is kept; arguments passed on later calls are ignored.
     */
    public static EventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 更新计时事件的参数信息
     *
     * @param event  要被更新的事件
     * @param params 事件的参数
     * @return 更新成功时返回true
     */
    boolean updateTimedEvent(EventEntity event, Map params) {
        boolean success = false;
        if (event != null) {
            AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);

            try {
                db.beginTransaction();

                ContentValues contentValuesOfEvent = new ContentValues();
                contentValuesOfEvent.put(AnalyticsDatabase.EventDAO.START_TIME, event.startTime);
                contentValuesOfEvent.put(AnalyticsDatabase.EventDAO.DURATION, event.duration);
                // Matches on both row id and event name, so an entity whose id belongs to a
                // different event updates nothing, and the method returns false without touching
                // parameters.
                int modifiedEventRowNumber = db.updateRows(AnalyticsDatabase.EventDAO.TABLE_NAME,
                        contentValuesOfEvent,
                        "_id = ? AND " + AnalyticsDatabase.EventDAO.EVENT_ID + " = ?",
                        new String[]{event.id + "", event.eventId + ""});
                success = modifiedEventRowNumber > 0 ? true : false;

                // Parameters are added as new rows beside any already stored for this event row;
                // none are replaced.
                if (params != null && modifiedEventRowNumber > 0) {
                    for (Object entry : params.entrySet()) {
                        Map.Entry<String, String> e = (Map.Entry<String, String>) entry;
                        ContentValues contentValuesOfParam = new ContentValues();
                        contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.EVENT_ID, event.eventId);
                        contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.EVENT_MINOR_ID, event.id);
                        contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.PARAM_NAME, e.getKey());
                        contentValuesOfParam.put(AnalyticsDatabase.ParamDAO.PARAM_VALUE, e.getValue());

                        long paramId = db.insertRow(AnalyticsDatabase.ParamDAO.TABLE_NAME,
                                null, contentValuesOfParam);
                        if (paramId == -1) {
                            success = false;
                            break;
                        }
                    }
                }

                // 提交记录
                if (success) {
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                success = false;
                DeviceInfo.logError(TAG, "无法更新事件[" + event.eventId + "]：" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return success;
    }

    // ＊＊＊ 会话接口 ＊＊＊//
    @Override
    public final void onStarted(SessionEntity session) {
        // Session start and stop are handled off the calling thread through task objects; timeout,
        // resume and pause do nothing here.
        TaskExecutor.getInstance().submit(new SetSessionTask(this, session));
    }

    @Override
    public final void onTimeout(SessionEntity session) {

    }

    @Override
    public final void onResumed(SessionEntity session) {

    }

    @Override
    public final void onStopped(SessionEntity session) {
        TaskExecutor.getInstance().submit(new UpdateSessionTask(this, session));
    }

    @Override
    public final void onPaused(SessionEntity session) {

    }

    //　＊＊＊ 计时事件接口 ＊＊＊//
    public final synchronized void beginTimedEvent(String eventId, Map params) {
        // Work is handed to TaskExecutor. The lock on this manager covers only the hand-off, not
        // the database writes the task performs.
        TaskExecutor.getInstance().execute(new TimedEventStartTask(this, eventId, params));
    }

    public final synchronized void endTimedEvent(String eventId) {
        TaskExecutor.getInstance().execute(new TimedEventStopTask(this, eventId));
    }

    // ＊＊＊ 即时事件接口 ＊＊＊//
    public final synchronized void recordEvent(String eventId) {
        // Same as recording with no parameters, so no parameter rows are written.
        recordEvent(eventId, null);
    }

    public final synchronized void recordEvent(String eventId, Map params) {
        TaskExecutor.getInstance().execute(new RecordEventTask(this, eventId, params));
    }
}
