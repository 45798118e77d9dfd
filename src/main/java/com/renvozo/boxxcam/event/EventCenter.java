package com.renvozo.boxxcam.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Passes events between the screens of the camera: a listener registers under a function name
 * (e.g. "FUNCTION_IN_MAIN_ACTIVITY"), and a post to that name calls it with the method name and arguments.
 */
public class EventCenter {
    private static final EventCenter instance = new EventCenter();

    private final Map<String, List<CameraEventListener>> listeners = new HashMap<>();

    public static EventCenter getInstance() {
        return instance;
    }

    public synchronized void register(String function, CameraEventListener listener) {
        List<CameraEventListener> list = listeners.get(function);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(function, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(CameraEventListener listener) {
        Iterator<List<CameraEventListener>> it = listeners.values().iterator();
        while (it.hasNext()) {
            List<CameraEventListener> list = it.next();
            list.remove(listener);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Calls each listener registered under the function; returns the last non-null answer.
     */
    public Object post(String function, Object... args) {
        List<CameraEventListener> targets;
        synchronized (this) {
            List<CameraEventListener> list = listeners.get(function);
            if (list == null) {
                return null;
            }
            targets = new ArrayList<>(list);
        }
        Object result = null;
        for (CameraEventListener listener : targets) {
            Object answer = listener.onEvent(args);
            if (answer != null) {
                result = answer;
            }
        }
        return result;
    }
}
