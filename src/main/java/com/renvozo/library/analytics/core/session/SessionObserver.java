/*
 * Callback contract for the five session lifecycle events; each method receives the session passed
 * to SessionNotifier's matching notify call.
 */
package com.renvozo.library.analytics.core.session;

import com.renvozo.library.analytics.entity.SessionEntity;

public abstract interface SessionObserver {
    public abstract void onStarted(SessionEntity session);

    public abstract void onStopped(SessionEntity session);

    public abstract void onPaused(SessionEntity session);

    public abstract void onResumed(SessionEntity session);

    public abstract void onTimeout(SessionEntity session);
}
