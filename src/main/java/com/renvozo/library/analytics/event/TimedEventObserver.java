/*
 * Receives timed-event start and stop notices by event id, optionally with a parameter map.
 */
package com.renvozo.library.analytics.event;

import java.util.Map;

public interface TimedEventObserver {

    void onStart(String eventId);
    void onStart(String eventId, Map params);
    void onStop(String eventId);
    void onStop(String eventId, Map params);

}
