/*
 * Decrements the shared launch count on the task executor. When the count reaches zero, it marks
 * the notifier dirty and sends one close event; for example, two launches followed by one close
 * leave a count of 1 and dispatch nothing.
 */
package com.renvozo.library.analytics.session;

import com.renvozo.library.analytics.util.DeviceInfo;

final class CloseTask implements Runnable {

    private SessionManager owner;

    CloseTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        owner.launchCount--;
        if (owner.launchCount == 0) {
            owner.dirty = true;
            owner.dispatchClose();
            DeviceInfo.logInfo(SessionManager.TAG, "\u5e94\u7528\u7a0b\u5e8f\u5173\u95ed");
        }
    }
}
