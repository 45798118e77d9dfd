/*
 * Handles cancellation of the avatar choice dialog: optionally records statistics, then closes
 * AddAvatarActivity with a cancelled result and a slide-out animation.
 */
package com.renvozo.account.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.R;

class AddAvatarCancelListener implements DialogInterface.OnCancelListener {
    
    final AddAvatarActivity activity;

    AddAvatarCancelListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 数据统计
        if (this.activity.hasFromExtra) {
            com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger.logSyncSettingAvatarCancel();
            com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter.reportSettingAvatarCancel();
        }

        // Statistics are recorded only when hasFromExtra is set, but the cancelled result and
        // close happen either way; the result is set before finish so the caller receives it.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
        // Called right after finish() so the exit uses the slide-out-to-bottom animation with no
        // enter animation.
        this.activity.overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
    }
}
