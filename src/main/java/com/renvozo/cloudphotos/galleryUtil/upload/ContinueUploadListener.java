/*
 * Dialog button handler that starts uploads immediately through the package's UploadManager,
 * closes the dialog, then records the go-on choice in both statistics channels.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final class ContinueUploadListener implements DialogInterface.OnClickListener {

    final Context context;

    ContinueUploadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UploadManager.uploadNow(this.context);
        // Unlike cancel in the sibling handler, dismiss does not fire the dialog's cancel
        // listener.
        dialog.dismiss();
        StatisticsReporter.reportWifiUpload10mAlertGoOn();
        StatisticEventLogger.logWifiOver10MContinue();
    }
}
