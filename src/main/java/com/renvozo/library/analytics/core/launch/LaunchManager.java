/*
 * Keeps one process-wide LaunchManager that turns session lifecycle callbacks into launch records
 * stored in the t_launch table. Session stop and pause callbacks hand work to TaskExecutor tasks,
 * while timeout and resume run endLaunch on the calling thread. createLaunch inserts a row with
 * zero duration and keeps it as the current launch; endLaunch writes the elapsed seconds to that
 * row and clears it. Both methods are synchronized on the instance and set the inherited changed
 * flag before notifying, since the notifier drops calls made while the flag is false.
 */
package com.renvozo.library.analytics.core.launch;

import android.content.ContentValues;
import android.content.Context;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.database.AnalyticsDatabase;
import com.renvozo.library.analytics.core.session.SessionObserver;
import com.renvozo.library.analytics.entity.LaunchEntity;
import com.renvozo.library.analytics.entity.SessionEntity;
import com.renvozo.library.analytics.util.DeviceInfo;

public class LaunchManager extends LaunchNotifier implements SessionObserver {

    private static final String TAG = LaunchManager.class.getSimpleName();

    private static LaunchManager instance = null;

    /**
     * Only the context passed on the first call is kept; later arguments are ignored once the
     * instance exists.
     */
    public static LaunchManager getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager(applicationContext);
                }
            }
        }
        return instance;
    }

    private LaunchEntity launch;
    /**
     * Package-private so launch tasks can set the session before calling into the manager.
     */
    SessionEntity session;
    private Context context;

    private LaunchManager(Context context) {
        super();
        this.context = context;
    }

    final synchronized void createLaunch() {
        // Without a session or context no launch is created, and the previous launch field is left
        // as it was.
        if (session == null || this.context == null) {
            return;
        }
        Context context = this.context;
        String usid = session != null ? session.sessionId : null;
        LaunchEntity launch = null;
        if (context != null && usid != null) {
            launch = new LaunchEntity();
            launch.startTime = System.currentTimeMillis();
            launch.sessionId = usid;
            AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("session_id", launch.sessionId);
            values.put("start_time", launch.startTime);
            values.put("duration", 0);
            // A row id of -1 is treated as a failed insert, leaving no current launch.
            long rowId = db.insertRow("t_launch", null, values);
            if (rowId == -1) {
                launch = null;
            } else {
                launch.id = rowId;
            }
        }
        this.launch = launch;
        if (launch != null) {
            changed = true;
            notifyLaunchCreated(launch);
            DeviceInfo.logInfo(TAG, "创建新的Launch：" + launch.toString());
        }
    }

    final synchronized void endLaunch() {
        if (this.launch == null || this.context == null) {
            return;
        }
        AnalyticsDatabase db = AnalyticsDatabase.getInstance(this.context);
        long currentTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // Elapsed milliseconds become seconds as a double, so 2500 ms is stored as 2.5.
        values.put("duration", (currentTime - this.launch.startTime) / 1000d);
        int rowsAffected = db.updateRows("t_launch",
                values,
                "_id = ?",
                new String[] {this.launch.id + ""});
        // If no row was updated the launch is kept, so a later call tries again on the same row.
        if (rowsAffected > 0) {
            DeviceInfo.logInfo(TAG, "结束Launch：" + this.launch.toString());
            changed = true;
            notifyLaunchEnded(this.launch);
            this.launch = null;
        }
    }

    @Override // SessionObserver 实现
    public final void onStarted(SessionEntity session) {
        TaskExecutor.getInstance().execute(new LaunchRefreshTask(this, session));
    }

    @Override // SessionObserver 实现
    public final void onTimeout(SessionEntity session) {
        this.session = session;
        endLaunch();
    }

    @Override // SessionObserver 实现
    public final void onResumed(SessionEntity session) {
        this.session = session;
        endLaunch();
    }

    @Override // SessionObserver 实现
    public final void onPaused(SessionEntity session) {
        TaskExecutor.getInstance().execute(new LaunchEndTask(this, session));
    }

    @Override // SessionObserver 实现
    public final void onStopped(SessionEntity session) {
        TaskExecutor.getInstance().execute(new LaunchCreateTask(this, session));
    }

}
