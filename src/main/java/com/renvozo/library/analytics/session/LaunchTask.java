/*
 * Only a launch taken while the count is zero marks the notifier dirty and sends a launch event
 * before incrementing; every later launch only increments the count that CloseTask decrements.
 */
package com.renvozo.library.analytics.session;

import com.renvozo.library.analytics.util.DeviceInfo;

final class LaunchTask implements Runnable {

    private SessionManager owner;

    LaunchTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        if (owner.launchCount == 0) {
            owner.dirty = true;
            owner.dispatchLaunch();
            DeviceInfo.logInfo(SessionManager.TAG, "\u5e94\u7528\u7a0b\u5e8f\u542f\u52a8\u3002");
        }
        owner.launchCount++;
    }
}
