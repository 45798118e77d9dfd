/*
 * Keeps a set of session observers and passes session lifecycle events (start, stop, pause,
 * resume, timeout) to them. Registration and every notify call lock on the notifier. Each notify
 * call delivers only when the shared changed flag is set: it clears the flag and copies the
 * observer list while holding the lock, then calls the observers after releasing it. Setting the
 * flag once therefore lets exactly one following notify call through, and later calls do nothing
 * until it is set again.
 */
package com.renvozo.library.analytics.core.session;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.library.analytics.entity.SessionEntity;

public abstract class SessionNotifier {
    /**
     * Raw list guarded by this object's monitor; addObserver's check keeps duplicates out.
     */
    private List observers = new ArrayList();
    /**
     * Package-visible so code in this package can arm the next notification; the notify methods
     * read and clear it only under the lock.
     */
    boolean changed = false;

    public final void addObserver(SessionObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // contains relies on equals, so an observer equal to one already registered is
            // ignored.
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
            }
        }
    }

    public final void notifyStopped(SessionEntity session) {
        SessionObserver[] arrays = null;

        synchronized (this) {
            if (this.changed) {
                this.changed = false;

                // The snapshot is taken under the lock, so observers added during delivery do not
                // join this round, and the callbacks run without holding the monitor.
                arrays = new SessionObserver[this.observers.size()];
                this.observers.toArray(arrays);
            }
        }

        if (arrays != null) {
            for (SessionObserver observer : arrays) {
                observer.onStopped(session);
            }
        }
    }

    public final void notifyStarted(SessionEntity session) {
        SessionObserver[] arrays = null;

        synchronized (this) {
            if (this.changed) {
                this.changed = false;

                arrays = new SessionObserver[this.observers.size()];
                this.observers.toArray(arrays);
            }
        }

        if (arrays != null) {
            for (SessionObserver observer : arrays) {
                observer.onStarted(session);
            }
        }
    }

    public final void notifyPaused(SessionEntity session) {
        SessionObserver[] arrays = null;

        synchronized (this) {
            if (this.changed) {
                this.changed = false;

                arrays = new SessionObserver[this.observers.size()];
                this.observers.toArray(arrays);
            }
        }

        if (arrays != null) {
            for (SessionObserver observer : arrays) {
                observer.onPaused(session);
            }
        }
    }

    public final void notifyResumed(SessionEntity session) {
        SessionObserver[] arrays = null;

        synchronized (this) {
            if (this.changed) {
                this.changed = false;

                arrays = new SessionObserver[this.observers.size()];
                this.observers.toArray(arrays);
            }
        }

        if (arrays != null) {
            for (SessionObserver observer : arrays) {
                observer.onResumed(session);
            }
        }
    }

    public final void notifyTimeout(SessionEntity session) {
        SessionObserver[] arrays = null;

        synchronized (this) {
            if (this.changed) {
                this.changed = false;

                arrays = new SessionObserver[this.observers.size()];
                this.observers.toArray(arrays);
            }
        }

        if (arrays != null) {
            for (SessionObserver observer : arrays) {
                observer.onTimeout(session);
            }
        }
    }
}
