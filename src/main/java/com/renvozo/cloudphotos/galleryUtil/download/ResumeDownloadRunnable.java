/*
 * Runs one resume attempt for a ListenDownWifiService. On wifi it loads every ready-download row;
 * if any is at status 0 or 2 the queue counts as busy and the service just stops. Otherwise all
 * rows are reset to 0 and saved, the service's retryCount and isResume are cleared,
 * DownloadService is started with startAll, a ResumeDownloadEvent is posted and a toast shown
 * before stopping. Without wifi it bumps retryCount and asks the service to try again, giving up
 * after 20 attempts.
 */
package com.renvozo.cloudphotos.galleryUtil.download;

import android.content.Intent;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.ResumeDownloadEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

import java.util.List;

import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

class ResumeDownloadRunnable implements Runnable {

    final ListenDownWifiService service;

    ResumeDownloadRunnable(ListenDownWifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean isWifi = NetworkStateUtils.isWifi(service.getApplicationContext());
        if (isWifi) {
            List<ReadyDownloadItem> readyItems = DBHelperUpload.getAllReadyDownloadItem();

            boolean isAllUserCancelTask = true;
            for (ReadyDownloadItem item : readyItems) {
                // The loop stops at the first busy row; rows before it were already set to 0 in
                // memory but are not saved, since that branch only stops the service.
                if (item.getStatus() == 2 || item.getStatus() == 0) {
                    isAllUserCancelTask = false;
                    break;
                } else {
                    item.setStatus(0);
                }
            }


            // an item still pending or downloading means the download service is already busy
            if (!isAllUserCancelTask) {
                service.stopSelf();
            } else {
                // An empty table also counts as all-cancelled: nothing is updated, but the service
                // is still told to start all.
                DBHelperUpload.updateReadyDownloadItems(readyItems);
                service.retryCount = 0;
                service.isResume = false;

                //通知download service 重启下载
                Intent intent = new Intent(service.getApplicationContext(), DownloadService.class);
                intent.putExtra("startAll", true);
                service.getApplicationContext().startService(intent);

                EventBus.getDefault().post(new ResumeDownloadEvent());
                ToastUtil.showToast(R.string.cloudphotos_restore_download);
                service.stopSelf();
            }

        } else {

            service.retryCount++;

            // With retryCount starting at 0, the 20th failed check stops the service.
            if (service.retryCount < 20) {
                service.resumeDownload();
            } else {
                service.stopSelf();
            }
        }
    }
}
