/*
 * Replaces only the manager's current session; unlike SetSessionTask, it leaves timed events and
 * their stored rows untouched.
 */
package com.renvozo.library.analytics.event;

import com.renvozo.library.analytics.entity.SessionEntity;

final class UpdateSessionTask implements Runnable {
    private EventManager manager;
    private SessionEntity session;

    UpdateSessionTask(EventManager manager, SessionEntity session) {
        super();
        this.manager = manager;
        this.session = session;
    }

    @Override
    public final void run() {
        manager.currentSession = session;

    }
}
