/*
 * Dialog button handler that defers pending uploads through the package's UploadManager, closes
 * the dialog, then records the cancel choice in both statistics channels.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final class CancelUploadListener implements DialogInterface.OnClickListener {

    final Context context;

    CancelUploadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UploadManager.uploadLater(this.context);
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
        dialog.cancel();
        StatisticsReporter.reportWifiUpload10mAlertCancel();
        StatisticEventLogger.logWifiOver10MCancel();
    }
}
