/*
 * Continue handler for the single-item prompt that starts downloading the one captured media item,
 * then dismisses the dialog and reports the continue event.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final
class SingleDownloadClickListener implements DialogInterface.OnClickListener {

    final Media media;
    final Context context;

    SingleDownloadClickListener(Context context, Media media) {
        this.context = context;
        this.media = media;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download is started before the dialog closes, using the context captured when the
        // listener was built.
        DownloadStarter.startSingleDownload(context, media);

        dialog.dismiss();
        //诸葛打点
        StatisticsReporter.reportWifiDownloadAlertGoOn();
    }
}
