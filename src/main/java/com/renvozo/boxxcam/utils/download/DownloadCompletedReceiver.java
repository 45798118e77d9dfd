/*
 * On the system download-complete broadcast, notifies the DownloadManager listener for that
 * download id, drops its listener, task and file path, then opens the downloaded file if the path
 * is valid.
 */
package com.renvozo.boxxcam.utils.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.webview.utils.WebUtils;

import unnamed.AppInstallChecker;

public class DownloadCompletedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
      long downloadId = intent.getLongExtra("extra_download_id", -1L);
      DownloadManager.Listener listener = DownloadManager.getInstance().getListener(downloadId);
      if (listener != null) {
        listener.onComplete();
      }
      DownloadManager.getInstance().removeListener(downloadId);
      DownloadManager.getInstance().removeTask(downloadId);
      // The path must be read before removeFilePath drops it, so this line has to stay above that
      // call.
      String path = DownloadManager.getInstance().getFilePath(downloadId);
      DownloadManager.getInstance().removeFilePath(downloadId);
      if (path != null && WebUtils.isValidFile(path)) {
        AppInstallChecker.openFile(path);
      }
    }
  }
}
