/*
 * Cancel handler for the single-item prompt that cancels the dialog but reports through only one
 * statistics reporter, unlike the batch cancel handler.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final
class SingleCancelClickListener implements DialogInterface.OnClickListener {

    SingleCancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        //诸葛打点
        StatisticsReporter.reportWifiDownloadAlertCancel();
    }
}
