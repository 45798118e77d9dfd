/*
 * Deletes the sessions held by the upload thread that sent them, reaching that LogEntity through
 * the callback's task, once the server has accepted the upload.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.dataprocessor.SessionDataLoader;

final class DataCleanTask implements Runnable {
    private UploadCallback callback;

    DataCleanTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SessionDataLoader loader = new SessionDataLoader();
        loader.deleteSessions(callback.task.data);
    }
}
