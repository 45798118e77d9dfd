/*
 * Tracks the app's current analytics session as a singleton, keeping each session as a row in
 * t_session and reporting lifecycle changes through the notify methods it inherits. Lifecycle
 * callbacks drive it. Launch and close are handed to TaskExecutor as tasks, while foreground and
 * background run on the caller's thread. startSession either keeps the in-memory session, or
 * finishes the previous one (status 1), prunes old rows and inserts a fresh one. Pause, resume and
 * timeout only refresh end_time and reset status to 0, and all four share currentSession under the
 * manager's lock.
 */
package com.renvozo.library.analytics.core.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.database.AnalyticsDatabase;
import com.renvozo.library.analytics.entity.SessionEntity;
import com.renvozo.library.analytics.util.Md5Util;
import com.renvozo.library.analytics.util.DeviceInfo;

public class SessionManager extends SessionNotifier
        implements com.renvozo.library.analytics.session.SessionObserver {
    private static final String TAG = SessionManager.class.getSimpleName();
    private static SessionManager instance;
    private Context context;
    /**
     * In-memory session. It is null until startSession runs, or after an insert fails in
     * createSession, and its endTime decides whether a later start keeps it.
     */
    private SessionEntity currentSession;

    private SessionManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance. The Context from the first call is stored, and Context
     * arguments passed on later calls are ignored.
     */
    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context);
                }
            }
        }
        return instance;
    }

    // Deletes sessions whose end time lies at least expiredTime milliseconds in the past.
    private void deleteExpiredSessions(long expiredTime) {
        // The current time is written into the SQL text, so each row is tested as now - end_time
        // >= expiredTime. With now = 100000 and expiredTime = 30000, a row ending at 70000 is
        // deleted and one ending at 70001 stays. Rows with a NULL end_time evaluate to NULL and
        // are kept.
        StringBuilder where = new StringBuilder();
        where.append("(");
        where.append(System.currentTimeMillis()).append(" - ")
                .append("end_time").append(" >= ").append(expiredTime);
        where.append(")");

        AnalyticsDatabase.getInstance(this.context).deleteRows("t_session", where.toString(), null);
    }

    /**
     * Inserts a row holding only the id and start time, so end_time stays unset until
     * updateSessionEndTime runs. currentSession is replaced only when insertRow does not return -1
     * and is cleared to null otherwise; a null or empty id leaves it untouched.
     */
    private void createSession(String sessionId) {
        if (sessionId == null || TextUtils.isEmpty(sessionId)) {
            return;
        }

        long startTime = System.currentTimeMillis();

        AnalyticsDatabase database = AnalyticsDatabase.getInstance(this.context);

        ContentValues cv = new ContentValues();
        cv.put("session_id", sessionId);
        cv.put("start_time", startTime);

        if (database.insertRow("t_session", null, cv) != -1) {
            this.currentSession = new SessionEntity();
            this.currentSession.sessionId = sessionId;
            this.currentSession.startTime = startTime;
            DeviceInfo.logInfo(TAG, "创建新的Session：" + this.currentSession.toString());
            DeviceInfo.logToFile("创建新的Session：" + this.currentSession.toString());
            DeviceInfo.showToast("创建新的Session。");
        } else {
            this.currentSession = null;
        }
    }

    // Marks the session as finished (status = 1); returns whether a row was updated.
    private static boolean finishSession(String sessionId) {
        if (sessionId == null || TextUtils.isEmpty(sessionId)) {
            return false;
        }
        // Because the method is static, it takes the agent's Context rather than the manager's
        // field. Setting status to 1 is what lets SessionDataLoader select the row.
        AnalyticsDatabase database = AnalyticsDatabase.getInstance(
                AnalyticsAgent2.getInstance().getContext());
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        int result = database.updateRows("t_session", cv, "session_id = ?",
                new String[]{sessionId});
        if (result > 0) {
            return true;
        }
        return false;
    }

    /**
     * There are three cases. With no in-memory session, the newest stored row is recovered,
     * finished and replaced by a new session. A session whose end time falls within the configured
     * interval is kept and only reported as stopped, and an older one is finished and replaced.
     * Example: endTime 1000, now 21000 and interval 30000 give 20000 <= 30000, so the session is
     * kept.
     */
    final synchronized void startSession() {
        if (this.currentSession == null) {
            AnalyticsDatabase database =
                    AnalyticsDatabase.getInstance(this.context);
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * ");
            sql.append("FROM ").append("t_session ");
            // Descending _id with LIMIT 0,1 reads at most one row, the one with the highest _id.
            sql.append("ORDER BY ").append("_id DESC ");
            sql.append("LIMIT 0,1");
            Cursor cursor = database.rawQuery(sql.toString());

            SessionEntity session = null;
            if (cursor != null && cursor.moveToFirst()) {
                session = new SessionEntity();
                session.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
                session.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
                session.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
                // pageCount receives the stored status value. Pause, resume and timeout act only
                // while it is 0.
                session.pageCount = cursor.getInt(cursor.getColumnIndex("status"));
            }
            this.currentSession = session;

            if (this.currentSession != null) {
                // The recovered row is set to status 1 whatever its stored status was, and the log
                // lines run only when the update matched a row.
                if (finishSession(this.currentSession.sessionId)) {
                    if (this.currentSession != null) {
                        DeviceInfo.logInfo(TAG, "结束旧的Session：" + this.currentSession.toString());
                        DeviceInfo.showToast("结束旧的Session。");
                        DeviceInfo.logToFile("结束旧的Session：" + this.currentSession.toString());
                    }
                }
            }

            // This branch prunes with the configured outdated time, while the timeout branch below
            // uses a fixed 90 days.
            deleteExpiredSessions(AnalyticsAgent2.getInstance().getSessionOutdatedTime());
            // If the insert fails, currentSession becomes null, and that null is what
            // notifyStarted receives.
            createSession(generateSessionId());
            this.changed = true;
            notifyStarted(this.currentSession);
        } else if (System.currentTimeMillis() - this.currentSession.endTime
                <= AnalyticsAgent2.getInstance().getSessionInterval()) {
            // Within the interval the same session id is reused and no row is written.
            this.changed = true;
            notifyStopped(this.currentSession);
        } else {
            if (finishSession(this.currentSession.sessionId)) {
                DeviceInfo.logInfo(TAG, "超时，结束旧的Session：" + this.currentSession.toString());
                DeviceInfo.showToast("超时，结束旧的Session。");
                DeviceInfo.logToFile("超时，结束旧的Session：" + this.currentSession.toString());
            }
            // 90 days
            deleteExpiredSessions(7776000000L);
            createSession(generateSessionId());
            this.changed = true;
            notifyStarted(this.currentSession);
        }
    }

    /**
     * Refreshes end_time only while pageCount is 0, so the stored end time follows the latest
     * pause. A null session means startSession has not run yet, and that is logged as an error.
     */
    final synchronized void pauseSession() {
        if (this.currentSession == null) {
            DeviceInfo.logError(TAG, "非法操作，请检查是否先调用了onStartSession()。");
            return;
        }
        if (this.currentSession.pageCount != 0) {
            return;
        }

        updateSessionEndTime();

        this.changed = true;
        notifyPaused(this.currentSession);
    }

    /**
     * Uses the same guard and write as pauseSession but reports a resume. It is reached
     * synchronously from onForeground.
     */
    private synchronized void resumeSession() {
        if (this.currentSession == null) {
            DeviceInfo.logError(TAG, "非法操作，请检查是否先调用了onStartSession()。");
            return;
        }
        if (this.currentSession.pageCount != 0) {
            return;
        }

        updateSessionEndTime();

        this.changed = true;
        notifyResumed(this.currentSession);
    }

    /**
     * Uses the same guard and write as resume but reports a timeout. It is reached from
     * onBackground.
     */
    private synchronized void timeoutSession() {
        if (this.currentSession == null) {
            DeviceInfo.logError(TAG, "非法操作，请检查是否先调用了onStartSession()。");
            return;
        }
        if (this.currentSession.pageCount != 0) {
            return;
        }
        updateSessionEndTime();
        this.changed = true;
        notifyTimeout(this.currentSession);
    }

    /**
     * Writes the current time as end_time and resets status to 0, reopening a row that
     * finishSession marked 1, so the loader skips it until it is finished again. The method takes
     * no lock itself, and each caller shown already holds the manager's lock.
     */
    private void updateSessionEndTime() {
        if (this.currentSession != null) {
            this.currentSession.endTime = System.currentTimeMillis();

            AnalyticsDatabase database = AnalyticsDatabase.getInstance(this.context);
            ContentValues cv = new ContentValues();
            cv.put("end_time", this.currentSession.endTime);
            cv.put("status", 0);

            if (database.updateRows("t_session", cv, "session_id = ?",
                    new String[]{this.currentSession.sessionId}) > 0) {
                DeviceInfo.logInfo(TAG, "更新Session信息：" + this.currentSession.toString());
            }
        }
    }

    // MD5 of the current time and a random number.
    private static String generateSessionId() {
        // Example: millis 5000 and random 0.25 join into "50000.25" before hashing. The random
        // part keeps ids made in the same millisecond apart.
        long currentTimeMillis = System.currentTimeMillis();
        double random = Math.random();
        return Md5Util.md5String(String.valueOf(currentTimeMillis) + String.valueOf(random));
    }

    @Override
    public final void onLaunch() {
        // The start work goes to TaskExecutor rather than running on the caller's thread, unlike
        // onForeground and onBackground.
        TaskExecutor.getInstance().execute(
                new com.renvozo.library.analytics.core.session.SessionStartTask(this));
    }

    @Override
    public final void onClose() {
        TaskExecutor.getInstance().execute(
                new com.renvozo.library.analytics.core.session.SessionPauseTask(this));
    }

    @Override
    public final void onForeground() {
        resumeSession();
    }

    @Override
    public final void onBackground() {
        timeoutSession();
    }
}
