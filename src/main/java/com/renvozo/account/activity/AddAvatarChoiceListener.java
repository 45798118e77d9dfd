/*
 * Routes the avatar choice dialog's selection: item 0 opens a content picker for any image type,
 * item 1 starts the activity's camera capture, and any other index does nothing; each choice is
 * first reported to statistics when hasFromExtra is set.
 */
package com.renvozo.account.activity;

import android.content.Intent;

class AddAvatarChoiceListener implements com.renvozo.account.widget.dialog.OnItemSelectedListener {
    final AddAvatarActivity activity;

    AddAvatarChoiceListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {

        if (which == 0) {
            if (activity.hasFromExtra) {
                // 数据统计
                com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger.logSyncSettingAvatarAlbumSelect();
                com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter.reportSettingAvatarSelectAlbum();
            }

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked image comes back to the activity's onActivityResult under request code
            // 102.
            activity.startActivityForResult(intent, 102);
        } else if (which == 1) {
            if (activity.hasFromExtra) {
                // 数据统计
                com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger.logSyncSettingAvatarCamera();
                com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter.reportSettingAvatarTakePhoto();
            }

            activity.takePhoto();
        }
    }
}
