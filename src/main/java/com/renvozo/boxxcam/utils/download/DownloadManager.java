package com.renvozo.boxxcam.utils.download;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per system download id, the running task, its listener and the file it saves to.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    private final Set<Long> tasks = ConcurrentHashMap.newKeySet();
    private final Map<Long, Listener> listeners = new ConcurrentHashMap<>();
    private final Map<Long, String> filePaths = new ConcurrentHashMap<>();

    public interface Listener {
        void onComplete();
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public Listener getListener(long downloadId) {
        return listeners.get(downloadId);
    }

    public void removeListener(long downloadId) {
        listeners.remove(downloadId);
    }

    public void removeTask(long downloadId) {
        tasks.remove(downloadId);
    }

    public String getFilePath(long downloadId) {
        return filePaths.get(downloadId);
    }

    public void removeFilePath(long downloadId) {
        filePaths.remove(downloadId);
    }
}
