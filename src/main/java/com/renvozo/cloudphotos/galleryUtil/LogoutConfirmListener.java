/*
 * Dialog button listener that delegates the logout to LogoutHelper, dismisses the dialog and
 * records the confirmation with both statistics reporters.
 */
package com.renvozo.cloudphotos.galleryUtil;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Held so the logout call receives the context the listener was built with, not the dialog's.
     */
    final Context context;

    LogoutConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface mtIDialogInterface, int i) {
        // The logout is called first, before the dialog is dismissed and the statistics events are
        // sent.
        LogoutHelper.logoutAndRedirectToLogin(context);
        mtIDialogInterface.dismiss();
        StatisticsReporter.reportSettingLogoutOk();
        StatisticEventLogger.logSyncSettingLogoutConfirm();
    }
}
