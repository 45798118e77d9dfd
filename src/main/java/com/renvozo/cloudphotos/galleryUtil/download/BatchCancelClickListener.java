/*
 * Cancel handler for the batch download prompt that cancels the dialog and records the cancel
 * event with both statistics reporters, so nothing is downloaded.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final
class BatchCancelClickListener implements DialogInterface.OnClickListener {

    BatchCancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also runs any cancel listener set on the dialog.
        dialog.cancel();
        //诸葛打点
        StatisticsReporter.reportWifiDownloadAlertCancel();
        StatisticEventLogger.logWifiPromptDownloadCancel();
    }
}
