/*
 * Receives session events from SessionNotifier, each on the thread that dispatched it.
 */
package com.renvozo.library.analytics.session;

public interface SessionObserver {

    void onLaunch();

    void onClose();

    void onForeground();

    void onBackground();
}
