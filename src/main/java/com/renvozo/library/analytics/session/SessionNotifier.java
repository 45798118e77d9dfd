/*
 * Keeps a list of distinct SessionObserver objects and sends them launch, close, foreground and
 * background events. A dispatch runs only while the shared dirty flag is set: it clears the flag
 * and copies the list under the object's lock. It then calls the observers outside the lock, so an
 * observer may add observers during a callback without changing the array being walked.
 */
package com.renvozo.library.analytics.session;

import java.util.ArrayList;
import java.util.List;

public abstract class SessionNotifier {

    private List observers = new ArrayList();

    /**
     * One flag serves all four events. A caller sets it before dispatching, and a second dispatch
     * with no new set, even for another event, does nothing.
     */
    boolean dirty = false;

    public final void addObserver(SessionObserver observer) {

        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // contains uses equals, so an observer equal to one already added is ignored.
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public final void dispatchLaunch() {

        SessionObserver[] arrays = null;
        synchronized (this) {
            if (dirty) {
                dirty = false;
                arrays = new SessionObserver[observers.size()];
                observers.toArray(arrays);
            }
        }
        if (arrays != null) {
            for (SessionObserver s : arrays) {
                s.onLaunch();
            }
        }
    }

    public final void dispatchClose() {

        SessionObserver[] arrays = null;
        synchronized (this) {
            if (dirty) {
                dirty = false;
                arrays = new SessionObserver[observers.size()];
                observers.toArray(arrays);
            }
        }
        if (arrays != null) {
            for (SessionObserver s : arrays) {
                s.onClose();
            }
        }
    }

    public final void dispatchForeground() {

        SessionObserver[] arrays = null;
        synchronized (this) {
            if (dirty) {
                dirty = false;
                arrays = new SessionObserver[observers.size()];
                observers.toArray(arrays);
            }
        }
        if (arrays != null) {
            for (SessionObserver s : arrays) {
                s.onForeground();
            }
        }
    }

    public final void dispatchBackground() {

        SessionObserver[] arrays = null;
        synchronized (this) {
            if (dirty) {
                dirty = false;
                arrays = new SessionObserver[observers.size()];
                observers.toArray(arrays);
            }
        }
        if (arrays != null) {
            for (SessionObserver s : arrays) {
                s.onBackground();
            }
        }
    }
}
