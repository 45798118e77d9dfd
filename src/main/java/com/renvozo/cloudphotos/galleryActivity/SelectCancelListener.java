/*
 * Cancel choice of the upload alert: cancels the dialog, then sends two separate statistics events
 * for the cancellation.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

class SelectCancelListener implements DialogInterface.OnClickListener {
    final PhotoSelectActivity activity;

    SelectCancelListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        // Cancelling first closes the dialog before any reporting work; cancel also runs any
        // OnCancelListener set on it.
        dialog.cancel();
        StatisticsReporter.reportUploadVideoAlertCancel();
        StatisticEventLogger.logWifiPromptDownloadCancel();
    }
}
