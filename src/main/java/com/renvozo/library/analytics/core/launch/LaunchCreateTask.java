/*
 * Runs on an executor thread to hand the given session to a LaunchManager and have it record a new
 * launch under that session.
 */
package com.renvozo.library.analytics.core.launch;

import com.renvozo.library.analytics.entity.SessionEntity;

final class LaunchCreateTask implements Runnable {

    private LaunchManager manager;
    private SessionEntity session;

    LaunchCreateTask(LaunchManager manager, SessionEntity session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public final void run() {
        manager.session = this.session;
        manager.createLaunch();
    }

}
