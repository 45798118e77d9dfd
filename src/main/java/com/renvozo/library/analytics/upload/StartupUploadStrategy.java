/*
 * Upload strategy used for interval mode. Every trigger passes the same IntervalUploadCondition
 * filter to the shared DataUploader. Whether anything is sent is decided there by elapsed time and
 * pending sessions, not by which trigger fired.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.network.DataUploader;
import com.renvozo.library.analytics.network.UploadFilter;

public class StartupUploadStrategy implements UploadStrategy {

    /**
     * Also used as the log tag by IntervalUploadCondition.
     */
    static final String TAG = StartupUploadStrategy.class.getSimpleName();

    /**
     * One filter is built per strategy instance and reused for all triggers.
     */
    private UploadFilter listener = new IntervalUploadCondition(this);

    @Override
    public final void onStartUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onEventUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onLaunchUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onPageUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onSessionUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onStoredUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onFlushUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onTimerUpload() {
        DataUploader.getInstance().upload(listener);
    }

    @Override
    public final void onExitUpload() {
        DataUploader.getInstance().upload(listener);
    }
}
