/*
 * Confirm choice of the large-upload alert: starts the upload through the activity, then reports
 * the go-on event to statistics.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

class SelectAllDoneListener implements DialogInterface.OnClickListener {
    final PhotoSelectActivity activity;

    SelectAllDoneListener(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        // The dialog is not dismissed here; the upload runs first, then the report.
        this.activity.doUpload();
        StatisticsReporter.reportUploadVideoAlertGoOn();
    }
}
