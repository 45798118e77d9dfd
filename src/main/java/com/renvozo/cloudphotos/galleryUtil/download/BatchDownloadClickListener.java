/*
 * Continue handler for the batch download prompt that passes the captured context and item list to
 * DownloadStarter, then dismisses the dialog and records the continue event with both statistics
 * reporters.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

import java.util.ArrayList;

final
class BatchDownloadClickListener implements DialogInterface.OnClickListener {

    /**
     * Stored by reference and never copied, so changes made to the list before the click are what
     * get downloaded.
     */
    final ArrayList items;
    final Context context;

    BatchDownloadClickListener(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadStarter.startBatchDownload(context, items);

        dialog.dismiss();
        //诸葛打点
        StatisticsReporter.reportWifiDownloadAlertGoOn();
        StatisticEventLogger.logWifiPromptDownloadContinue();
    }
}
