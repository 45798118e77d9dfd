/*
 * Holds the single session notifier for the app. Launch and close are queued as tasks on the
 * TaskExecutor, where LaunchTask and CloseTask keep a launch count. Foreground and background are
 * dispatched at once on the caller's thread.
 */
package com.renvozo.library.analytics.session;

import com.renvozo.library.analytics.TaskExecutor;

/**
 * @description session manager 
 */
public class SessionManager extends SessionNotifier {

    static final String TAG = SessionManager.class.getSimpleName();

    int launchCount = 0;
    
    private SessionManager() {
    }
    
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }
    
    public final synchronized void onAppLaunch() {
        TaskExecutor.getInstance().addTask(new LaunchTask(this));
    }

    public final synchronized void onAppClose() {
        TaskExecutor.getInstance().addTask(new CloseTask(this));
    }

    public final synchronized void onForeground() {
        // Setting dirty first is what lets the dispatch go through, because the notifier skips any
        // call made while dirty is false.
        dirty = true;
        dispatchForeground();
    }

    public final synchronized void onBackground() {
        dirty = true;
        dispatchBackground();
    }
}
