/*
 * Loads the stored session data on the calling executor thread and hands it to a new
 * DataUploadThread. Serialization, processing and the network post then run on that thread of
 * their own.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.dataprocessor.SessionDataLoader;
import com.renvozo.library.analytics.entity.LogEntity;

final class DataUploadStarter implements Runnable {

    private DataUploader observer;

    private UploadFilter filter;

    DataUploadStarter(DataUploader observer, UploadFilter filter) {
        this.observer = observer;
        this.filter = filter;
    }

    @Override
    public final void run() {
        SessionDataLoader loader = new SessionDataLoader();
        LogEntity data = loader.loadSessionData();
        new DataUploadThread(observer, filter, data).start();
    }

}
