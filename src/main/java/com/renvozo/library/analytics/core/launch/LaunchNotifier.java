/*
 * Holds LaunchObserver registrations and fans launch created and ended events out to them, but
 * only when the subclass has set changed to true first.
 */
package com.renvozo.library.analytics.core.launch;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.library.analytics.entity.LaunchEntity;

public abstract class LaunchNotifier {

    private List observers = new ArrayList();
    /**
     * Each notify call clears this flag, so one setting by the subclass yields at most one
     * delivery.
     */
    boolean changed = false;

    public final void addObserver(LaunchObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // Duplicates, judged by equals, are ignored so an observer is called once per event.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public final void notifyLaunchCreated(LaunchEntity launch) {
        LaunchObserver[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            // Observers are copied under the lock and called outside it, so callbacks can add
            // observers without blocking or altering this pass.
            arrLocal = new LaunchObserver[observers.size()];
            arrLocal = (LaunchObserver[]) observers.toArray(arrLocal);
        }
        for (LaunchObserver observer : arrLocal) {
            observer.onLaunchCreated(launch);
        }
    }

    public final void notifyLaunchEnded(LaunchEntity launch) {
        LaunchObserver[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            arrLocal = new LaunchObserver[observers.size()];
            arrLocal = (LaunchObserver[]) observers.toArray(arrLocal);
        }
        for (LaunchObserver observer : arrLocal) {
            observer.onLaunchEnded(launch);
        }
    }

}
