/*
 * Runnable wrapper whose run calls pauseSession on the manager supplied at construction.
 */
package com.renvozo.library.analytics.core.session;

final class SessionPauseTask implements Runnable {
    private SessionManager manager;

    SessionPauseTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.pauseSession();
    }
}
