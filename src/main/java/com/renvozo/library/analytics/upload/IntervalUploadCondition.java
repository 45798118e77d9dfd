/*
 * Upload filter that allows sending on the first run, before the app is activated. After that it
 * allows sending only once the configured interval has passed since the last upload and the log
 * holds at least one session. Each time it decides to upload, it also logs a notice, shows a toast
 * and writes the notice to the log file.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.entity.LogEntity;
import com.renvozo.library.analytics.network.UploadFilter;
import com.renvozo.library.analytics.util.DeviceInfo;

/**
 * 上传条件：间隔上传
 *
 */
final class IntervalUploadCondition implements UploadFilter {

    /**
     * The strategy argument is not kept.
     */
    IntervalUploadCondition(StartupUploadStrategy strategy) {
    }

    /**
     * 控制是否可以进行上传
     *
     * @return true 可以上传
     *         false 不能上传
     */
    @Override
    public final boolean shouldUpload(LogEntity logEntity) {
        boolean shouldUpload = false;

        if (!AnalyticsAgent2.getInstance().isAppActivated()) {
            shouldUpload = true;
            DeviceInfo.logInfo(StartupUploadStrategy.TAG, "第一次启动应用程序，开始上传数据。");
            DeviceInfo.showToast("第一次启动应用程序，开始上传数据。");
            DeviceInfo.logToFile("第一次启动应用程序，开始上传数据。");
        } else {
            long lastUploadLogTime = AnalyticsAgent2.getInstance().getLastUploadLogTime();
            long currentSystemTime = System.currentTimeMillis();
            long uploadInterval = AnalyticsAgent2.getInstance().getUploadLogInterval();
            // A null log counts as zero sessions, so it can never pass the interval check.
            int size = logEntity != null ? logEntity.sessions.size() : 0;
            // Example: last upload at 1000 ms with an interval of 60000 ms; at 61001 ms the
            // difference is 60001, which is greater than 60000, so it uploads if sessions exist.
            // At exactly 61000 ms it waits, because the test is strictly greater.
            if ((currentSystemTime - lastUploadLogTime) > uploadInterval && size > 0) {
                shouldUpload = true;
                DeviceInfo.logInfo(StartupUploadStrategy.TAG, "到达间隔上传时间，开始上传数据。");
                DeviceInfo.showToast("到达间隔上传时间，开始上传数据。");
                DeviceInfo.logToFile("到达间隔上传时间，开始上传数据。");
            }
        }

        return shouldUpload;
    }
}
