/*
 * Runnable wrapper whose run calls startSession on the manager supplied at construction.
 */
package com.renvozo.library.analytics.core.session;

final class SessionStartTask implements Runnable {
    private SessionManager manager;

    SessionStartTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.startSession();
    }
}
