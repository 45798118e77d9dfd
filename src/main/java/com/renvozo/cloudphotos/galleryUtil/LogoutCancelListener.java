/*
 * Dialog button listener that cancels the logout dialog and records the cancel with both
 * statistics reporters.
 */
package com.renvozo.cloudphotos.galleryUtil;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface mtIDialogInterface, int i) {
        // Cancelling, rather than dismissing, also fires any cancel listener set on the dialog.
        mtIDialogInterface.cancel();
        StatisticsReporter.reportSettingLogoutCancel();
        StatisticEventLogger.logSyncSettingLogoutCancel();
    }
}
