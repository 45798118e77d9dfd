/*
 * Keeps a list of TimedEventObserver registrations and forwards timed-event start and stop
 * notices, with or without a parameter map, to each of them. Every notify method first checks the
 * changed flag under the lock and returns without calling anyone when it is false, then clears it
 * and copies the observer list. Callers must therefore set changed to true immediately before each
 * notify call.
 */
package com.renvozo.library.analytics.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TimedEventNotifier {

    private List observers = new ArrayList();
    /**
     * Package-private so the subclass and tasks in this package can arm it; one arming is consumed
     * by the next notify call of any kind.
     */
    boolean changed = false;

    public final void addObserver(TimedEventObserver observer) {
        if (observer == null) {
            // A null observer fails at once instead of surfacing later inside a notify loop.
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public final void notifyStart(String eventId) {
        TimedEventObserver[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            arrLocal = new TimedEventObserver[observers.size()];
            // The copy lets observers run without the lock held and keeps this loop unaffected by
            // registrations made during delivery.
            arrLocal = (TimedEventObserver[]) observers.toArray(arrLocal);
        }
        for (TimedEventObserver observer : arrLocal) {
            observer.onStart(eventId);
        }
    }

    public final void notifyStartWithParams(String eventId, Map params) {
        TimedEventObserver[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            arrLocal = new TimedEventObserver[observers.size()];
            arrLocal = (TimedEventObserver[]) observers.toArray(arrLocal);
        }
        for (TimedEventObserver observer : arrLocal) {
            observer.onStart(eventId, params);
        }
    }

    public final void notifyStop(String eventId) {
        TimedEventObserver[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            arrLocal = new TimedEventObserver[observers.size()];
            arrLocal = (TimedEventObserver[]) observers.toArray(arrLocal);
        }
        for (TimedEventObserver observer : arrLocal) {
            observer.onStop(eventId);
        }
    }

    public final void notifyStopWithParams(String eventId, Map params) {
        TimedEventObserver[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            arrLocal = new TimedEventObserver[observers.size()];
            arrLocal = (TimedEventObserver[]) observers.toArray(arrLocal);
        }
        for (TimedEventObserver observer : arrLocal) {
            observer.onStop(eventId, params);
        }
    }

}
